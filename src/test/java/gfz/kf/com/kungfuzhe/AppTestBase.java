package gfz.kf.com.kungfuzhe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import appserver.AppServer;
import appserver.Db;
import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.AppActionImpl;
import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.model.registration.RegistrationBO;
import gfz.kf.com.model.registration.VerifyCodeBO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
                    "北京市海淀区", "100000", "李运营", image, phone, new ArrayList<>(), "场馆简介"));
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

    // ---- acting on screens ----

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the activity that the activity started last. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Builds the screen that the activity started last, which must be of the class. */
    protected static <T extends Activity> T openNext(Activity from, Class<T> cls) {
        Intent intent = next(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The ListView inside the pull-to-refresh view of that id. */
    protected static ListView refreshableList(Activity activity, int id) {
        return ((PullToRefreshAdapterViewBase<ListView>) activity.findViewById(id)).getRefreshableView();
    }

    protected static void clickRow(ListView list, int position) {
        list.performItemClick(new View(list.getContext()), position, position);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void waitForToast(String text) throws Exception {
        try {
            waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected the toast " + text + " but saw " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Taps the item of that text in the latest (action sheet) dialog. */
    protected static void tapSheetItem(String item) {
        View found = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        assertNotNull("no sheet item " + item, found);
        found.performClick();
    }

    /** Sets the pickers of the latest picker dialog to the values given, then presses OK. */
    protected static void pick(int... values) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View root = dialog.getWindow().getDecorView();
        for (int i = 0; i < values.length; i++) {
            find(root, NumberPicker.class, i).setValue(values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected static void pickFirst() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // ---- finding views ----

    /** The first TextView showing exactly that text, depth first; null if none. */
    protected static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The views of the class in the tree, depth first. */
    protected static <T> List<T> findAll(View view, Class<T> cls) {
        List<T> found = new ArrayList<>();
        if (cls.isInstance(view)) {
            found.add(cls.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(findAll(((ViewGroup) view).getChildAt(i), cls));
        }
        return found;
    }

    /** The n-th view of the class, depth first; null if there are fewer. */
    protected static <T> T find(View view, Class<T> cls, int n) {
        List<T> found = findAll(view, cls);
        return found.size() > n ? found.get(n) : null;
    }

    protected static <T> T find(View view, Class<T> cls) {
        return find(view, cls, 0);
    }

    // ---- files, fields and the server's data ----

    /** A video file the device can read a frame of. */
    protected static File video(String name) throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, frame);
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 0, frame);
        return file;
    }

    /** A private field of the object's own class. */
    protected static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    protected static void waitForField(Object owner, String name) throws Exception {
        waitUntil(() -> field(owner, name) != null);
    }

    /** What the server replacement holds. */
    protected static Db db() {
        return ReflectionHelpers.getField(server, "db");
    }

    /** The last verification code the server sent to the phone (what its text message would say). */
    protected static String sentCode(String phone) {
        List<JsonObject> sent = db().find("code", "phone", phone);
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).get("code").getAsString();
    }

    /** Drags the list down (refresh) or up (load more) with a finger until it starts refreshing. */
    protected static void pull(PullToRefreshListView view, boolean up) {
        boolean started = false;
        for (int n = 0; n < 40 && !started; n++) {
            float x = view.getWidth() / 2f;
            float from = view.getHeight() / 2f;
            float by = (up ? -1 : 1) * view.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int i = 1; i <= 10; i++) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, from + by * i / 10, 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, from + by, 0));
            started = view.isRefreshing();
            frames();
        }
    }

    /** Lets layout and animations run. */
    protected static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
