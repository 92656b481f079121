/*
 * Holds user-facing error message constants, here one for an invalid phone number at login.
 */
package gfz.kf.com.model;

public class ErrorMsg {
    //登录
    public static final String INVALID_PHONE = "请输入正确的手机号";
}
