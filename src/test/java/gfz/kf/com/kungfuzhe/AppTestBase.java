package gfz.kf.com.kungfuzhe;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import appserver.AppServer;
import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.AppActionImpl;
import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.model.registration.RegistrationBO;
import gfz.kf.com.model.registration.VerifyCodeBO;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server replacement once on this machine and points the app's server setting at it;
 * helpers to call the app's actions and to log a new user in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static AppServer server;
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.currentTimeMillis() % 1000000) * 100);

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = AppServer.start(0);
            System.setProperty("kungfuzhe.server.url", server.getBaseUrl());
        }
    }

    /**
     * Runs the main looper until the condition holds: requests run on background threads and
     * reach the screens through it.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public interface Request<T> {
        void send(ActionCallbackListener<T> callback);
    }

    protected static AppActionImpl action() {
        return new AppActionImpl(RuntimeEnvironment.getApplication());
    }

    private static Object[] answer(Request<?> request) throws Exception {
        final Object[] answer = new Object[3];
        ((Request<Object>) request).send(new ActionCallbackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                answer[0] = data;
                answer[2] = true;
            }

            @Override
            public void onFailure(String msg) {
                answer[1] = msg;
                answer[2] = true;
            }
        });
        waitUntil(() -> answer[2] != null);
        return answer;
    }

    /** The answer of a call that must succeed; a refusal fails the test with its message. */
    protected static <T> T call(Request<T> request) throws Exception {
        Object[] answer = answer(request);
        if (answer[1] != null) {
            throw new AssertionError(answer[1]);
        }
        return (T) answer[0];
    }

    /** The message of a call that must be refused. */
    protected static String refusal(Request<?> request) throws Exception {
        Object[] answer = answer(request);
        assertTrue("expected a refusal", answer[1] != null);
        return (String) answer[1];
    }

    protected static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000);
    }

    protected static File tempFile(String name) throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        return file;
    }

    /** Registers a new user of the type (0 person, 1 coach, 2 venue) with password "secret1". */
    protected static RegistrationBO register(String phone, int type) throws Exception {
        String code = call((ActionCallbackListener<VerifyCodeBO> c) -> action().getVerifyCode(c, phone, 0)).getCodeNum();
        File image = tempFile("test-image.png");
        if (type == 1) {
            return call((ActionCallbackListener<RegistrationBO> c) -> action().coachReg(c, phone, code, "secret1", "secret1", 1,
                    image, "张教练", "教练" + phone.substring(7), "1990-01-01", 1, "5年", "太极拳教练", "1", "vu1", image,
                    "身份证", "110101199001010011", image, "北京市朝阳区"));
        }
        if (type == 2) {
            return call((ActionCallbackListener<RegistrationBO> c) -> action().venuesReg(c, phone, code, "secret1", "secret1", 2,
                    image, "1", "中国", "2", "北京", "武馆" + phone.substring(7), "2010-01-01", "REG123", image,
                    "北京市海淀区", "100000", "李运营", image, phone, null, "场馆简介"));
        }
        return call((ActionCallbackListener<RegistrationBO> c) -> action().reg(c, phone, code, "secret1", "secret1", 0));
    }

    /** Registers a new user of the type and stores the login as the login screen does. */
    protected static RegistrationBO loginNewUser(int type) throws Exception {
        RegistrationBO user = register(newPhone(), type);
        loginAs(user);
        return user;
    }

    protected static void loginAs(RegistrationBO user) {
        LocalInfo.getInstance().saveUserInfo(user);
        LocalInfo.getInstance().setLogin(true);
    }
}
