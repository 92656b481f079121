/*
 * Drives the app's account, settings, profile, verification, application, feedback and push
 * screens through Robolectric the way a user would, then checks toasts, widget contents and what
 * the action layer or database returns afterwards. Each test logs in or registers a fresh user,
 * reaches a screen either with open (a new activity) or with openNext from the screen whose tap
 * started it, and answers every started-for-result intent itself: fake camera or gallery images, a
 * country pick, or the video recorder. Private helpers at the end wrap the custom widgets and read
 * private fields such as optionBO and cityList by reflection. The one piece of shared state this
 * file sets is the system property stub.qupai.video, which clearSettings removes after every test.
 */
package gfz.kf.com.kungfuzhe.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.duanqu.qupai.sdk.android.RecordActivity;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.kungfuzhe.AppTestBase;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.ApplyCoachActivity;
import gfz.kf.com.kungfuzhe.activity.ApplyVenuesActivity;
import gfz.kf.com.kungfuzhe.activity.ChangePasswordActivity;
import gfz.kf.com.kungfuzhe.activity.ChangePhoneActivity;
import gfz.kf.com.kungfuzhe.activity.CoachFillDataActivity;
import gfz.kf.com.kungfuzhe.activity.FeedbackActivity;
import gfz.kf.com.kungfuzhe.activity.IdentityVerifyActivity;
import gfz.kf.com.kungfuzhe.activity.LicenseVerifyActivity;
import gfz.kf.com.kungfuzhe.activity.MainShowActivity;
import gfz.kf.com.kungfuzhe.activity.MainTabbarActivity;
import gfz.kf.com.kungfuzhe.activity.SettingActivity;
import gfz.kf.com.kungfuzhe.activity.VenuesFillDataActivity;
import gfz.kf.com.kungfuzhe.activity.VerifyActivity;
import gfz.kf.com.kungfuzhe.activity.login.ChooseCountryActivity;
import gfz.kf.com.kungfuzhe.activity.login.FillDataActivity;
import gfz.kf.com.kungfuzhe.activity.login.ForgetPassActivity;
import gfz.kf.com.kungfuzhe.activity.login.LoginActivity;
import gfz.kf.com.kungfuzhe.view.NormalEditWidget;
import gfz.kf.com.kungfuzhe.view.SelectEditWidget;
import gfz.kf.com.kungfuzhe.view.SelectedLabel;
import gfz.kf.com.model.AreaBO;
import gfz.kf.com.model.UserInfoBO;
import gfz.kf.com.model.UserInfoDetailBO;
import gfz.kf.com.model.VerifyBO;
import gfz.kf.com.model.registration.RegistrationBO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account, settings, profile, verification, applications, feedback and push jobs, as a user does them.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // picked images are shown through ImageDecoder
public class ProfileJobsTest extends AppTestBase {

    /**
     * Runs after every test so the video path set by the coach application test cannot reach later
     * tests; clearing a property that was never set does nothing.
     */
    @After
    public void clearSettings() {
        System.clearProperty("stub.qupai.video");
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeAndTheNewOneLogsIn() throws Exception {
        // Repeats the whole flow for user types 0, 1 and 2; the same index picks the role radio
        // button on the next line, so type 0 pairs with person_rb, 1 with coach_rb and 2 with
        // venues_rb, and it is also the type passed to register and to the final login check.
        for (int type : new int[]{0, 1, 2}) {
            int segment = new int[]{R.id.person_rb, R.id.coach_rb, R.id.venues_rb}[type];
            String phone = newPhone();
            register(phone, type);
            // Registering leaves the new user logged in; dropping the stored login makes the login
            // screen open in its logged-out state.
            LocalInfo.getInstance().removeLoginInfo();
            LoginActivity login = open(LoginActivity.class, null);
            // The role segment is tapped before the forgot-password link, as a user picks the role
            // first, so the reset runs with the same type the user registered with.
            login.findViewById(segment).performClick();
            login.findViewById(R.id.forget_text).performClick();
            ForgetPassActivity forget = openNext(login, ForgetPassActivity.class);

            type(forget.findViewById(R.id.phone_edit), phone);
            forget.findViewById(R.id.code_btn).performClick();
            // The test never types the code: after code_btn is tapped, the screen fills code_edit
            // itself, and the test goes on only once that field holds six characters.
            waitUntil(() -> text(forget.findViewById(R.id.code_edit)).length() == 6);
            type(forget.findViewById(R.id.password_edit), "newpass1");
            // The confirmation deliberately differs first, so the first reset tap must be refused
            // with the mismatch toast before the corrected value on the following lines is
            // accepted.
            type(forget.findViewById(R.id.confirm_edit), "newpass2");
            forget.findViewById(R.id.reset_btn).performClick();
            assertEquals("两次输入的密码不一致", toast());
            type(forget.findViewById(R.id.confirm_edit), "newpass1");
            forget.findViewById(R.id.reset_btn).performClick();
            waitForToast(forget.getString(R.string.success_reset));

            // login_text returns to a new login screen, where the role is chosen again because it
            // is a different activity instance.
            forget.findViewById(R.id.login_text).performClick();
            LoginActivity again = openNext(forget, LoginActivity.class);
            again.findViewById(segment).performClick();
            type(again.findViewById(R.id.phone_edit), phone);
            type(again.findViewById(R.id.password_edit), "newpass1");
            again.findViewById(R.id.login_btn).performClick();
            // Logging in with the new password must mark the app as logged in.
            waitUntil(() -> LocalInfo.getInstance().isLogin());
            // The old password from registration is sent straight to the login action and must now
            // be refused with the wrong-phone-or-password message.
            assertEquals("手机号或密码错误", refusal((ActionCallbackListener<RegistrationBO> c) -> action().login(c, phone, "secret1", type)));
        }
    }

    @Test
    public void loginPasswordIsChangedFromTheSettings() throws Exception {
        String phone = loginNewUser(0).getUserInfo().getPhone();
        SettingActivity settings = open(SettingActivity.class, null);
        // Click handlers take a View and ignore it here, so they are called directly with null
        // instead of finding and tapping their row.
        settings.passwordClick(null);
        ChangePasswordActivity change = openNext(settings, ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.origin_pass_edit)).setText("secret1");
        ((EditText) change.findViewById(R.id.new_pass_edit)).setText("secret2");
        ((EditText) change.findViewById(R.id.confirm_pass_edit)).setText("secret2");
        // The right-hand navigation button is the submit action; on success the screen toasts and
        // finishes itself.
        change.findViewById(R.id.nav_right_btn).performClick();
        waitForToast("修改密码成功");
        assertTrue(change.isFinishing());
        // Logging in with secret2 through the action layer confirms the server stored the new
        // password, not just the screen.
        call((ActionCallbackListener<RegistrationBO> c) -> action().login(c, phone, "secret2", 0));
    }

    @Test
    public void phoneIsChangedWithTheCodeSentToTheNewOne() throws Exception {
        loginNewUser(0);
        SettingActivity settings = open(SettingActivity.class, null);
        settings.changePhoneClick(null);
        ChangePhoneActivity change = openNext(settings, ChangePhoneActivity.class);
        String phone = newPhone();
        type(change.findViewById(R.id.phone_edit), phone);
        change.findViewById(R.id.code_btn).performClick();
        // The code button is disabled straight after the tap, before any code has come back, which
        // keeps a second request from being sent during the countdown.
        assertFalse(change.findViewById(R.id.code_btn).isEnabled());
        // The code the server recorded for the new number is read back and typed, since this
        // screen does not fill it in itself.
        waitUntil(() -> sentCode(phone) != null);
        type(change.findViewById(R.id.code_edit), sentCode(phone));
        change.confirmClick(null);
        waitForToast("更换成功");
        assertTrue(change.isFinishing());
        // The account now answers to the new phone with the unchanged password secret1.
        call((ActionCallbackListener<RegistrationBO> c) -> action().login(c, phone, "secret1", 0));
    }

    @Test
    public void settingsStopPushClearTheCacheAndLogOut() throws Exception {
        RegistrationBO user = loginNewUser(0);
        // The chat login gives the chat manager a current user, so the assertion after logout can
        // show that logging out clears it; the callbacks are left empty because no result is
        // checked.
        EMChatManager.getInstance().login(user.getUserInfo().getUserId(), "pw", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // Writes 3000 zero bytes into the cache directory before the settings screen opens, so the
        // size it shows on open must equal Formatter's text for 3000 bytes.
        File cached = new File(app.getCacheDir(), "image.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3000]);
        }
        SettingActivity settings = open(SettingActivity.class, null);
        TextView size = settings.findViewById(R.id.cache_size_text);
        assertEquals(Formatter.formatFileSize(app, 3000), size.getText().toString());

        // The push switch is toggled twice; after each tap the static field stopped on
        // JPushInterface is read by reflection (null owner, since it is static) and must follow
        // the switch: true after the first tap, false after the second.
        Switch push = settings.findViewById(R.id.not_switch);
        push.performClick();
        assertTrue((Boolean) field(JPushInterface.class, null, "stopped"));
        push.performClick();
        assertFalse((Boolean) field(JPushInterface.class, null, "stopped"));

        // Clearing the cache must toast at once, delete the written file and reformat the size
        // label as zero bytes.
        settings.cacheClick(null);
        assertEquals("清理完成", toast());
        assertFalse(cached.exists());
        assertEquals(Formatter.formatFileSize(app, 0), size.getText().toString());

        settings.logoutClick(null);
        // Logout asks for confirmation in a dialog, so the confirm button is found by its text in
        // the latest dialog's views.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitForToast("退出登录成功");
        assertFalse(LocalInfo.getInstance().isLogin());
        assertNull(EMChatManager.getInstance().getCurrentUser());
        // After logout the settings screen starts the tab screen; tapping the 我 tab there must
        // start LoginActivity, because the user is no longer logged in.
        MainTabbarActivity main = openNext(settings, MainTabbarActivity.class);
        main.findViewById(R.id.my_layout).performClick();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void personProfileIsEditedAndShowsWhenTheScreenOpensAgain() throws Exception {
        loginNewUser(0);
        FillDataActivity fill = fromMyTab("个人资料", FillDataActivity.class);
        // The person form lives in a fragment, so views are looked up in the fragment's view and
        // private fields are read through the fragment's runtime class.
        Fragment page = fill.getSupportFragmentManager().findFragmentById(R.id.person_fill_data_fragment);
        View form = page.getView();
        // The form is ready only once all ten tag labels are built and the fetched options
        // (optionBO) are set; picking before then would have no choices to pick from.
        waitUntil(() -> labels(form).size() == 10 && field(page.getClass(), page, "optionBO") != null);

        type(form.findViewById(R.id.nick_name_edit), "小武");
        ((EditText) form.findViewById(R.id.intro_edit)).setText("每天练拳");
        form.findViewById(R.id.women_rb).performClick();
        form.findViewById(R.id.birth_select).performClick();
        // Month is passed as a calendar month: 1995, 6, 15 comes back after reopening as
        // 1995-06-15.
        pick(1995, 6, 15);
        form.findViewById(R.id.exp_select).performClick();
        // The index picks an entry from the loaded option list: 2 here is shown as 本科 after
        // reopening and 0 for identity as 学生, while the coach screens map index 2 to 3-5年 because
        // they use a different list.
        pick(2);
        form.findViewById(R.id.identity_select).performClick();
        pick(0);
        List<SelectedLabel> labels = labels(form);
        // Taps nine labels while at most eight may be chosen: the ninth tap (index 8) must be
        // refused with a toast and stay unselected, which is why exactly 8 are counted as selected
        // after reopening.
        for (int i = 0; i < 9; i++) {
            labels.get(i).performClick();
        }
        assertEquals("最多选择8个标签", toast());
        assertFalse(labels.get(8).isSelected());
        form.findViewById(R.id.head_layout).performClick();
        // The avatar chooser is a dialog; its camera option starts an activity for result, which
        // photoResult answers with an 8x8 bitmap.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        photoResult(fill, true);
        form.findViewById(R.id.save_btn).performClick();
        waitForToast("更新成功");

        FillDataActivity again = open(FillDataActivity.class, null);
        View shown = again.getSupportFragmentManager().findFragmentById(R.id.person_fill_data_fragment).getView();
        // The reopened form fills its fields from the server after it opens, so the test waits for
        // the labels and the experience title before asserting anything.
        waitUntil(() -> labels(shown).size() == 10 && title(shown, R.id.exp_select).length() > 0);
        assertEquals("小武", text(shown.findViewById(R.id.nick_name_edit)));
        assertEquals("每天练拳", ((EditText) shown.findViewById(R.id.intro_edit)).getText().toString());
        assertTrue(((RadioButton) shown.findViewById(R.id.women_rb)).isChecked());
        assertEquals("1995-06-15", title(shown, R.id.birth_select));
        assertEquals("本科", title(shown, R.id.exp_select));
        assertEquals("学生", title(shown, R.id.identity_select));
        int selected = 0;
        for (SelectedLabel label : labels(shown)) {
            selected += label.isSelected() ? 1 : 0;
        }
        assertEquals(8, selected);
        // A head URL containing /files/ shows that the picked image was uploaded and stored as a
        // file path on the server.
        assertTrue(detail().getHeadUrl().contains("/files/"));
    }

    @Test
    public void coachProfileIsEditedAndShowsWhenTheScreenOpensAgain() throws Exception {
        loginNewUser(1);
        CoachFillDataActivity fill = fromMyTab("个人资料", CoachFillDataActivity.class);
        // The new coach's real name, as the server returns it, appears once the detail has loaded;
        // edits made before that could be overwritten by the load.
        waitUntil(() -> text(fill.findViewById(R.id.real_name_edit)).equals("张教练"));

        type(fill.findViewById(R.id.nick_name_edit), "太极张");
        fill.birthClick(null);
        pick(1985, 3, 8);
        fill.findViewById(R.id.exp_select).performClick();
        pick(3);
        fill.schoolClick(null);
        // Index 4 in the school list comes back as 博士, and index 3 of the experience list as
        // 5-10年.
        pick(4);
        fill.addExpClick(null);
        // addExpClick shows an input dialog; its title and content widgets are found in the
        // dialog, and the test waits until the positive button has dismissed it.
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        type(input.findViewById(R.id.title_edit), "2010-2015");
        type(input.findViewById(R.id.content_edit), "少林寺武校教练");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !input.isShowing());
        fill.findViewById(R.id.head_layout).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "照片");
        // The head image comes from the gallery this time, so photoResult writes a PNG file and
        // passes its URI instead of a bitmap extra.
        photoResult(fill, false);
        fill.saveClick(null);
        waitForToast("更新成功");
        assertTrue(fill.isFinishing());

        CoachFillDataActivity again = open(CoachFillDataActivity.class, null);
        waitUntil(() -> text(again.findViewById(R.id.nick_name_edit)).equals("太极张"));
        assertEquals("1985-03-08", title(again.getWindow().getDecorView(), R.id.birth_select));
        assertEquals("5-10年", title(again.getWindow().getDecorView(), R.id.exp_select));
        assertEquals("博士", title(again.getWindow().getDecorView(), R.id.school_select));
        // The single experience entry added through the dialog must be the only row of exp_list
        // after reopening.
        assertEquals(1, ((ListView) again.findViewById(R.id.exp_list)).getAdapter().getCount());
        assertTrue(detail().getHeadUrl().contains("/files/"));
    }

    @Test
    public void venueProfileIsEditedAndShowsWhenTheScreenOpensAgain() throws Exception {
        loginNewUser(2);
        VenuesFillDataActivity fill = fromMyTab("场馆资料", VenuesFillDataActivity.class);
        waitUntil(() -> text(fill.findViewById(R.id.venues_name_edit)).startsWith("武馆"));

        // Country row 1 is chosen; the city list is then fetched for that country, and the test
        // waits until its first entry's city number reads 纽约 before opening the city picker.
        chooseCountry(fill, 1);
        waitUntil(() -> {
            List<AreaBO> cities = (List<AreaBO>) field(VenuesFillDataActivity.class, fill, "cityList");
            return cities != null && cities.get(0).getCityNum().equals("纽约");
        });
        fill.cityClick(null);
        // City index 1 of that list is shown as 洛杉矶 after reopening, with the country shown as 美国.
        pick(1);
        fill.birthClick(null);
        pick(2012, 5, 20);
        type(fill.findViewById(R.id.zip_code_edit), "90001");
        type(fill.findViewById(R.id.business_edit), "武术培训");
        // Two images go up in one save: the head from the camera and the business license from the
        // gallery, and both stored URLs are checked at the end.
        fill.headClick(null);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        photoResult(fill, true);
        fill.onBusinessLicenseClick(null);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "照片");
        photoResult(fill, false);
        fill.saveClick(null);
        waitForToast("更新成功");
        assertTrue(fill.isFinishing());

        VenuesFillDataActivity again = open(VenuesFillDataActivity.class, null);
        View shown = again.getWindow().getDecorView();
        waitUntil(() -> title(shown, R.id.country_select).equals("美国"));
        assertEquals("洛杉矶", title(shown, R.id.city_select));
        assertEquals("2012-05-20", title(shown, R.id.create_time_select));
        assertEquals("90001", text(shown.findViewById(R.id.zip_code_edit)));
        assertEquals("武术培训", text(shown.findViewById(R.id.business_edit)));
        UserInfoDetailBO saved = detail();
        assertTrue(saved.getHeadUrl().contains("/files/") && saved.getLicenseUrl().contains("/files/"));
    }

    @Test
    public void coachVerifiesIdentityAndQualificationAndTheListShowsIt() throws Exception {
        loginNewUser(1);
        VerifyActivity verify = fromMyTab("认证设置", VerifyActivity.class);
        ListView list = verify.findViewById(R.id.listView);
        // The verification list holds VerifyBO items: identity first, professional qualification
        // second, the latter starting as not verified.
        assertEquals("身份认证", item(list, 0).getTitle());
        assertEquals("专业资质认证", item(list, 1).getTitle());
        assertEquals("未认证", item(list, 1).getVerifyText());

        list.performItemClick(null, 0, 0);
        IdentityVerifyActivity identity = openNext(verify, IdentityVerifyActivity.class);
        // Submitting before any photo is attached must be refused with a toast asking for the
        // verification photo.
        identity.findViewById(R.id.nav_right_btn).performClick();
        assertEquals("请上传认证照片", toast());
        identity.findViewById(R.id.upload_layout).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍摄");
        photoResult(identity, true);
        ((EditText) identity.findViewById(R.id.name_edit)).setText("张三");
        ((EditText) identity.findViewById(R.id.code_edit)).setText("110101199001010011");
        identity.findViewById(R.id.nav_right_btn).performClick();
        waitForToast("上传成功，请等待审核");
        assertTrue(identity.isFinishing());

        // The list is tapped again after the identity screen finished, opening the qualification
        // screen for item 1.
        list.performItemClick(null, 1, 1);
        LicenseVerifyActivity license = openNext(verify, LicenseVerifyActivity.class);
        assertEquals("上传专业资质证件照片", title(license.getWindow().getDecorView(), R.id.license_select));
        license.imageSelectClick(null);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选取");
        photoResult(license, false);
        license.findViewById(R.id.nav_right_btn).performClick();
        waitForToast("认证信息提交成功，请等待审核");

        // A new verification screen is opened from the 我 tab so the statuses come from a fresh
        // load; both rows must now show 已认证.
        ListView shown = fromMyTab("认证设置", VerifyActivity.class).findViewById(R.id.listView);
        assertEquals("已认证", item(shown, 0).getVerifyText());
        assertEquals("已认证", item(shown, 1).getVerifyText());
    }

    @Test
    public void personAppliesToBecomeACoachFromTheMyTab() throws Exception {
        loginNewUser(0);
        ApplyCoachActivity apply = fromMyTab("申请成为教练", ApplyCoachActivity.class);
        View form = apply.getWindow().getDecorView();
        // The form is usable only after its options (optionBO) have loaded, checked through the
        // private field.
        waitUntil(() -> field(ApplyCoachActivity.class, apply, "optionBO") != null);

        form.findViewById(R.id.head_layout).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        photoResult(apply, true);
        type(form.findViewById(R.id.real_name_edit), "王五");
        type(form.findViewById(R.id.nick_name_edit), "王教练");
        form.findViewById(R.id.birth_select).performClick();
        pick(1988, 8, 8);
        form.findViewById(R.id.exp_select).performClick();
        pick(2);
        ((EditText) form.findViewById(R.id.intro_edit)).setText("南拳教练");
        form.findViewById(R.id.license_kind_select).performClick();
        pick(3);
        type(form.findViewById(R.id.license_code_edit), "JLY2020");
        form.findViewById(R.id.license_photo_select).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        photoResult(apply, false);
        // The system property names a temporary video file for the recorder to use; it is set
        // before the video option is tapped and removed by clearSettings.
        System.setProperty("stub.qupai.video", tempFile("coach-video.mp4").getPath());
        form.findViewById(R.id.video_select).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍摄");
        // The recording request the screen started is opened as a real RecordActivity, and that
        // activity's result code and intent are handed back to the application form, which then
        // uploads the video.
        ShadowActivity.IntentForResult record = shadowOf(apply).getNextStartedActivityForResult();
        RecordActivity recorder = open(RecordActivity.class, record.intent);
        shadowOf(apply).receiveResult(record.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        waitForToast("视频上传成功");
        ((android.widget.CheckBox) form.findViewById(R.id.check_box)).setChecked(true);
        form.findViewById(R.id.reg_btn).performClick();
        waitForToast("申请成功，请等待后台审核");

        // After applying, the server reports user type 1 and the real name typed in the form, and
        // the coach profile screen shows the experience picked at index 2 as 3-5年.
        UserInfoBO info = call((ActionCallbackListener<UserInfoBO> c) -> action().getUserInfo(c));
        assertEquals("1", info.getUserType());
        assertEquals("王五", info.getName());
        CoachFillDataActivity fill = open(CoachFillDataActivity.class, null);
        waitUntil(() -> title(fill.getWindow().getDecorView(), R.id.exp_select).equals("3-5年"));
    }

    @Test
    public void personAppliesToBecomeAVenueFromThePlusScreen() throws Exception {
        loginNewUser(0);
        MainTabbarActivity main = open(MainTabbarActivity.class, null);
        main.findViewById(R.id.add_layout).performClick();
        MainShowActivity show = openNext(main, MainShowActivity.class);
        // The coach option is only checked for the activity it starts, through the next started
        // intent, without opening it.
        show.coachClick(null);
        assertEquals(ApplyCoachActivity.class.getName(), next(show).getComponent().getClassName());
        show.venuesClick(null);
        ApplyVenuesActivity apply = openNext(show, ApplyVenuesActivity.class);

        apply.headClick(null);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        photoResult(apply, true);
        // Country row 0 is chosen first, and cityList must be filled before the city can be
        // picked.
        chooseCountry(apply, 0);
        waitUntil(() -> field(ApplyVenuesActivity.class, apply, "cityList") != null);
        apply.cityClick(null);
        pick(1);
        type(apply.findViewById(R.id.venues_name_edit), "精武馆");
        apply.birthClick(null);
        pick(2015, 1, 10);
        ((EditText) apply.findViewById(R.id.intro_edit)).setText("传统武术场馆");
        type(apply.findViewById(R.id.license_code_edit), "YYZZ888");
        apply.onBusinessLicenseClick(null);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        photoResult(apply, false);
        type(apply.findViewById(R.id.address_edit), "上海市黄浦区");
        type(apply.findViewById(R.id.zip_code_edit), "200000");
        type(apply.findViewById(R.id.operator_name_edit), "霍先生");
        apply.onOperatorLicenseClick(null);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        photoResult(apply, true);
        // Changing the country after a city was picked clears the city, so the next submit is
        // refused with a prompt to choose a city until a city from the new country's list is
        // picked.
        chooseCountry(apply, 1);
        apply.submitClick(null);
        assertEquals("请选择城市", toast());
        waitUntil(() -> ((List<AreaBO>) field(ApplyVenuesActivity.class, apply, "cityList")).get(0).getCityNum().equals("纽约"));
        apply.cityClick(null);
        pick(1);
        apply.submitClick(null);
        // With the city set, the operator phone is the next missing field the submit refuses.
        assertEquals("请输入运营者手机号", toast());
        type(apply.findViewById(R.id.operator_phone_edit), "13800000000");
        apply.submitClick(null);
        waitForToast("提交成功, 请等待审核！");

        UserInfoBO info = call((ActionCallbackListener<UserInfoBO> c) -> action().getUserInfo(c));
        // A venue application turns the account into type 2, and the venue name becomes the user's
        // name.
        assertEquals("2", info.getUserType());
        assertEquals("精武馆", info.getName());
    }

    @Test
    public void feedbackIsSentFromTheSideMenu() throws Exception {
        RegistrationBO user = loginNewUser(0);
        MainTabbarActivity main = open(MainTabbarActivity.class, null);
        // The left navigation button opens the side menu; its feedback row is then found by its
        // title and tapped.
        main.findViewById(R.id.nav_left_btn).performClick();
        assertTrue(clickRow(main, main.getString(R.string.menu_feedback)));
        FeedbackActivity feedback = openNext(main, FeedbackActivity.class);
        feedback.findViewById(R.id.nav_right_btn).performClick();
        // An empty submission reaches the server, whose missing-content error is shown as a toast,
        // and the screen stays open.
        waitForToast("缺少参数content");
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("希望多一些太极课程");
        feedback.findViewById(R.id.nav_right_btn).performClick();
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());
        // The stored feedback is read from the database by the user's id, and its first record
        // must hold the typed text.
        List<JsonObject> sent = db().find("feedback", "userId", user.getUserInfo().getUserId());
        assertEquals("希望多一些太极课程", sent.get(0).get("content").getAsString());
    }

    @Test
    public void openingAPushNotificationShowsThePersonalNotices() throws Exception {
        loginNewUser(0);
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast imitates an opened push notification, addressed to this app through its
        // package name as the category.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName()));
        // An always-true condition is passed so the call to waitUntil happens once before the
        // started activity is read.
        waitUntil(() -> true);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue(started.getBooleanExtra("is_push", false));
        // The tab screen is built from the intent the receiver started; its push flag makes it
        // show the message tab with the dynamics page visible, while the 我 tab and the chat page
        // stay hidden.
        MainTabbarActivity main = open(MainTabbarActivity.class, started);
        waitUntil(() -> true);
        Fragment message = main.getSupportFragmentManager().findFragmentById(R.id.message_fragment);
        assertFalse(message.isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.my_fragment).isHidden());
        assertTrue(message.getChildFragmentManager().findFragmentById(R.id.chat_fragment).isHidden());
        assertFalse(message.getChildFragmentManager().findFragmentById(R.id.dynamics_fragment).isHidden());
    }

    // --- acting as the user ---

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start and resume so its views exist; a null
        // intent gives the activity a default intent.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the 我 tab, taps the row of that title and opens the screen it starts. */
    private static <T extends Activity> T fromMyTab(String row, Class<T> cls) throws Exception {
        MainTabbarActivity main = open(MainTabbarActivity.class, null);
        main.findViewById(R.id.my_layout).performClick();
        // The rows of the 我 tab can appear only after data loads, so the tap is retried through
        // waitUntil until clickRow finds and taps the row.
        waitUntil(() -> clickRow(main, row));
        return openNext(main, cls);
    }

    /** Taps the shown list row whose item has that title; false when none is shown yet. */
    private static boolean clickRow(Activity activity, String title) throws Exception {
        for (ListView list : findAll(activity.getWindow().getDecorView(), ListView.class)) {
            // isShown is part of the loop condition, so a list that is not on screen is skipped
            // entirely; items are matched by the result of getTitle, so any adapter item type
            // works, and the position is also passed as the row id.
            for (int i = 0; list.isShown() && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item != null && title.equals(titleOf(item))) {
                    list.performItemClick(null, i, i);
                    return true;
                }
            }
        }
        return false;
    }

    private static Object titleOf(Object item) throws Exception {
        // getMethods lists public methods including inherited ones; the first getTitle without
        // parameters is used, and null comes back when there is none, which never equals a title.
        for (Method method : item.getClass().getMethods()) {
            if (method.getName().equals("getTitle") && method.getParameterCount() == 0) {
                return method.invoke(item);
            }
        }
        return null;
    }

    /** Picks the country of that row on the country screen and hands its result back. */
    private static void chooseCountry(Activity form, int row) throws Exception {
        // Both venue screens have a public countryClick(View); calling it by name lets one helper
        // serve either without a shared type.
        form.getClass().getMethod("countryClick", View.class).invoke(form, (View) null);
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        ChooseCountryActivity countries = open(ChooseCountryActivity.class, request.intent);
        ListView list = countries.findViewById(R.id.listView);
        // The row is tapped only when the adapter has more entries than the row index, since the
        // countries load after the screen opens.
        waitUntil(() -> list.getAdapter().getCount() > row);
        list.performItemClick(null, row, row);
        // The result is delivered with the same intent the form started for result, so the form
        // can match it to its request.
        shadowOf(form).receiveResult(request.intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
    }

    /** Answers the camera (a small bitmap) or the gallery (an image file) that the screen opened. */
    private static void photoResult(Activity activity, boolean camera) throws Exception {
        // Answers the latest request the activity started for result, so the tap that opens the
        // camera or gallery must come just before this call.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Intent data = new Intent();
        if (camera) {
            // The camera answer carries the bitmap in the data extra, while the gallery answer
            // carries only a file URI.
            data.putExtra("data", bitmap);
        } else {
            // The file name is fixed, so each gallery answer overwrites the image of the one
            // before.
            File file = new File(System.getProperty("java.io.tmpdir"), "gallery-photo.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            data.setData(Uri.fromFile(file));
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    private static void type(View field, String text) {
        ((NormalEditWidget) field).setText(text);
    }

    private static String text(View field) {
        return ((NormalEditWidget) field).getText();
    }

    private static String title(View root, int id) {
        // Picker rows are SelectEditWidget views, whose title text shows the chosen value.
        return ((SelectEditWidget) root.findViewById(id)).getTitleText();
    }

    private static List<SelectedLabel> labels(View form) {
        // Tag labels are the SelectedLabel views inside label_layout, in the order findAll returns
        // them.
        return findAll(form.findViewById(R.id.label_layout), SelectedLabel.class);
    }

    private static VerifyBO item(ListView list, int position) {
        // Verification list items are VerifyBO objects, so the adapter item is cast to read its
        // title and status text.
        return (VerifyBO) list.getAdapter().getItem(position);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void tapText(View root, String text) {
        // Taps the first TextView, buttons included, whose text equals the given text exactly;
        // when none matches, the AssertionError names the missing text so a dialog without that
        // option fails clearly.
        for (TextView view : findAll(root, TextView.class)) {
            if (text.equals(view.getText().toString())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    // --- reading what the app and the server hold ---

    private static UserInfoDetailBO detail() throws Exception {
        // Fetches the logged-in user's detail through the action layer to check what the server
        // stored, such as the head and license URLs.
        return call((ActionCallbackListener<UserInfoDetailBO> c) -> action().getUserInfoDetail(c));
    }

    private static Object field(Class<?> cls, Object owner, String name) throws Exception {
        // getDeclaredField looks only at the named class and not its superclasses, so the class
        // that declares the field must be passed; the owner is null for static fields.
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
