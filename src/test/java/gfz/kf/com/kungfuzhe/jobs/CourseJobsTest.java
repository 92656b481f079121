/*
 * Drives the course features end to end through Robolectric-built activities and checks toasts,
 * list adapters, private fields and values read back through action(). Each test logs in a new
 * user and creates data either through the screens or directly through action() calls. Moving
 * between screens is done by hand: next(...) takes the intent a screen just started, a new
 * activity is built from it, and its result is handed back with receiveResult, so each step
 * depends on the one before. Several tests switch from the user stored as coach (loginNewUser(1))
 * to a learner (loginNewUser(0)). System properties and the AlipayPaid flag are shared across
 * tests and are reset after each one.
 */
package gfz.kf.com.kungfuzhe.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayPaid;
import com.jungly.gridpasswordview.GridPasswordView;
import com.letvcloud.sdk.gandalf.BlockCallback;
import com.letvcloud.sdk.gandalf.LCUploader;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.AppTestBase;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.ActivityDetailActivity;
import gfz.kf.com.kungfuzhe.activity.AddClassActivity;
import gfz.kf.com.kungfuzhe.activity.AddCommentActivity;
import gfz.kf.com.kungfuzhe.activity.AddCourseTimeActivity;
import gfz.kf.com.kungfuzhe.activity.AddOfflineCourseActivity;
import gfz.kf.com.kungfuzhe.activity.AddOnlineCourseActivity;
import gfz.kf.com.kungfuzhe.activity.AddressEditActivity;
import gfz.kf.com.kungfuzhe.activity.CourseCollectListActivity;
import gfz.kf.com.kungfuzhe.activity.CourseCommentListActivity;
import gfz.kf.com.kungfuzhe.activity.CourseListActivity;
import gfz.kf.com.kungfuzhe.activity.MapActivity;
import gfz.kf.com.kungfuzhe.activity.MultiChooseActivity;
import gfz.kf.com.kungfuzhe.activity.MyCourseListActivity;
import gfz.kf.com.kungfuzhe.activity.MyPublishCourseListActivity;
import gfz.kf.com.kungfuzhe.activity.MyVideoListActivity;
import gfz.kf.com.kungfuzhe.activity.OfflineCourseDetailActivity;
import gfz.kf.com.kungfuzhe.activity.OnlineCourseDetailActivity;
import gfz.kf.com.kungfuzhe.activity.PublishClassListActivity;
import gfz.kf.com.kungfuzhe.activity.RechargeActivity;
import gfz.kf.com.kungfuzhe.activity.VideoPlayActivity;
import gfz.kf.com.kungfuzhe.view.NormalEditWidget;
import gfz.kf.com.model.CommentBO;
import gfz.kf.com.model.CourseItemBO;
import gfz.kf.com.model.MyCourseItemBO;
import gfz.kf.com.model.OnlineCourseDetailBO;
import gfz.kf.com.model.PublishClassItemBO;
import gfz.kf.com.model.VideoItemBO;
import gfz.kf.com.model.registration.RegistrationBO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course jobs (JOBS.md §7 and the video rows of §10), each from the screen a user reaches it from. */
public class CourseJobsTest extends AppTestBase {

    /**
     * Runs after every test so the recorder video path, location, ffmpeg path and payment outcome
     * set by one test cannot reach the next; clearing a property that was never set does nothing.
     */
    @After
    public void clearSettings() {
        System.clearProperty("stub.qupai.video");
        System.clearProperty("stub.location");
        System.clearProperty("ffmpeg.home");
        AlipayPaid.set(false);
    }

    @Test
    public void coachPublishesEditsAndDeletesOnlineAndOfflineCourses() throws Exception {
        loginNewUser(1);
        // The publish list's right button starts the add screen; next(list) takes that intent so
        // the new AddOnlineCourseActivity is built with it.
        MyPublishCourseListActivity list = Robolectric.buildActivity(MyPublishCourseListActivity.class).setup().get();
        list.onRightBtnClick();
        AddOnlineCourseActivity add = Robolectric.buildActivity(AddOnlineCourseActivity.class, next(list)).setup().get();
        // Label, target and adapt option lists load asynchronously, and the choose(...) calls
        // below toggle rows of those lists, so all three must be filled first.
        waitForField(add, "courseTypeList");
        waitUntil(() -> !((List<?>) field(add, "courseLabelList")).isEmpty() && !((List<?>) field(add, "courseAdaptList")).isEmpty()
                && !((List<?>) field(add, "courseTargetList")).isEmpty());
        takePhoto(add, "coursePhotoClick");
        // Saving with only a photo set has to stop at validation, leaving the category prompt as
        // the latest toast.
        add.onRightBtnClick();
        assertEquals("请选择课程分类", ShadowToast.getTextOfLatestToast());
        add.categoryClick(null);
        pickFirst();
        add.gradeClick(null);
        // This grade is the one the read-back below expects as course level "3".
        tapSheetItem("高级");
        add.statusClick(null);
        tapSheetItem("连载");
        ((EditText) add.findViewById(R.id.title_edit)).setText("太极入门");
        ((EditText) add.findViewById(R.id.intro_edit)).setText("二十四式");
        add.labelClick(null);
        // Label and target take row 0 and adapt takes row 1; each ends with one entry, which the
        // size-1 assertions check.
        choose(add, 0);
        add.goalClick(null);
        choose(add, 0);
        add.manGroupClick(null);
        choose(add, 1);
        ((RadioButton) add.findViewById(R.id.charge_rb)).performClick();
        ((EditText) add.findViewById(R.id.price_edit)).setText("20");
        ((RadioButton) add.findViewById(R.id.ture_rb)).performClick();
        add.timeClick(null);
        // The "30秒" choice is stored as "30", checked later against getTimeProved.
        tapSheetItem("30秒");
        add.onRightBtnClick();
        waitForToast("添加课程成功");

        MyPublishCourseListActivity online = Robolectric.buildActivity(MyPublishCourseListActivity.class).setup().get();
        ListView rows = refreshableList(online, R.id.listView);
        // Counts include two rows besides the courses: an empty list reads 2 after the deletes
        // below, so one course gives 3 and position 1 is the first course.
        waitUntil(() -> rows.getAdapter().getCount() > 2);
        clickRow(rows, 1);
        tapSheetItem("编辑");
        AddOnlineCourseActivity edit = Robolectric.buildActivity(AddOnlineCourseActivity.class, next(online)).setup().get();
        assertEquals("太极入门", ((EditText) edit.findViewById(R.id.title_edit)).getText().toString());
        // The edit screen fills the image path and the label, target and adapt views after
        // loading; saving before then would send the course without them.
        waitUntil(() -> ((String) field(edit, "courseImagePath")).length() > 0
                && ((ViewGroup) edit.findViewById(R.id.label_layout)).getChildCount() > 0
                && ((ViewGroup) edit.findViewById(R.id.target_layout)).getChildCount() > 0
                && ((ViewGroup) edit.findViewById(R.id.adapt_layout)).getChildCount() > 0);
        ((EditText) edit.findViewById(R.id.title_edit)).setText("太极进阶");
        edit.onRightBtnClick();
        waitForToast("修改课程成功");
        // Reads page 1 of the coach's online courses through the action layer rather than the
        // screen; entry 0 is the edited course.
        CourseItemBO course = call((ActionCallbackListener<List<CourseItemBO>> c) -> action().getMyPublishOnlineCourseList(c, 1)).get(0);
        assertEquals("太极进阶", course.getName());
        assertEquals("20", course.getPrice());
        assertEquals("30", course.getTimeProved());
        assertEquals("3", course.getCourseLevel());
        assertEquals(1, course.getLabel().size());
        assertEquals(1, course.getAdapt().size());

        // course_type 1 makes the publish list show offline courses; this intent is reused to
        // reopen the list before deleting.
        Intent toOffline = new Intent(list, MyPublishCourseListActivity.class).putExtra("course_type", 1);
        MyPublishCourseListActivity offline = Robolectric.buildActivity(MyPublishCourseListActivity.class, toOffline).setup().get();
        offline.onRightBtnClick();
        AddOfflineCourseActivity addOffline = Robolectric.buildActivity(AddOfflineCourseActivity.class, next(offline)).setup().get();
        waitForField(addOffline, "courseTypeList");
        takePhoto(addOffline, "coursePhotoClick");
        addOffline.onRightBtnClick();
        assertEquals("请选择课程分类", ShadowToast.getTextOfLatestToast());
        // A failed validation must not leave any dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        addOffline.categoryClick(null);
        pickFirst();
        addOffline.gradeClick(null);
        tapSheetItem("中级");
        addOffline.statusClick(null);
        tapSheetItem("非连载");
        ((EditText) addOffline.findViewById(R.id.title_edit)).setText("周末散打班");
        ((EditText) addOffline.findViewById(R.id.intro_edit)).setText("实战训练");
        addOffline.timeClick(null);
        Intent toTime = next(addOffline);
        AddCourseTimeActivity time = Robolectric.buildActivity(AddCourseTimeActivity.class, toTime).setup().get();
        time.onRightBtnClick();
        assertEquals("请选择课程开始日期", ShadowToast.getTextOfLatestToast());
        time.dayBeginClick(null);
        // Start year 2030 and end year 2031 produce a teaching_day that starts with "2030-" and
        // contains "到2031-".
        pick(2030);
        time.dayEndClick(null);
        pick(2031);
        time.weekClick(null);
        Intent toWeeks = next(time);
        MultiChooseActivity weeks = Robolectric.buildActivity(MultiChooseActivity.class, toWeeks).setup().get();
        // Rows 5 and 6 are the two weekdays saved as "六、日".
        clickRow((ListView) weeks.findViewById(R.id.listView), 5);
        clickRow((ListView) weeks.findViewById(R.id.listView), 6);
        weeks.onRightBtnClick();
        // Hands the chooser's result intent to the time screen, the same data onActivityResult
        // would get.
        shadowOf(time).receiveResult(toWeeks, Activity.RESULT_OK, shadowOf(weeks).getResultIntent());
        time.beginTimeClick(null);
        pick(9, 0);
        time.endTimeClick(null);
        pick(11, 0);
        time.onRightBtnClick();
        // The latest toast is used as the failure message, so a rejected time form reports its
        // validation text.
        assertTrue(ShadowToast.getTextOfLatestToast(), time.isFinishing());
        shadowOf(addOffline).receiveResult(toTime, Activity.RESULT_OK, shadowOf(time).getResultIntent());
        // Value is latitude, longitude, address; the address part is what the offline course later
        // stores.
        System.setProperty("stub.location", "39.93,116.45,北京市朝阳区工体北路1号");
        addOffline.addressClick(null);
        Intent toAddress = next(addOffline);
        AddressEditActivity address = Robolectric.buildActivity(AddressEditActivity.class, toAddress).setup().get();
        // Waits for the use-location control to become enabled before clicking it.
        waitUntil(() -> address.findViewById(R.id.location_select).isEnabled());
        address.useLocationClick(null);
        shadowOf(addOffline).receiveResult(toAddress, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        addOffline.peopleNumClick(null);
        // The people-number dialog is the newest dialog; its edit text gets 12, which is read back
        // as maxNumber.
        Dialog people = ShadowDialog.getLatestDialog();
        ((EditText) find(people.getWindow().getDecorView(), EditText.class)).setText("12");
        ((android.support.v7.app.AlertDialog) people).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work the dialog button posted to the main looper, so the number is applied before
        // saving.
        shadowOf(Looper.getMainLooper()).idle();
        addOffline.onRightBtnClick();
        waitForToast("添加课程成功");
        CourseItemBO training = call((ActionCallbackListener<List<CourseItemBO>> c) -> action().getMyPublishOfflineCourseList(c, 1)).get(0);
        assertEquals("北京市朝阳区工体北路1号", training.getAddress());
        assertTrue(training.getTeaching_day().startsWith("2030-") && training.getTeaching_day().contains("到2031-"));
        assertEquals("六、日", training.getTeaching_week());
        assertEquals("09:00至11:00", training.getTeaching_time());
        assertEquals("12", training.getMaxNumber());

        MyPublishCourseListActivity offlineAgain = Robolectric.buildActivity(MyPublishCourseListActivity.class, toOffline).setup().get();
        ListView offlineRows = refreshableList(offlineAgain, R.id.listView);
        waitUntil(() -> offlineRows.getAdapter().getCount() > 2);
        // Deletes through the row's own control; the toast and a count of 2 show the list is empty
        // again.
        deleteRow(offlineRows);
        waitUntil(() -> "删除课程成功".equals(ShadowToast.getTextOfLatestToast()) && offlineRows.getAdapter().getCount() == 2);
        // Reuses the online list screen built earlier and fetches its ListView again.
        ListView onlineRows = refreshableList(online, R.id.listView);
        deleteRow(onlineRows);
        waitUntil(() -> "删除课程成功".equals(ShadowToast.getTextOfLatestToast()) && onlineRows.getAdapter().getCount() == 2);
        // Confirms the deletions through the action layer, not only in the adapters.
        assertTrue(call((ActionCallbackListener<List<CourseItemBO>> c) -> action().getMyPublishOnlineCourseList(c, 1)).isEmpty());
    }

    @Test
    public void coachAddsRenamesDeletesAndPlaysLessons() throws Exception {
        loginNewUser(1);
        String courseId = onlineCourse("0");
        // The controller is kept so the screen can be paused and resumed later to reload its rows.
        ActivityController<PublishClassListActivity> screen = Robolectric.buildActivity(PublishClassListActivity.class,
                new Intent().putExtra("course_id", courseId)).setup();
        PublishClassListActivity lessons = screen.get();
        File recorded = video("recorded.mp4");
        File ffmpeg = new File(Files.createTempDirectory("ffmpeg").toFile(), "ffmpeg");
        // Writes an executable shell script named ffmpeg that only prints an input header and
        // "Duration: 00:01:30.00" to standard error; ffmpeg.home points at its directory, and that
        // 90-second duration is read back later as "1分钟".
        Files.write(ffmpeg.toPath(), "#!/bin/sh\necho 'Input #0, mov, from x:' >&2\necho '  Duration: 00:01:30.00' >&2\n".getBytes());
        ffmpeg.setExecutable(true);
        System.setProperty("ffmpeg.home", ffmpeg.getParent());
        // The recorder screen takes this path as the recorded video.
        System.setProperty("stub.qupai.video", recorded.getPath());
        lessons.onRightBtnClick();
        tapSheetItem("录制视频");
        Intent toRecorder = next(lessons);
        // The recorder class comes from the started intent's component name, so the test does not
        // name the recorder activity itself.
        Activity recorder = Robolectric.buildActivity(Class.forName(toRecorder.getComponent().getClassName()).asSubclass(Activity.class), toRecorder).setup().get();
        // Forwards whatever result code and intent the recorder set.
        shadowOf(lessons).receiveResult(toRecorder, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        addLesson(lessons, "第一课");

        File lost = video("lost.mp4");
        lessons.onRightBtnClick();
        tapSheetItem("相册选取");
        Intent toLost = next(lessons);
        // A gallery pick result carries the file URI as the intent data.
        shadowOf(lessons).receiveResult(toLost, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(lost)));
        AddClassActivity failing = Robolectric.buildActivity(AddClassActivity.class, next(lessons)).setup().get();
        // The video is deleted after the add screen opens and before posting, so its upload must
        // fail.
        assertTrue(lost.delete());
        ((NormalEditWidget) failing.findViewById(R.id.title_edit)).setText("丢失的课");
        ((EditText) failing.findViewById(R.id.intro_edit)).setText("课时简介");
        failing.postClick(null);
        waitForToast("视频上传失败");
        // After the failed upload the add screen stays open and no dialog is left showing, so the
        // user can post again.
        assertFalse(failing.isFinishing() || ShadowDialog.getLatestDialog().isShowing());

        File picked = video("picked.mp4");
        lessons.onRightBtnClick();
        tapSheetItem("相册选取");
        Intent toGallery = next(lessons);
        assertEquals(Intent.ACTION_PICK, toGallery.getAction());
        shadowOf(lessons).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        addLesson(lessons, "第二课");

        ListView rows = refreshableList(lessons, R.id.listView);
        // Pausing and resuming reloads the lesson list; two lessons plus the two extra rows give
        // 4.
        screen.pause().resume();
        waitUntil(() -> rows.getAdapter().getCount() == 4);
        // Position 1 is the first lesson, renamed here to "起势".
        clickRow(rows, 1);
        tapSheetItem("修改课时名称");
        android.support.v7.app.AlertDialog rename = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(rename.getWindow().getDecorView(), EditText.class)).setText("起势");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("修改成功");
        waitUntil(() -> "起势".equals(((PublishClassItemBO) rows.getAdapter().getItem(1)).getName()));

        // Position 2 is the second lesson; deleting it leaves a count of 3.
        clickRow(rows, 2);
        tapSheetItem("删除");
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows.getAdapter().getCount() == 3);

        clickRow(rows, 1);
        tapSheetItem("播放");
        Intent toPlayer = next(lessons);
        assertEquals(VideoPlayActivity.class.getName(), toPlayer.getComponent().getClassName());
        // The play intent marks the video with is_ls and carries its video_vu.
        assertTrue(toPlayer.getBooleanExtra("is_ls", false));
        assertNotNull(toPlayer.getStringExtra("video_vu"));
        Robolectric.buildActivity(VideoPlayActivity.class, toPlayer).setup();
        // Only the renamed first lesson remains, and its 90-second duration reads "1分钟".
        List<PublishClassItemBO> left = call((ActionCallbackListener<List<PublishClassItemBO>> c) -> action().getMyPublishClassList(c, courseId));
        assertEquals(1, left.size());
        assertEquals("起势", left.get(0).getName());
        assertEquals("1分钟", left.get(0).getTime());
    }

    @Test
    public void courseDetailsAndAUsersCourseLists() throws Exception {
        RegistrationBO coach = loginNewUser(1);
        String onlineId = onlineCourse("0");
        lesson(onlineId, "第一课");
        File image = tempFile("offline.png");
        // Offline course created directly: January 2030 on "一、三" (Mondays and Wednesdays), 18:00
        // to 19:30, quota 10.
        call((ActionCallbackListener<Void> c) -> action().addOfflineCourse(c, image, "北京市海淀区中关村1号",
                "2030-01-01到2030-01-31", "一、三", "18:00至19:30", 1, 1, 0, "夜校长拳", "长拳", "", "", "", true, "0", true, 10, ""));
        String offlineId = call((ActionCallbackListener<List<CourseItemBO>> c) -> action().getMyPublishOfflineCourseList(c, 1)).get(0).getId();
        // An activity is added as well, so the coach owns one item of each of the three types
        // listed in the loop below.
        call((ActionCallbackListener<Void> c) -> action().addActivity(c, image, "北京市朝阳区", "2030-02-01",
                "09:00至12:00", 20, "公园晨练", "一起练功", "", "", "", true, "0", ""));
        // Switches to a learner who has joined nothing.
        loginNewUser(0);

        OnlineCourseDetailActivity online = Robolectric.buildActivity(OnlineCourseDetailActivity.class,
                new Intent().putExtra("course_id", onlineId)).setup().get();
        ListView lessons = (ListView) online.findViewById(R.id.class_listView);
        waitUntil(() -> lessons.getAdapter().getCount() == 1);
        assertEquals("1个课时", ((TextView) online.findViewById(R.id.lesson_text)).getText().toString());
        assertEquals("咨询教练/加入课程", text(online, R.id.ask_text) + "/" + text(online, R.id.join_text));
        clickRow(lessons, 0);
        // Clicking a lesson before joining only shows the not-joined toast.
        assertEquals("您还没有加入该课程", ShadowToast.getTextOfLatestToast());

        OfflineCourseDetailActivity offline = Robolectric.buildActivity(OfflineCourseDetailActivity.class,
                new Intent().putExtra("course_id", offlineId)).setup().get();
        ListView schedule = (ListView) offline.findViewById(R.id.course_listView);
        // January 2030 has four Mondays (7, 14, 21, 28) and five Wednesdays (2, 9, 16, 23, 30),
        // giving the 9 schedule rows.
        waitUntil(() -> schedule.getAdapter().getCount() == 9);
        assertEquals("2030-01-01起", ((TextView) offline.findViewById(R.id.calendar_text)).getText().toString());
        // The quota of 10 set at creation is still whole, as no one has joined.
        assertEquals("还剩10个名额", text(offline, R.id.quota_text));
        assertEquals("咨询教练/加入课程", text(offline, R.id.ask_text) + "/" + text(offline, R.id.join_text));
        offline.addressClick(null);
        Intent toMap = next(offline);
        // The map screen is opened with map_type 2, and it must show a button labelled with the
        // course address.
        assertEquals(2, toMap.getIntExtra("map_type", 0));
        MapActivity map = Robolectric.buildActivity(MapActivity.class, toMap).setup().get();
        waitUntil(() -> find(map.findViewById(R.id.map_view), android.widget.Button.class) != null);
        assertEquals("北京市海淀区中关村1号", ((TextView) find(map.findViewById(R.id.map_view), android.widget.Button.class)).getText().toString());
        assertFalse(map.isFinishing());

        // Indexed by course_type: 0 online course, 1 offline course, 2 activity.
        String[] expected = {OnlineCourseDetailActivity.class.getName(), OfflineCourseDetailActivity.class.getName(),
                ActivityDetailActivity.class.getName()};
        for (int type = 0; type < 3; type++) {
            CourseListActivity courses = Robolectric.buildActivity(CourseListActivity.class, new Intent()
                    .putExtra("course_type", type).putExtra("user_id", coach.getUserInfo().getUserId()).putExtra("nick_name", "张教练")).setup().get();
            ListView rows = refreshableList(courses, R.id.listView);
            // Each list holds the coach's single item of that type, so the count is 3 and position
            // 1 is that item.
            waitUntil(() -> rows.getAdapter().getCount() == 3);
            clickRow(rows, 1);
            Intent detail = next(courses);
            assertEquals(expected[type], detail.getComponent().getClassName());
            // Activity details are opened by activity_id, course details by course_id.
            assertNotNull(detail.getStringExtra(type == 2 ? "activity_id" : "course_id"));
        }
    }

    @Test
    public void freeCourseJoinsAtOncePaidOneSetsThePayPasswordAndPaysFromTheBalance() throws Exception {
        loginNewUser(1);
        String freeId = onlineCourse("0");
        // Prices are strings; "0" makes onlineCourse mark the course free.
        String paidId = onlineCourse("30");
        loginNewUser(0);

        OnlineCourseDetailActivity free = detail(freeId);
        // The free course joins at once with no pay dialog, and the progress area becomes visible.
        free.findViewById(R.id.join_text).performClick();
        waitUntil(() -> ((OnlineCourseDetailBO) field(free, "onlineCourseDetail")).isJoin());
        assertEquals(View.VISIBLE, free.findViewById(R.id.progress_layout).getVisibility());

        OnlineCourseDetailActivity paid = detail(paidId);
        paid.findViewById(R.id.join_text).performClick();
        // The paid course opens the pay-password dialog held in the field named dialog.
        waitUntil(() -> ((Dialog) field(paid, "dialog")).isShowing());
        Dialog dialog = (Dialog) field(paid, "dialog");
        TextView title = (TextView) dialog.findViewById(R.id.title_text);
        TextView warning = (TextView) dialog.findViewById(R.id.warning_text);
        GridPasswordView grid = (GridPasswordView) dialog.findViewById(R.id.password_view);
        assertEquals("请设置支付密码!", title.getText().toString());
        // First entry moves the title to the confirm prompt; the mismatching "654321" shows the
        // warning; two matching entries then set the password and the title switches to the entry
        // prompt.
        grid.setText("123456");
        assertEquals("请确认支付密码!", title.getText().toString());
        grid.setText("654321");
        assertEquals("两次输入不一致，请重新输入！", warning.getText().toString());
        grid.setText("123456");
        grid.setText("123456");
        waitUntil(() -> "请输入支付密码!".equals(title.getText().toString()));
        // Before any recharge the payment of 30 fails: the insufficient-balance toast appears and
        // RechargeActivity is started.
        grid.setText("123456");
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled for.
        waitUntil(() -> (started[0] = next(paid)) != null);
        assertEquals(RechargeActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());

        // With AlipayPaid set, the recharge of 50 is reported as paid; the flag is cleared right
        // after.
        AlipayPaid.set(true);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.money_edit)).setText("50");
        recharge.findViewById(R.id.confirm_btn).performClick();
        waitForToast("支付成功");
        AlipayPaid.set(false);

        paid.findViewById(R.id.join_text).performClick();
        waitUntil(() -> dialog.isShowing() && "请输入支付密码!".equals(title.getText().toString()));
        grid.setText("123456");
        waitUntil(() -> ((OnlineCourseDetailBO) field(paid, "onlineCourseDetail")).isJoin());
        assertEquals("加入课程成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // 50 recharged minus the price of 30 leaves 20.
        assertEquals(20f, call((ActionCallbackListener<Float> c) -> action().getUserBalance(c)), 0.001f);
        // Both the free and the paid course are now in the learner's list.
        assertEquals(2, call((ActionCallbackListener<List<MyCourseItemBO>> c) -> action().getMyCourseList(c, 1)).size());
    }

    @Test
    public void joinedUserCommentsWithBothPraisesAndTheListsShowIt() throws Exception {
        RegistrationBO coach = loginNewUser(1);
        String courseId = onlineCourse("0");
        loginNewUser(0);
        OnlineCourseDetailActivity detail = detail(courseId);
        detail.findViewById(R.id.join_text).performClick();
        // The add-comment control becomes visible after joining; waiting on it confirms the join
        // finished.
        waitUntil(() -> detail.findViewById(R.id.add_comment_text).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.add_comment_text).performClick();
        AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, next(detail)).setup().get();
        // Course and coach ratings are set separately, one liked and one disliked, before
        // publishing.
        add.courseLikeClick(null);
        add.coachDislikeClick(null);
        ((EditText) add.findViewById(R.id.comment_edit)).setText("讲得很清楚");
        add.publishClick(null);
        // The screen finishing is the sign of a successful publish; the toast is checked
        // afterwards.
        waitUntil(() -> add.isFinishing());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.all_comment_text).performClick();
        CourseCommentListActivity all = Robolectric.buildActivity(CourseCommentListActivity.class, next(detail)).setup().get();
        ListView rows = refreshableList(all, R.id.listView);
        // One comment plus the two extra rows.
        waitUntil(() -> rows.getAdapter().getCount() == 3);
        CommentBO comment = (CommentBO) rows.getAdapter().getItem(1);
        assertEquals("讲得很清楚", comment.getContent());

        // The coach page's "more comments" hands the coach's id as course_id.
        CourseCommentListActivity coachs = Robolectric.buildActivity(CourseCommentListActivity.class,
                new Intent().putExtra(CourseCommentListActivity.COURSE_ID, coach.getUserInfo().getUserId())).setup().get();
        ListView coachRows = refreshableList(coachs, R.id.listView);
        waitUntil(() -> coachRows.getAdapter().getCount() == 3);
        assertEquals("讲得很清楚", ((CommentBO) coachRows.getAdapter().getItem(1)).getContent());
    }

    @Test
    public void collectedAndJoinedCoursesAreListedViewedAndDeleted() throws Exception {
        loginNewUser(1);
        String courseId = onlineCourse("0");
        loginNewUser(0);
        OnlineCourseDetailActivity detail = detail(courseId);
        detail.onRightBtnClick();
        // Item 2 of the right-button menu collects the course.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitForToast("收藏成功");

        CourseCollectListActivity collects = Robolectric.buildActivity(CourseCollectListActivity.class).setup().get();
        ListView collected = refreshableList(collects, R.id.listView);
        waitUntil(() -> collected.getAdapter().getCount() == 3);
        clickRow(collected, 1);
        Intent toDetail = next(collects);
        assertEquals(OnlineCourseDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        // The collected row opens the online detail of the same course.
        assertEquals(courseId, toDetail.getStringExtra("course_id"));

        // Joins from the detail screen built earlier in this test.
        detail.findViewById(R.id.join_text).performClick();
        waitUntil(() -> ((OnlineCourseDetailBO) field(detail, "onlineCourseDetail")).isJoin());
        MyCourseListActivity mine = Robolectric.buildActivity(MyCourseListActivity.class).setup().get();
        ListView joined = refreshableList(mine, R.id.listView);
        waitUntil(() -> joined.getAdapter().getCount() == 3);
        clickRow(joined, 1);
        tapSheetItem("查看");
        // "查看" opens the joined course by its id.
        assertEquals(courseId, next(mine).getStringExtra("course_id"));
        clickRow(joined, 1);
        tapSheetItem("删除");
        // "删除" removes the joined course; the empty list reads 2 and the action layer confirms it
        // is gone.
        waitUntil(() -> "删除课程成功".equals(ShadowToast.getTextOfLatestToast()) && joined.getAdapter().getCount() == 2);
        assertTrue(call((ActionCallbackListener<List<MyCourseItemBO>> c) -> action().getMyCourseList(c, 1)).isEmpty());
    }

    @Test
    public void playingAJoinedLessonCountsTowardProgressAndTheCoachSeesHisVideos() throws Exception {
        RegistrationBO coach = loginNewUser(1);
        String courseId = onlineCourse("0");
        lesson(courseId, "第一课");
        lesson(courseId, "第二课");
        loginNewUser(0);
        ActivityController<OnlineCourseDetailActivity> screen = Robolectric.buildActivity(OnlineCourseDetailActivity.class,
                new Intent().putExtra("course_id", courseId)).setup();
        OnlineCourseDetailActivity detail = screen.get();
        // Waits for the detail to load before pressing join.
        waitForField(detail, "onlineCourseDetail");
        detail.findViewById(R.id.join_text).performClick();
        waitUntil(() -> ((OnlineCourseDetailBO) field(detail, "onlineCourseDetail")).isJoin());
        ListView lessons = (ListView) detail.findViewById(R.id.class_listView);
        // This lesson list has no extra rows, so position 0 is the first lesson; playing it needs
        // a class_id in the intent.
        clickRow(lessons, 0);
        Intent toPlayer = next(detail);
        assertNotNull(toPlayer.getStringExtra("class_id"));
        Robolectric.buildActivity(VideoPlayActivity.class, toPlayer).setup();
        // Playing a joined lesson raises the look count of that course to "1", read through the
        // action layer.
        waitUntil(() -> call((ActionCallbackListener<List<MyCourseItemBO>> c) -> action().getMyCourseList(c, 1)).get(0).getLookNum().equals("1"));
        // Pause and resume reload the detail: 1 of 2 lessons watched gives "1/2" and progress 50.
        screen.pause().resume();
        waitUntil(() -> "1/2".equals(((OnlineCourseDetailBO) field(detail, "onlineCourseDetail")).getVideoStr()));
        assertEquals(50, ((OnlineCourseDetailBO) field(detail, "onlineCourseDetail")).getProgress());

        // Back as the coach, whose video list shows the two uploaded lessons plus the two extra
        // rows.
        loginAs(coach);
        MyVideoListActivity videos = Robolectric.buildActivity(MyVideoListActivity.class).setup().get();
        ListView rows = refreshableList(videos, R.id.listView);
        waitUntil(() -> rows.getAdapter().getCount() == 4);
        clickRow(rows, 1);
        Intent play = next(videos);
        assertTrue(play.getBooleanExtra("is_ls", false));
        // The play intent carries the video_vu of the clicked row.
        assertEquals(((VideoItemBO) rows.getAdapter().getItem(1)).getVideoVu(), play.getStringExtra("video_vu"));
        Robolectric.buildActivity(VideoPlayActivity.class, play).setup();
    }

    // ---- helpers ----

    private static OnlineCourseDetailActivity detail(String courseId) throws Exception {
        // Returns only after onlineCourseDetail is set, so callers can read it or press join at
        // once.
        OnlineCourseDetailActivity detail = Robolectric.buildActivity(OnlineCourseDetailActivity.class,
                new Intent().putExtra("course_id", courseId)).setup().get();
        waitForField(detail, "onlineCourseDetail");
        return detail;
    }

    /** A course of the logged-in coach, free when the price is "0"; its id. */
    private static String onlineCourse(String price) throws Exception {
        // The course is named "课程" plus the price.
        boolean free = "0".equals(price);
        String image = tempFile("course.png").getPath();
        call((ActionCallbackListener<Void> c) -> action().addOnlineCourse(c, image, 1, 1, 0,
                "课程" + price, "简介", "", "", "", free, price, false, "", ""));
        // Relies on the course just added being entry 0 of page 1; the payment test calls this
        // twice and needs each id to be the new one.
        return call((ActionCallbackListener<List<CourseItemBO>> c) -> action().getMyPublishOnlineCourseList(c, 1)).get(0).getId();
    }

    /** Uploads a video to the video cloud and adds it as a lesson of the course. */
    private static void lesson(String courseId, String name) throws Exception {
        // Holds uuid, vuid and the completion status as a string, written by the upload callback.
        String[] ids = new String[3];
        new LCUploader("u", "k").tryUpload(video(name + ".mp4").getPath(), "127.0.0.1", "0", new BlockCallback() {
            @Override
            public void handleInit(String domain, String uuid, String vuid) {
                ids[0] = uuid;
                ids[1] = vuid;
            }

            @Override
            public void handleProgress(double progress, double speed) {
            }

            @Override
            public void handleComplete(int status, String exception) {
                ids[2] = String.valueOf(status);
            }
        });
        // Status 0 is taken as success; only then are uuid and vuid passed to addClass.
        waitUntil(() -> "0".equals(ids[2]));
        String cover = tempFile("cover.png").getPath();
        call((ActionCallbackListener<Void> c) -> action().addClass(c, cover, ids[0], ids[1], name, "内容", courseId, 60));
    }

    private static void addLesson(PublishClassListActivity lessons, String name) throws Exception {
        // Built from the intent the lesson list started once the video came back.
        AddClassActivity add = Robolectric.buildActivity(AddClassActivity.class, next(lessons)).setup().get();
        ((NormalEditWidget) add.findViewById(R.id.title_edit)).setText(name);
        ((EditText) add.findViewById(R.id.intro_edit)).setText("课时简介");
        add.postClick(null);
        waitUntil(() -> add.isFinishing());
        // The success toast is checked only after the screen has finished.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** Takes a photo through the screen's photo sheet ("拍照", the camera's small bitmap). */
    private static void takePhoto(Activity activity, String handler) throws Exception {
        // The handler is looked up by name as a public method taking a View and called with null,
        // like the direct click calls in the tests.
        activity.getClass().getMethod(handler, View.class).invoke(activity, (View) null);
        tapSheetItem("拍照");
        Intent camera = next(activity);
        // The camera result carries a 64 by 48 ARGB_8888 bitmap under "data".
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
    }

    /** Finishes the label screen the activity just opened, with the row at index toggled on. */
    private static void choose(Activity activity, int index) {
        Intent toChoose = next(activity);
        MultiChooseActivity choose = Robolectric.buildActivity(MultiChooseActivity.class, toChoose).setup().get();
        clickRow((ListView) choose.findViewById(R.id.listView), index);
        choose.onRightBtnClick();
        // Hands the chooser's result to the opening screen as onActivityResult would receive it.
        shadowOf(activity).receiveResult(toChoose, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
    }

    /** Presses the delete control of the list's first row. */
    private static void deleteRow(ListView rows) {
        // Position 1 is the first item, as the adapter puts an extra row before it; a null
        // convertView makes the adapter build a fresh row view.
        View row = rows.getAdapter().getView(1, null, rows);
        row.findViewById(R.id.delete).performClick();
    }
}
