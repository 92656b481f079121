/*
 * A read-only holder for the verification code the server returns. The tests pass getCodeNum into
 * registration as the code.
 */
package gfz.kf.com.model.registration;

public class VerifyCodeBO {

    private String codeNum;

    public String getCodeNum() {
        return codeNum;
    }
}
