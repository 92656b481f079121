/*
 * Each test builds activities with Robolectric and taps their views. It follows navigation by
 * reading the Intent a screen started from its shadow. Where the app waits for a camera, gallery,
 * recorder, map or country screen, it feeds an answer back with receiveResult. Results are checked
 * both on screen (toasts, hidden fragments, texts) and through action() calls or db(), so what was
 * stored is checked as well as what was shown. The two stub.* system properties fix what the
 * third-party login and the video recorder return. The private helpers at the end wrap the steps
 * the tests share.
 */
package gfz.kf.com.kungfuzhe.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;
import com.duanqu.qupai.sdk.android.RecordActivity;
import com.easemob.chat.EMChatManager;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.kungfuzhe.AppTestBase;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.ActivityListActivity;
import gfz.kf.com.kungfuzhe.activity.AddShowActivity;
import gfz.kf.com.kungfuzhe.activity.BrowserActivity;
import gfz.kf.com.kungfuzhe.activity.CourseListActivity;
import gfz.kf.com.kungfuzhe.activity.FeedbackActivity;
import gfz.kf.com.kungfuzhe.activity.HotItemActivity;
import gfz.kf.com.kungfuzhe.activity.MainShowActivity;
import gfz.kf.com.kungfuzhe.activity.MainTabbarActivity;
import gfz.kf.com.kungfuzhe.activity.MyCourseListActivity;
import gfz.kf.com.kungfuzhe.activity.SearchActivity;
import gfz.kf.com.kungfuzhe.activity.diy.DiyCoverActivity;
import gfz.kf.com.kungfuzhe.activity.login.ChooseCountryActivity;
import gfz.kf.com.kungfuzhe.activity.login.LoginActivity;
import gfz.kf.com.kungfuzhe.activity.login.RegActivity;
import gfz.kf.com.model.UserInfoBO;
import gfz.kf.com.model.UserDataBO;
import gfz.kf.com.model.UserInfoDetailBO;
import gfz.kf.com.model.registration.RegistrationBO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of §1 and §2: the tab shell, login (password and third party) and registration. */
public class AccountJobsTest extends AppTestBase {

    /**
     * System properties live for the whole JVM. Clearing them after every test keeps one test's
     * login user or video path out of the next test.
     */
    @After
    public void clearSettings() {
        System.clearProperty("stub.sharesdk.user");
        System.clearProperty("stub.qupai.video");
    }

    @Test
    public void tabsAskForLoginAndTheMenuAndNavButtonsOpenTheirScreens() throws Exception {
        MainTabbarActivity main = Robolectric.buildActivity(MainTabbarActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities(); // the CAMERA and READ_PHONE_STATE requests
        // The training tab switches in place without login, so its fragment only has to become
        // unhidden.
        Fragment training = main.getSupportFragmentManager().findFragmentById(R.id.training_fragment);
        main.findViewById(R.id.trainging_layout).performClick();
        idle();
        assertFalse(training.isHidden());
        // While logged out, each of these three tabs starts LoginActivity instead of switching.
        // nextClass consumes the Intent, so the next check starts from an empty queue.
        for (int tab : new int[]{R.id.add_layout, R.id.message_layout, R.id.my_layout}) {
            main.findViewById(tab).performClick();
            assertEquals(LoginActivity.class, nextClass(main));
        }

        // Once a user is logged in, the same tabs act: add opens MainShowActivity and message
        // unhides the message fragment.
        loginNewUser(0);
        main.findViewById(R.id.add_layout).performClick();
        assertEquals(MainShowActivity.class, nextClass(main));
        main.findViewById(R.id.message_layout).performClick();
        idle();
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.message_fragment).isHidden());

        // The sliding container is the first child of the content frame, and its last child holds
        // the menu list. This depends on the child order of that layout.
        ViewGroup sliding = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        View menuHolder = sliding.getChildAt(sliding.getChildCount() - 1);
        ListView menu = menuHolder.findViewById(R.id.listView);
        // Holds the expected started class for rows 1 to 14 at index row - 1. null means the row
        // switches a tab in place or starts nothing. The entry for row 11 is never read, because
        // that row is checked by its action.
        Class<?>[] screens = {null, MyCourseListActivity.class, null, ActivityListActivity.class, HotItemActivity.class,
                HotItemActivity.class, HotItemActivity.class, HotItemActivity.class, HotItemActivity.class,
                CourseListActivity.class, null, FeedbackActivity.class, DiyCoverActivity.class, BrowserActivity.class};
        for (int row = 1; row <= 14; row++) {
            // The menu is reopened before every row, and the left nav button must make its holder
            // visible again.
            main.findViewById(R.id.nav_left_btn).performClick();
            assertEquals(View.VISIBLE, menuHolder.getVisibility());
            // The click goes through performItemClick with a freshly made row view, using the row
            // as both position and id. Position 0 is never tapped.
            menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
            idle();
            // This is null when the row started nothing, which then matches a null entry in
            // screens.
            Intent started = shadowOf(main).getNextStartedActivity();
            if (row == 1) {
                assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.my_fragment).isHidden());
            } else if (row == 3) {
                assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.mainPage_fragment).isHidden());
            } else if (row == 11) {
                // A chooser Intent has no component, so classOf would throw. continue skips the
                // class check for this row.
                assertEquals(Intent.ACTION_CHOOSER, started.getAction());
                continue;
            }
            // Rows 5 to 9 all open HotItemActivity and differ only by item_type row - 4: for
            // example, row 7 gives 3.
            if (row >= 5 && row <= 9) {
                assertEquals(row - 4, started.getIntExtra("item_type", 0));
            }
            assertEquals("row " + row, screens[row - 1], started == null ? null : classOf(started));
        }

        // With the first segment the right nav button opens search. After selecting second_rb it
        // opens a sheet whose camera item leads to AddShowActivity with file_type 2 and an
        // existing file_path.
        main.findViewById(R.id.nav_right_btn).performClick();
        assertEquals(SearchActivity.class, nextClass(main));
        main.findViewById(R.id.second_rb).performClick();
        main.findViewById(R.id.nav_right_btn).performClick();
        tapSheetItem("拍摄");
        takePhoto(main);
        Intent show = shadowOf(main).getNextStartedActivity();
        assertEquals(AddShowActivity.class, classOf(show));
        assertEquals(2, show.getIntExtra("file_type", 0));
        assertTrue(new File(show.getStringExtra("file_path")).isFile());
    }

    @Test
    public void passwordLoginAsPersonCoachAndVenue() throws Exception {
        Intent loginIntent = loginIntent();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        // With an empty phone field the validation toast is checked immediately, with no wait, so
        // it is shown before any network call.
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // One new account per user type 0, 1 and 2, all with the password secret1 used below.
        String[] phones = {newPhone(), newPhone(), newPhone()};
        for (int type = 0; type < 3; type++) {
            register(phones[type], type);
        }
        type(login.getWindow().getDecorView(), R.id.phone_edit, phones[0]);
        // A wrong password is rejected by the server, so the error toast arrives asynchronously
        // and is waited for.
        type(login.getWindow().getDecorView(), R.id.password_edit, "wrong1");
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        int[] segments = {R.id.person_rb, R.id.coach_rb, R.id.venues_rb};
        for (int type = 0; type < 3; type++) {
            // LocalInfo is a shared singleton, so the previous round's login is removed before
            // each login screen is built.
            LocalInfo.getInstance().removeLoginInfo();
            final LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
            screen.findViewById(segments[type]).performClick();
            idle();
            // The third-party login part is visible only on the person segment (type 0).
            assertEquals(type == 0, screen.getSupportFragmentManager().findFragmentById(R.id.third_party_fragment).isVisible());
            type(screen.getWindow().getDecorView(), R.id.phone_edit, phones[type]);
            type(screen.getWindow().getDecorView(), R.id.password_edit, "secret1");
            screen.findViewById(R.id.login_btn).performClick();
            // A successful login finishes the screen. Waiting on isFinishing ensures the toast and
            // stored login are in place before they are checked.
            waitUntil(() -> screen.isFinishing());
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            assertTrue(LocalInfo.getInstance().isLogin());
            // The server profile must carry the phone and the type as a string. The chat manager's
            // current user and the push alias, read as JPushInterface's static field alias, must
            // both equal the user id.
            UserInfoBO me = call((ActionCallbackListener<UserInfoBO> c) -> action().getUserInfo(c));
            assertEquals(phones[type], me.getPhone());
            assertEquals(String.valueOf(type), me.getUserType());
            assertEquals(me.getUserId(), EMChatManager.getInstance().getCurrentUser());
            assertEquals(me.getUserId(), ReflectionHelpers.getStaticField(JPushInterface.class, "alias"));
        }
    }

    @Test
    public void thirdPartyLoginMakesANewUserAndFindsAReturningOne() throws Exception {
        // Building the open id from newPhone() makes each run create a fresh third-party user. The
        // property holds id, nickname and head URL separated by commas.
        String openId = "qq" + newPhone();
        System.setProperty("stub.sharesdk.user", openId + ",小武,http://img.example/head/40");
        Intent loginIntent = loginIntent();
        String[] userIds = new String[2];
        for (int visit = 0; visit < 2; visit++) {
            LocalInfo.getInstance().removeLoginInfo();
            final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
            login.findViewById(R.id.qq_btn).performClick();
            waitUntil(() -> login.isFinishing());
            assertTrue(LocalInfo.getInstance().isLogin());
            UserInfoBO me = call((ActionCallbackListener<UserInfoBO> c) -> action().getUserInfo(c));
            assertEquals("小武", me.getNickname());
            // The stored head URL is expected with its trailing 40 replaced by 100.
            assertEquals("http://img.example/head/100", me.getHeadUrl());
            assertEquals(me.getUserId(), EMChatManager.getInstance().getCurrentUser());
            userIds[visit] = me.getUserId();
        }
        // The first visit creates the user and the second finds it, so both visits must yield the
        // same id.
        assertEquals(userIds[0], userIds[1]);
    }

    @Test
    public void personRegistersFromTheLoginScreen() throws Exception {
        // The person form is the one shown when the registration screen opens, so no segment tap
        // is needed.
        RegActivity reg = openReg();
        View form = reg.getSupportFragmentManager().findFragmentById(R.id.person_reg_fragment).getView();
        String phone = newPhone();
        fillAccount(form, phone);
        form.findViewById(R.id.reg_btn).performClick();
        waitUntil(() -> LocalInfo.getInstance().isLogin());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainTabbarActivity.class, nextClass(reg));
        assertEquals(LocalInfo.getInstance().getUserId(), EMChatManager.getInstance().getCurrentUser());
        // Logging in through action() with the new phone and password must return the same user
        // id. This proves the registration stored the password.
        RegistrationBO again = call((ActionCallbackListener<RegistrationBO> c) -> action().login(c, phone, "secret1", 0));
        assertEquals(LocalInfo.getInstance().getUserId(), again.getUserInfo().getUserId());
    }

    @Test
    public void coachRegistersWithPhotosAndAnUploadedVideo() throws Exception {
        RegActivity reg = openReg();
        reg.findViewById(R.id.coach_rb).performClick();
        idle();
        View form = reg.getSupportFragmentManager().findFragmentById(R.id.coach_reg_fragment).getView();
        // The head photo is answered from the camera and the licence photo from the gallery, each
        // through its own sheet item.
        form.findViewById(R.id.head_layout).performClick();
        tapSheetItem("拍照");
        takePhoto(reg);
        form.findViewById(R.id.license_photo_select).performClick();
        tapSheetItem("相册");
        pickFromGallery(reg, tempFile("licence.png"));

        // This first video is deleted after the recorder returns but before its result is
        // delivered. The upload must then fail and show the failure toast. nanoTime keeps the file
        // name unique.
        File gone = new File(System.getProperty("java.io.tmpdir"), "coach-gone-" + System.nanoTime() + ".mp4");
        Files.write(gone.toPath(), "a video that is gone before its upload".getBytes());
        System.setProperty("stub.qupai.video", gone.getPath());
        form.findViewById(R.id.video_select).performClick();
        tapSheetItem("拍摄");
        Intent lost = shadowOf(reg).getNextStartedActivity();
        // The recorder is built from the started Intent, and its own result code and result Intent
        // are handed back to the registration screen.
        Activity lostRecorder = Robolectric.buildActivity(RecordActivity.class, lost).setup().get();
        assertTrue(gone.delete());
        shadowOf(reg).receiveResult(lost, shadowOf(lostRecorder).getResultCode(), shadowOf(lostRecorder).getResultIntent());
        waitForToast("视频上传失败");

        // The content includes the file's unique name, so storedInVideoCloud can match this upload
        // by its bytes alone.
        File video = new File(System.getProperty("java.io.tmpdir"), "coach-" + System.nanoTime() + ".mp4");
        Files.write(video.toPath(), ("video of " + video.getName()).getBytes());
        System.setProperty("stub.qupai.video", video.getPath());
        form.findViewById(R.id.video_select).performClick();
        tapSheetItem("拍摄");
        Intent record = shadowOf(reg).getNextStartedActivity();
        Activity recorder = Robolectric.buildActivity(RecordActivity.class, record).setup().get();
        shadowOf(reg).receiveResult(record, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        waitUntil(() -> "视频上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(storedInVideoCloud(video));

        // Experience and licence kind use pickers whose options load from the server. The
        // experience picked at index 2 is checked later on the 我 tab.
        tapUntilPicker(form.findViewById(R.id.exp_select));
        pick(2);
        tapUntilPicker(form.findViewById(R.id.license_kind_select));
        pick(0);
        // The birth picker opens on the first tap. The year 1990 reappears as the birthday prefix
        // below.
        form.findViewById(R.id.birth_select).performClick();
        pick(1990);
        // The map screen is answered directly with a map_address extra instead of being built.
        form.findViewById(R.id.address_select).performClick();
        Intent addressRequest = shadowOf(reg).getNextStartedActivity();
        shadowOf(reg).receiveResult(addressRequest, Activity.RESULT_OK, new Intent().putExtra("map_address", "北京市朝阳区建国路1号"));
        // This sex choice is later read back as "1".
        form.findViewById(R.id.men_rb).performClick();
        type(form, R.id.real_name_edit, "王大力");
        type(form, R.id.nick_name_edit, "王教练");
        type(form, R.id.intro_edit, "二十年太极拳");
        type(form, R.id.license_code_edit, "110101199001010011");
        String phone = newPhone();
        fillAccount(form, phone);
        form.findViewById(R.id.reg_btn).performClick();
        waitUntil(() -> LocalInfo.getInstance().isLogin());
        // Coach registration ends logged in, but with a different toast from the person flow and
        // still lands on the tab screen.
        assertEquals("注册成功，请等待后台审核", ShadowToast.getTextOfLatestToast());
        assertEquals(MainTabbarActivity.class, nextClass(reg));
        // A new tab screen is built, and its 我 tab is polled until the experience text has loaded
        // from the server.
        MainTabbarActivity main = Robolectric.buildActivity(MainTabbarActivity.class).setup().get();
        main.findViewById(R.id.my_layout).performClick();
        waitUntil(() -> text(main, R.id.experience_text).equals("3-5年"));
        // Licence kind index 0 is stored as certificateId "1".
        assertEquals("1", db().first("user", "phone", phone).get("certificateId").getAsString()); // 身份证

        UserInfoDetailBO coach = call((ActionCallbackListener<UserInfoDetailBO> c) -> action().getUserInfoDetail(c));
        assertEquals("王大力", coach.getName());
        assertEquals("王教练", coach.getNickname());
        assertEquals("1", coach.getSex());
        assertTrue(coach.getBirthday().startsWith("1990-"));
        assertEquals("北京市朝阳区建国路1号", coach.getAddress());
        assertEquals("二十年太极拳", coach.getSign());
        assertFalse(coach.getHeadUrl().isEmpty());
        assertEquals(phone, coach.getPhone());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the form shows the picked images through ImageDecoder
    public void venueRegistersWithCountryCityLogoLicencesAndImages() throws Exception {
        RegActivity reg = openReg();
        reg.findViewById(R.id.venues_rb).performClick();
        idle();
        View form = reg.getSupportFragmentManager().findFragmentById(R.id.venues_reg_fragment).getView();

        // The country screen is built from the request, waited on until its list loads and clicked
        // at position 0 with a null view. Its result then goes back to the form. Country index 0
        // and city index 1 are checked by name below.
        form.findViewById(R.id.country_select).performClick();
        Intent countryRequest = shadowOf(reg).getNextStartedActivity();
        ChooseCountryActivity countries = Robolectric.buildActivity(ChooseCountryActivity.class, countryRequest).setup().get();
        final ListView countryList = countries.findViewById(R.id.listView);
        waitUntil(() -> countryList.getAdapter().getCount() > 0);
        countryList.performItemClick(null, 0, 0);
        shadowOf(reg).receiveResult(countryRequest, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        tapUntilPicker(form.findViewById(R.id.city_select));
        pick(1);

        // The logo and operator licence come from the gallery as real PNGs made by image(). The
        // business licence comes from the camera.
        form.findViewById(R.id.head_layout).performClick();
        tapSheetItem("照片");
        pickFromGallery(reg, image("logo.png"));
        form.findViewById(R.id.business_license_select).performClick();
        tapSheetItem("拍照");
        takePhoto(reg);
        form.findViewById(R.id.operator_license_select).performClick();
        tapSheetItem("照片");
        pickFromGallery(reg, image("operator.png"));
        // A small hall.png is written to the public pictures folder, and images_select is then
        // tapped with no result fed back. The account ends with one image whose URL ends in
        // _hall.png, so this file is what that tap picks up.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "hall.png"))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        form.findViewById(R.id.images_select).performClick();
        form.findViewById(R.id.create_time_select).performClick();
        pick(2010);

        type(form, R.id.venues_name_edit, "精武馆");
        type(form, R.id.license_code_edit, "REG-2010");
        type(form, R.id.address_edit, "上海市虹口区");
        type(form, R.id.zip_code_edit, "200080");
        type(form, R.id.operator_name_edit, "李运营");
        type(form, R.id.operator_phone_edit, "13900001111");
        type(form, R.id.intro_edit, "百年武馆");
        String phone = newPhone();
        fillAccount(form, phone);
        form.findViewById(R.id.reg_btn).performClick();
        waitUntil(() -> LocalInfo.getInstance().isLogin());
        assertEquals("注册成功，请等待后台审核", ShadowToast.getTextOfLatestToast());
        assertEquals(MainTabbarActivity.class, nextClass(reg));

        // Every text field, the picked country, city and founding year, and the three uploaded
        // image URLs must come back from the server.
        UserInfoDetailBO venue = call((ActionCallbackListener<UserInfoDetailBO> c) -> action().getUserInfoDetail(c));
        assertEquals("精武馆", venue.getName());
        assertEquals("中国", venue.getCountriesName());
        assertEquals("上海", venue.getCityName());
        assertTrue(venue.getBirthday().startsWith("2010-"));
        assertEquals("REG-2010", venue.getRegistration_number());
        assertEquals("200080", venue.getZipcode());
        assertEquals("李运营", venue.getOperatorsName());
        assertFalse(venue.getHeadUrl().isEmpty() || venue.getLicenseUrl().isEmpty() || venue.getOperatorsZjUrl().isEmpty());
        List<String> images = call((ActionCallbackListener<UserDataBO> c) -> action().getUserData(c, LocalInfo.getInstance().getUserId())).getImgs();
        assertEquals(1, images.size());
        assertTrue(images.get(0).endsWith("_hall.png"));
    }

    /** The login screen as a logged-out user reaches it: the 我 tab. */
    private static Intent loginIntent() {
        // With nobody logged in, the 我 tab starts login. Returning that Intent lets every
        // LoginActivity built from it carry the same extras.
        MainTabbarActivity main = Robolectric.buildActivity(MainTabbarActivity.class).setup().get();
        main.findViewById(R.id.my_layout).performClick();
        return next(main);
    }

    /**
     * The registration link on the login screen leads to RegActivity, built from the Intent it
     * started.
     */
    private static RegActivity openReg() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent()).setup().get();
        login.findViewById(R.id.reg_text).performClick();
        return Robolectric.buildActivity(RegActivity.class, next(login)).setup().get();
    }

    /** Phone, the code the server texts after a tap on the code button, and the password twice. */
    private static void fillAccount(View form, String phone) throws Exception {
        type(form, R.id.phone_edit, phone);
        // The code button disables itself once the request is sent. Waiting for that ensures a
        // code exists before sentCode(phone) is asked for it.
        final View codeBtn = form.findViewById(R.id.code_btn);
        codeBtn.performClick();
        waitUntil(() -> !codeBtn.isEnabled());
        type(form, R.id.code_edit, sentCode(phone));
        type(form, R.id.password_edit, "secret1");
        type(form, R.id.confirm_edit, "secret1");
    }

    /**
     * If the view with this id is not itself an EditText, it is a wrapper whose inner EditText has
     * id edit_text. Any other view makes the cast fail.
     */
    private static void type(View root, int id, String text) {
        View view = root.findViewById(id);
        ((EditText) (view instanceof EditText ? view : view.findViewById(R.id.edit_text))).setText(text);
    }

    /**
     * Only explicit Intents work here: an Intent without a component, such as a chooser or camera
     * request, makes getComponent() return null and this throws.
     */
    private static Class<?> classOf(Intent intent) throws Exception {
        return Class.forName(intent.getComponent().getClassName());
    }

    private static Class<?> nextClass(Activity activity) throws Exception {
        return classOf(next(activity));
    }

    /** Taps until the picker opens: its options come from the server. */
    private static void tapUntilPicker(final View select) throws Exception {
        // The newest dialog before tapping is kept. The loop taps again every round until a
        // different dialog instance becomes the latest one.
        final AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        waitUntil(() -> {
            select.performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != before;
        });
    }

    /**
     * The camera request must be ACTION_IMAGE_CAPTURE. It is answered with an 8×8 bitmap in the
     * data extra, the way that action returns a thumbnail, and idle then runs what the result
     * handler posted.
     */
    private static void takePhoto(FragmentActivity activity) {
        Intent request = next(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, photo);
        idle();
    }

    /**
     * The gallery request must be ACTION_PICK. It is answered with a file URI for the given image
     * as the result data.
     */
    private static void pickFromGallery(FragmentActivity activity, File image) {
        Intent request = next(activity);
        assertEquals(Intent.ACTION_PICK, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
    }

    /** A real PNG, as a gallery holds: ImageView decodes what it is shown. */
    private static File image(String name) throws Exception {
        // Each call writes an 8×8 RGB PNG into the temp directory, overwriting any earlier file of
        // the same name.
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Compares the video's bytes with every file in the cloud folder under the temp directory. A
     * missing folder makes listFiles return null and the result is false.
     */
    private static boolean storedInVideoCloud(File video) throws Exception {
        byte[] bytes = Files.readAllBytes(video.toPath());
        File[] stored = new File(System.getProperty("java.io.tmpdir"), "letvcloud").listFiles();
        for (File file : stored == null ? new File[0] : stored) {
            if (Arrays.equals(bytes, Files.readAllBytes(file.toPath()))) {
                return true;
            }
        }
        return false;
    }
}
