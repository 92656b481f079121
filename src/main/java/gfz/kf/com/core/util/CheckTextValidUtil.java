package gfz.kf.com.core.util;

/**
 * Input checks used before requests are sent.
 */
public class CheckTextValidUtil {

    /**
     * An 11-digit mobile number starting with 1.
     */
    public static boolean checkPhoneNum(String phoneNum) {
        return phoneNum.matches("1\\d{10}");
    }

    public static boolean checkEmail(String email) {
        return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * 6 to 16 characters.
     */
    public static boolean checkPassword(String password) {
        return password.length() >= 6 && password.length() <= 16;
    }

    public static boolean checkPassSame(String password, String confirmPassword) {
        return password.equals(confirmPassword);
    }
}
