/*
 * The account tests run through the app's real client against the test server. One test registers
 * a person, logs in with the same password, and checks that getUserInfo returns the same userId.
 * It then checks that a wrong password and a registration without a matching code are both
 * refused.
 */
package gfz.kf.com.api;

import org.junit.Test;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.AppTestBase;
import gfz.kf.com.model.UserInfoBO;
import gfz.kf.com.model.registration.RegistrationBO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Accounts through the app's own client (AppActionImpl, ApiImpl, HttpEngine) against the server
 * replacement.
 */
public class ServerAccountsTest extends AppTestBase {

    @Test
    public void registerLogInAndReadTheUserBack() throws Exception {
        String phone = newPhone();
        // register fetches a fresh code for this phone and signs up with type 0 and password
        // "secret1".
        RegistrationBO registered = register(phone, 0);
        assertFalse(registered.getAccessToken().isEmpty());

        RegistrationBO login = call((ActionCallbackListener<RegistrationBO> c) -> action().login(c, phone, "secret1", 0));
        // Storing the login here makes the next call, getUserInfo, act as this user.
        loginAs(login);
        UserInfoBO info = call((ActionCallbackListener<UserInfoBO> c) -> action().getUserInfo(c));
        assertEquals(registered.getUserInfo().getUserId(), info.getUserId());

        assertFalse(refusal((ActionCallbackListener<RegistrationBO> c) -> action().login(c, phone, "wrong99", 0)).isEmpty());
        // This is a brand new phone for which no code was ever requested, so the code "000000"
        // cannot match one the server sent.
        assertFalse(refusal((ActionCallbackListener<RegistrationBO> c) -> action().reg(c, newPhone(), "000000", "secret1", "secret1", 0)).isEmpty());
    }
}
