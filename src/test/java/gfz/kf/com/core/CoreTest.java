/*
 * These tests need no network. One checks that input validation in AppActionImpl refuses bad
 * logins and registrations straight away with a fixed message. The other stores a parsed login in
 * LocalInfo, reads back its token, id and numeric type, then removes it and checks the cleared
 * state.
 */
package gfz.kf.com.core;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import gfz.kf.com.kungfuzhe.AppTestBase;
import gfz.kf.com.model.ErrorMsg;
import gfz.kf.com.model.registration.RegistrationBO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CoreTest extends AppTestBase {

    /** Records the outcome; a refusal before any request arrives at once, within the call. */
    static class Result<T> implements ActionCallbackListener<T> {
        /**
         * This stays null on failure. The tests here read only message.
         */
        T data;
        String message;

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onFailure(String message) {
            this.message = message;
        }
    }

    @Test
    public void inputChecksRefuseBeforeAnyRequest() {
        AppActionImpl action = new AppActionImpl(RuntimeEnvironment.getApplication());
        Result<RegistrationBO> login = new Result<>();
        // No waiting is needed, because the refusal is delivered before login returns. An empty
        // phone gives ErrorMsg.INVALID_PHONE.
        action.login(login, "", "secret1", 0);
        assertEquals(ErrorMsg.INVALID_PHONE, login.message);

        Result<RegistrationBO> noPassword = new Result<>();
        action.login(noPassword, "13800000000", "", 0);
        assertEquals("请输入密码", noPassword.message);

        Result<RegistrationBO> shortPassword = new Result<>();
        // The passwords match but have five characters, so the length message asking for 6 to 16
        // characters is expected.
        action.reg(shortPassword, "13800000000", "1234", "12345", "12345", 0);
        assertEquals("请输入6-16位的密码", shortPassword.message);

        Result<RegistrationBO> differ = new Result<>();
        action.reg(differ, "13800000000", "1234", "secret1", "secret2", 0);
        assertEquals("两次输入的密码不一致", differ.message);

        Result<RegistrationBO> badPhone = new Result<>();
        // The passwords are valid here, so the only fault left is the five-digit phone.
        action.reg(badPhone, "12345", "1234", "secret1", "secret1", 0);
        assertEquals(ErrorMsg.INVALID_PHONE, badPhone.message);
    }

    @Test
    public void storedLoginReadsBackAndIsRemoved() {
        LocalInfo info = LocalInfo.getInstance();
        // userType arrives as the string "1" in JSON, and getUserType later returns it as the int
        // 1.
        RegistrationBO registration = new Gson().fromJson(
                "{\"accessToken\":\"token-42\",\"userInfo\":{\"userId\":\"42\",\"userType\":\"1\"}}", RegistrationBO.class);
        info.saveUserInfo(registration);
        info.setLogin(true);
        assertEquals("token-42", info.getAccessToken());
        assertEquals("42", info.getUserId());
        // The stored type is read back as a number, so the string "1" becomes 1.
        assertEquals(1, info.getUserType());

        // Removal clears the login flag and empties the token to "". It also makes isFirstEnter
        // report true again.
        info.removeLoginInfo();
        assertFalse(info.isLogin());
        assertEquals("", info.getAccessToken());
        assertTrue(info.isFirstEnter());
    }
}
