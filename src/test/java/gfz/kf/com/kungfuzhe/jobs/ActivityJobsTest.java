/*
 * Drives the app's screens end to end under Robolectric. Each test logs in fresh accounts and
 * builds each activity from the intent the previous screen started. Picker, dialog and
 * child-screen results are fed back with receiveResult, and the test then checks toasts, list rows
 * and server records read back through the app's own action calls. Screens are chained through
 * these started intents and returned results, so the steps in a test must run in the order
 * written. All accounts in a test share one server store, so a later login sees what an earlier
 * one published, joined or paid. System properties and the Alipay switch that a test sets are
 * reset after every test.
 */
package gfz.kf.com.kungfuzhe.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alipay.sdk.app.AlipayPaid;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import appserver.Db;
import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.AppTestBase;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.ActivityDetailActivity;
import gfz.kf.com.kungfuzhe.activity.ActivityListActivity;
import gfz.kf.com.kungfuzhe.activity.AddActivityActivity;
import gfz.kf.com.kungfuzhe.activity.AddActivityTimeActivity;
import gfz.kf.com.kungfuzhe.activity.AddBookingActivity;
import gfz.kf.com.kungfuzhe.activity.AddressEditActivity;
import gfz.kf.com.kungfuzhe.activity.BillListActivity;
import gfz.kf.com.kungfuzhe.activity.BookingListActivity;
import gfz.kf.com.kungfuzhe.activity.BookingSettingActivity;
import gfz.kf.com.kungfuzhe.activity.BrowserActivity;
import gfz.kf.com.kungfuzhe.activity.ChatActivity;
import gfz.kf.com.kungfuzhe.activity.CoachDataActivity;
import gfz.kf.com.kungfuzhe.activity.CompetitionCommentActivity;
import gfz.kf.com.kungfuzhe.activity.CompetitionDetailActivity;
import gfz.kf.com.kungfuzhe.activity.CompetitionVoteActivity;
import gfz.kf.com.kungfuzhe.activity.CourseListActivity;
import gfz.kf.com.kungfuzhe.activity.EditTimeActivity;
import gfz.kf.com.kungfuzhe.activity.FindPasswordActivity;
import gfz.kf.com.kungfuzhe.activity.HotItemActivity;
import gfz.kf.com.kungfuzhe.activity.JoinCompetitionActivity;
import gfz.kf.com.kungfuzhe.activity.MainTabbarActivity;
import gfz.kf.com.kungfuzhe.activity.MapActivity;
import gfz.kf.com.kungfuzhe.activity.MultiChooseActivity;
import gfz.kf.com.kungfuzhe.activity.MyPublishCourseListActivity;
import gfz.kf.com.kungfuzhe.activity.MyWalletActivity;
import gfz.kf.com.kungfuzhe.activity.PayPasswordActivity;
import gfz.kf.com.kungfuzhe.activity.PersonDataActivity;
import gfz.kf.com.kungfuzhe.activity.RechargeActivity;
import gfz.kf.com.kungfuzhe.activity.VenuesDetailActivity;
import gfz.kf.com.kungfuzhe.pay.alipay.AlipayInfo;
import gfz.kf.com.kungfuzhe.activity.login.ChooseCountryActivity;
import gfz.kf.com.kungfuzhe.view.NormalEditWidget;
import gfz.kf.com.kungfuzhe.view.SelectEditWidget;
import gfz.kf.com.model.ActivityItemBO;
import gfz.kf.com.model.BankCardBO;
import gfz.kf.com.model.BillBO;
import gfz.kf.com.model.BookingItemBO;
import gfz.kf.com.model.BookingSettingBO;
import gfz.kf.com.model.CommentBO;
import gfz.kf.com.model.CompetitionItemBO;
import gfz.kf.com.model.CompetitionVideoBO;
import gfz.kf.com.model.condition.ConditionBO;
import gfz.kf.com.model.OrderItemBO;
import gfz.kf.com.model.mainPage.ShowBO;
import gfz.kf.com.model.UserItemBO;
import gfz.kf.com.model.UserSimpleBO;
import gfz.kf.com.model.registration.RegistrationBO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activities, events, profile pages, bookings, wallet, maps and sharing (JOBS.md §8–§10), each from its screen. */
public class ActivityJobsTest extends AppTestBase {

    /**
     * Runs after every test. Without it, a stubbed location, a stubbed recorded-video path or the
     * Alipay success switch left on by one test would carry into later tests and change the
     * outcome of their location or payment steps.
     */
    @After
    public void clearSettings() {
        System.clearProperty("stub.qupai.video");
        System.clearProperty("stub.location");
        AlipayPaid.set(false);
    }

    /**
     * One long scenario. A publisher creates a paid activity through the screens and edits it,
     * then adds a free one. A second account finds both in the hot list, pays for one from its
     * balance, joins the other, pages through its joined list and opens the map. Finally the
     * publisher deletes one activity.
     */
    @Test
    public void venuePublishesEditsAndDeletesActivitiesThatAPersonFindsJoinsFreeOrFromTheBalanceAndMaps() throws Exception {
        // A fresh account created with kind 2 and kept as venue, so the test can log back in as
        // the publisher at the end.
        RegistrationBO venue = loginNewUser(2);
        // The same intent opens the publisher's list three times. A course_type of 2 is also what
        // the venue page's more button sends for its activity list later in this file.
        Intent toMine = new Intent().putExtra("course_type", 2);
        MyPublishCourseListActivity mine = Robolectric.buildActivity(MyPublishCourseListActivity.class, toMine).setup().get();
        // The right button starts the add screen, and next(mine) returns that started intent so
        // the screen can be built from it.
        mine.onRightBtnClick();
        AddActivityActivity add = Robolectric.buildActivity(AddActivityActivity.class, next(mine)).setup().get();
        // Labels arrive asynchronously. Opening the label chooser before they load would give it
        // nothing to list.
        waitUntil(() -> !((List<?>) field(add, "courseLabelList")).isEmpty());
        add.coursePhotoClick(null);
        // Choosing the camera entry in the action sheet starts a capture intent. The result below
        // hands back a 64x48 bitmap under data, which is where a camera capture returns its
        // thumbnail.
        tapSheetItem("拍照");
        shadowOf(add).receiveResult(next(add), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        ((NormalEditWidget) add.findViewById(R.id.title_edit)).setText("公园晨练");
        ((EditText) add.findViewById(R.id.intro_edit)).setText("一起练功");
        // The label chooser returns its choice as a result. Only row 0 is picked, and that is why
        // the saved activity later has exactly one label.
        add.labelClick(null);
        Intent toLabels = next(add);
        MultiChooseActivity labels = Robolectric.buildActivity(MultiChooseActivity.class, toLabels).setup().get();
        clickRow((ListView) labels.findViewById(R.id.listView), 0);
        labels.onRightBtnClick();
        shadowOf(add).receiveResult(toLabels, Activity.RESULT_OK, shadowOf(labels).getResultIntent());
        ((RadioButton) add.findViewById(R.id.charge_rb)).performClick();
        ((NormalEditWidget) add.findViewById(R.id.price_edit)).setText("30");
        // The location the address screen reads, as latitude, longitude and address text separated
        // by commas. It must be set before the screen is built, and @After clears it.
        System.setProperty("stub.location", "39.93,116.45,北京市朝阳区工体北路1号");
        add.addressClick(null);
        Intent toAddress = next(add);
        AddressEditActivity address = Robolectric.buildActivity(AddressEditActivity.class, toAddress).setup().get();
        // The use-location control stays disabled until a position has arrived, so clicking it
        // earlier would return no address.
        waitUntil(() -> address.findViewById(R.id.location_select).isEnabled());
        address.useLocationClick(null);
        shadowOf(add).receiveResult(toAddress, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        add.timeClick(null);
        Intent toTime = next(add);
        EditTimeActivity time = Robolectric.buildActivity(EditTimeActivity.class, toTime).setup().get();
        time.onRightBtnClick();
        // Confirming with no date is refused with a toast, and the time screen stays open for the
        // picks that follow.
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        time.dayClick(null);
        // The date picker takes a 1-based month here: 2030, 6, 1 is later read back as
        // 2030年06月01日. The two time picks give the 09:00至11:30 range that is asserted after the
        // edit.
        pick(2030, 6, 1);
        time.beginTimeClick(null);
        pick(9, 0);
        time.endTimeClick(null);
        pick(11, 30);
        time.onRightBtnClick();
        shadowOf(add).receiveResult(toTime, Activity.RESULT_OK, shadowOf(time).getResultIntent());
        add.peopleNumClick(null);
        // The people count is typed into a dialog, and its positive button confirms it.
        typeIntoDialog("2");
        add.onRightBtnClick();
        // Saving is asynchronous, so the test waits for the success toast rather than reading the
        // toast straight away.
        waitForToast("添加活动成功");

        MyPublishCourseListActivity list = Robolectric.buildActivity(MyPublishCourseListActivity.class, toMine).setup().get();
        ListView rows = refreshableList(list, R.id.listView);
        // The pull-to-refresh list wraps the adapter with a header row and a footer row. A count
        // of 3 therefore means one published activity, and it sits at position 1.
        waitUntil(() -> rows.getAdapter().getCount() == 3);
        clickRow(rows, 1);
        // The row's action sheet offers an edit entry, which reopens the add screen filled with
        // this activity.
        tapSheetItem("编辑");
        AddActivityActivity edit = Robolectric.buildActivity(AddActivityActivity.class, next(list)).setup().get();
        assertEquals("公园晨练", ((NormalEditWidget) edit.findViewById(R.id.title_edit)).getText());
        // The edit screen loads the stored image path and the labels asynchronously. Saving before
        // both arrive would send the activity without them.
        waitUntil(() -> ((String) field(edit, "activityImagePath")).length() > 0
                && ((ViewGroup) edit.findViewById(R.id.label_layout)).getChildCount() > 0);
        ((NormalEditWidget) edit.findViewById(R.id.title_edit)).setText("公园晨练营");
        edit.onRightBtnClick();
        waitForToast("编辑活动成功");
        // Read back through the app's own call to confirm that the edit kept every field. The day
        // and time strings are the formatted forms of the earlier picks, and the price is the 30
        // typed on the charge option.
        ActivityItemBO paid = call((ActionCallbackListener<List<ActivityItemBO>> c) -> action().getMyPublishActivityList(c, 1)).get(0);
        assertEquals("公园晨练营", paid.getName());
        assertEquals("北京市朝阳区工体北路1号", paid.getAddress());
        assertEquals("2030年06月01日", paid.getDay());
        assertEquals("09:00至11:30", paid.getTime());
        assertEquals("30", paid.getPrice());
        assertEquals(1, paid.getLabel().size());
        File image = tempFile("free.png");
        // A second, free activity published straight through the app call instead of the screens.
        // Being newer, it appears above the paid one in the lists that follow.
        call((ActionCallbackListener<Void> c) -> action().addActivity(c, image, "上海市徐汇区", "2030-07-01",
                "08:00至10:00", 5, "河边太极", "免费体验", "", "", "", true, "0", ""));

        // The joining account, created with kind 0. Logging in replaces the venue session for the
        // calls that follow.
        RegistrationBO person = loginNewUser(0);
        HotItemActivity hot = Robolectric.buildActivity(HotItemActivity.class, new Intent().putExtra("item_type", 5)).setup().get();
        ListView hotRows = refreshableList(hot, R.id.listView);
        // More than three rows means both activities have loaded, beyond the two wrapper rows.
        waitUntil(() -> hotRows.getAdapter().getCount() > 3);
        // Row 1 (the free activity) is rendered into the view first made for row 2 (the paid one).
        // Its price text must be hidden even when a paid row's view is recycled for it.
        assertEquals(View.INVISIBLE, hotRows.getAdapter().getView(1, hotRows.getAdapter().getView(2, null, hotRows), hotRows).findViewById(R.id.price_text).getVisibility());
        clickRow(hotRows, 2);
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, next(hot)).setup().get();
        waitUntil(() -> "公园晨练营".equals(text(detail, R.id.name_text)));
        detail.findViewById(R.id.join_text).performClick();
        // The new account has a balance of 0, which is below the price of 30, so joining is
        // refused with the top-up prompt.
        waitForToast("余额不足，请先充值");
        // After a top-up of 50, joining the 30 activity leaves 50 - 30 = 20. That is the balance
        // asserted below.
        topUp(50);
        detail.findViewById(R.id.join_text).performClick();
        // The join button disappears once the order succeeds. The attendance text and the single
        // label row are then checked.
        waitUntil(() -> detail.findViewById(R.id.join_text).getVisibility() == View.GONE);
        assertEquals("1人参加", text(detail, R.id.attend_text));
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.course_label_layout)).getChildCount());
        assertEquals(20f, call((ActionCallbackListener<Float> c) -> action().getUserBalance(c)), 0.001f);
        detail.addressClick(null);
        Intent toMap = next(detail);
        // map_type 2 tells the map to show a given address. The map test at the end of this file
        // uses type 1 for returning the current place instead.
        assertEquals(2, toMap.getIntExtra("map_type", 0));
        MapActivity map = Robolectric.buildActivity(MapActivity.class, toMap).setup().get();
        // The marker button is added to the map only after the address has been resolved, so the
        // test waits for it before reading its text.
        waitUntil(() -> find(map.findViewById(R.id.map_view), Button.class) != null);
        assertEquals("北京市朝阳区工体北路1号", ((Button) find(map.findViewById(R.id.map_view), Button.class)).getText().toString());

        clickRow(hotRows, 1);
        ActivityDetailActivity free = Robolectric.buildActivity(ActivityDetailActivity.class, next(hot)).setup().get();
        waitUntil(() -> "河边太极".equals(text(free, R.id.name_text)));
        // Joining the free activity does not touch the balance, and the join button still hides
        // once the join succeeds.
        free.findViewById(R.id.join_text).performClick();
        waitUntil(() -> free.findViewById(R.id.join_text).getVisibility() == View.GONE);
        loginNewUser(2);
        // A second venue account publishes nine more free activities, so the joining account will
        // hold 2 + 9 = 11 joined activities.
        for (int i = 0; i < 9; i++) {
            call((ActionCallbackListener<Void> c) -> action().addActivity(c, image, "上海市徐汇区", "2030-07-01",
                    "08:00至10:00", 5, "河边太极", "免费体验", "", "", "", true, "0", ""));
        }
        List<ActivityItemBO> more = call((ActionCallbackListener<List<ActivityItemBO>> c) -> action().getMyPublishActivityList(c, 1));
        loginAs(person);
        // Each order with type 2 and amount 0 joins that activity without going through the detail
        // screen.
        for (ActivityItemBO a : more) {
            call((ActionCallbackListener<OrderItemBO> c) -> action().generateOrder(c, 2, a.getId(), 0));
        }
        ActivityListActivity joined = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        ListView joinedRows = refreshableList(joined, R.id.listView);
        PullToRefreshListView pulled = joined.findViewById(R.id.listView);
        // The first page shows ten of the eleven joined activities. Adding the two wrapper rows
        // gives 12.
        waitUntil(() -> joinedRows.getAdapter().getCount() == 12);
        pull(pulled, true);
        // Pulling from the end loads the eleventh activity, which makes 13 rows. Waiting for the
        // refresh to end makes sure the row click below lands on a settled list.
        waitUntil(() -> joinedRows.getAdapter().getCount() == 13 && !pulled.isRefreshing());
        // Position 11 is the last data row. It holds the paid activity, which was joined first, so
        // the list runs newest first.
        clickRow(joinedRows, 11);
        assertEquals(paid.getId(), next(joined).getStringExtra("activity_id"));

        loginAs(venue);
        MyPublishCourseListActivity again = Robolectric.buildActivity(MyPublishCourseListActivity.class, toMine).setup().get();
        ListView left = refreshableList(again, R.id.listView);
        // The venue published two activities, so the list shows 2 + 2 wrapper rows = 4.
        waitUntil(() -> left.getAdapter().getCount() == 4);
        // The delete button sits inside the row view. Row 1 is the newest activity, the free one,
        // so after deletion the list is back to 3 rows and the paid activity remains first.
        left.getAdapter().getView(1, null, left).findViewById(R.id.delete).performClick();
        waitUntil(() -> "删除活动成功".equals(ShadowToast.getTextOfLatestToast()) && left.getAdapter().getCount() == 3);
        assertEquals("公园晨练营", call((ActionCallbackListener<List<ActivityItemBO>> c) -> action().getMyPublishActivityList(c, 1)).get(0).getName());
    }

    /**
     * Two accounts enter the running event, one with a recorded video and one with a picked video.
     * Entries in the finished event and the new entries are then voted on and commented on.
     */
    @Test
    public void aPersonJoinsTheRunningEventWithARecordedOrAPickedVideoAndEntriesAreVotedAndCommented() throws Exception {
        RegistrationBO first = loginNewUser(0);
        CourseListActivity events = Robolectric.buildActivity(CourseListActivity.class, new Intent().putExtra("course_type", 3)).setup().get();
        ListView rows = refreshableList(events, R.id.listView);
        // Four rows are two events plus the two wrapper rows.
        waitUntil(() -> rows.getAdapter().getCount() == 4);
        // The event whose item reports isNew is taken as the running one. If row 1 is new, running
        // is 1 and row 3 - 1 = 2 is the finished event; otherwise running is 2 and row 1 is
        // finished.
        int running = ((CompetitionItemBO) rows.getAdapter().getItem(1)).isNew() ? 1 : 2;
        clickRow(rows, 3 - running);
        Intent toOver = next(events);
        // A finished event opens the vote screen instead of the detail screen.
        assertEquals(CompetitionVoteActivity.class.getName(), toOver.getComponent().getClassName());
        CompetitionVoteActivity over = Robolectric.buildActivity(CompetitionVoteActivity.class, toOver).setup().get();
        GridView overGrid = ((PullToRefreshAdapterViewBase<GridView>) over.findViewById(R.id.listView)).getRefreshableView();
        // A plain grid inside the pull-to-refresh wrapper has no extra rows, so 2 means two seeded
        // entries.
        waitUntil(() -> overGrid.getAdapter().getCount() == 2);
        String seeded = ((CompetitionVideoBO) overGrid.getAdapter().getItem(0)).getId();
        call((ActionCallbackListener<Void> c) -> action().voteCompetition(c, seeded));
        // A second vote by the same account on the same entry is refused with the already-voted
        // message.
        assertEquals("您已经投过票了", refusal((ActionCallbackListener<Void> c) -> action().voteCompetition(c, seeded)));
        call((ActionCallbackListener<Void> c) -> action().commentCompetition(c, seeded, "好"));
        call((ActionCallbackListener<Void> c) -> action().commentCompetition(c, seeded, "妙"));
        // Comments come back newest first, so the second comment is at index 0.
        assertEquals("妙", call((ActionCallbackListener<List<CommentBO>> c) -> action().getCompetitionCommentList(c, 1, seeded)).get(0).getContent());
        clickRow(rows, running);
        Intent toDetail = next(events);
        CompetitionDetailActivity detail = Robolectric.buildActivity(CompetitionDetailActivity.class, toDetail).setup().get();
        waitUntil(() -> "2030功夫者网络武术大赛".equals(text(detail, R.id.name_text)));
        detail.joinClick(null);
        JoinCompetitionActivity join = Robolectric.buildActivity(JoinCompetitionActivity.class, next(detail)).setup().get();
        join.onRightBtnClick();
        // Submitting before any video is chosen is refused with a toast.
        assertEquals("请先选择视频", ShadowToast.getTextOfLatestToast());
        File recorded = video("entry-recorded.mp4");
        // The recorded-file path that the recorder screen hands back. @After clears it.
        System.setProperty("stub.qupai.video", recorded.getPath());
        join.addVideoClick(null);
        tapSheetItem("录制视频");
        Intent toRecorder = next(join);
        // The recorder's class is taken from the started intent and that activity is built. Its
        // result code and data are then passed to the join screen unchanged.
        Activity recorder = Robolectric.buildActivity(Class.forName(toRecorder.getComponent().getClassName()).asSubclass(Activity.class), toRecorder).setup().get();
        shadowOf(join).receiveResult(toRecorder, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        // The shadow player needs registered media info for this path before it can prepare the
        // file. The 1000 gives it a duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        join.videoClick(null);
        SurfaceHolder surface = ((SurfaceView) join.findViewById(R.id.surface_view)).getHolder();
        join.surfaceCreated(surface);
        // The player created for the first surface is kept so the test can check that it is
        // released when the surface goes away.
        MediaPlayer before = (MediaPlayer) field(join, "player");
        join.surfaceDestroyed(surface); // the app goes to the background and comes back
        join.surfaceCreated(surface);
        // END is the shadow state of a released player. The old player must be released and a new
        // one must be playing once the surface is back.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
        assertTrue(((MediaPlayer) field(join, "player")).isPlaying());
        join.surfaceViewClick(null);
        fillEntry(join, "张三", "太极剑");
        join.onRightBtnClick();
        waitForToast("参加大赛成功");
        // A successful entry closes the join screen.
        assertTrue(join.isFinishing());
        CompetitionDetailActivity joined = Robolectric.buildActivity(CompetitionDetailActivity.class, toDetail).setup().get();
        // Reopening the detail screen from the same intent now shows the joined label on the
        // bottom button.
        waitUntil(() -> "已经加入该赛事".equals(((Button) joined.findViewById(R.id.bottom_btn)).getText().toString()));

        loginNewUser(0);
        // A second entrant. The detail helper rebuilds the event page for this account and presses
        // join, so next returns the join intent.
        JoinCompetitionActivity second = Robolectric.buildActivity(JoinCompetitionActivity.class, next(detail(toDetail))).setup().get();
        second.addVideoClick(null);
        tapSheetItem("相册选取");
        Intent toGallery = next(second);
        File lost = video("entry-lost.mp4");
        shadowOf(second).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(lost)));
        // The picked file is deleted after it is chosen, so the upload step has nothing to send.
        assertTrue(lost.delete());
        fillEntry(second, "李四", "南拳");
        second.onRightBtnClick();
        waitForToast("视频上传失败");
        // A failed upload keeps the join screen open and closes the progress dialog.
        assertFalse(second.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
        shadowOf(second).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video("entry-picked.mp4"))));
        // Clears the earlier success toast from the first entrant. Otherwise the wait below could
        // match that toast instead of one raised by this submission.
        ShadowToast.reset();
        second.onRightBtnClick();
        waitForToast("参加大赛成功");

        CompetitionVoteActivity vote = Robolectric.buildActivity(CompetitionVoteActivity.class,
                new Intent().putExtra("competition_id", toDetail.getStringExtra("competition_id"))).setup().get();
        GridView grid = ((PullToRefreshAdapterViewBase<GridView>) vote.findViewById(R.id.listView)).getRefreshableView();
        waitUntil(() -> grid.getAdapter().getCount() >= 2);
        // The newer entry is at position 0, so position 1 holds the first entrant's work.
        CompetitionVideoBO entry = (CompetitionVideoBO) grid.getAdapter().getItem(1);
        assertEquals("太极剑", entry.getProjectName());
        // The uploaded video is stored as a file named after the entry's VideoVu under the
        // letvcloud folder in the temp directory.
        assertTrue(new File(new File(System.getProperty("java.io.tmpdir"), "letvcloud"), entry.getVideoVu() + ".mp4").isFile());
        View cell = grid.getAdapter().getView(1, null, grid);
        cell.findViewById(R.id.vote_text).performClick();
        // The second entrant has not voted for this entry yet, so the vote is accepted.
        waitForToast("投票成功");
        cell.findViewById(R.id.comment_layout).performClick();
        CompetitionCommentActivity comments = Robolectric.buildActivity(CompetitionCommentActivity.class, next(vote)).setup().get();
        ListView voters = (ListView) comments.findViewById(R.id.vote_list);
        // Exactly one voter, the second entrant, is listed for this entry.
        waitUntil(() -> voters.getAdapter().getCount() == 1);
        comments.voteClick(null);
        // Voting again from the comment screen is refused.
        waitForToast("您已经投过票了");
        comments.commentClick(null);
        typeIntoDialog("剑法漂亮");
        waitForToast("评论成功");
        comments.commentListClick(null);
        ListView said = (ListView) comments.findViewById(R.id.comment_list);
        waitUntil(() -> said.getAdapter().getCount() == 1);
        assertEquals("剑法漂亮", ((CommentBO) said.getAdapter().getItem(0)).getContent());
        comments.userInfoClick(null);
        // The user link on the comment screen points at the entry's owner, the first account.
        assertEquals(first.getUserInfo().getUserId(), next(comments).getStringExtra("user_id"));
    }

    /**
     * Checks the profile pages of a person, a coach and a venue. Following and messaging oneself
     * are refused, other accounts can be followed and messaged, and each page's extra controls
     * open the expected screens.
     */
    @Test
    public void personCoachAndVenuePagesFollowShareMessageAndOpenMoreButNotForOneself() throws Exception {
        RegistrationBO coach = loginNewUser(1);
        RegistrationBO venue = loginNewUser(2);
        // No screen sends a venue's photos (registration passes none): the server is given two.
        JsonArray imgs = new JsonArray();
        imgs.add("http://127.0.0.1/a.png");
        imgs.add("http://127.0.0.1/b.png");
        // The photos are written onto the venue's user record before any venue page is built, so
        // the page's load picks them up.
        db().get(Db.USER, venue.getUserInfo().getUserId()).add("imgs", imgs);
        VenuesDetailActivity ownVenue = venuePage(venue);
        ownVenue.findViewById(R.id.follow_btn).performClick();
        // The venue is still the logged-in account, so following its own page is refused.
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
        RegistrationBO person = loginNewUser(0);

        PersonDataActivity ownPage = Robolectric.buildActivity(PersonDataActivity.class,
                new Intent().putExtra("user_id", person.getUserInfo().getUserId())).setup().get();
        // The scroll view becomes visible only after the profile has loaded. Clicks before that
        // would act on an empty page.
        waitUntil(() -> ownPage.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        ownPage.findViewById(R.id.follow_btn).performClick();
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
        ownPage.messageClick(null);
        assertEquals("不能发消息给自己", ShadowToast.getTextOfLatestToast());
        ownPage.onRightBtnClick();
        // Sharing is still allowed on one's own page. It opens a system chooser.
        assertEquals(Intent.ACTION_CHOOSER, next(ownPage).getAction());

        CoachDataActivity coachPage = Robolectric.buildActivity(CoachDataActivity.class,
                new Intent().putExtra("coach_id", coach.getUserInfo().getUserId())).setup().get();
        waitUntil(() -> coachPage.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        coachPage.findViewById(R.id.follow_btn).performClick();
        // The follow button is disabled once the follow succeeds, which is how the test knows the
        // call has finished.
        waitUntil(() -> !coachPage.findViewById(R.id.follow_btn).isEnabled());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        coachPage.onRightBtnClick();
        Intent shared = next(coachPage);
        // The chooser wraps the real share intent under EXTRA_INTENT, and that inner intent must
        // carry non-empty text.
        assertTrue(((Intent) shared.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).length() > 0);
        coachPage.messageClick(null);
        Intent toChat = next(coachPage);
        assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());
        assertEquals(coach.getUserInfo().getUserId(), toChat.getStringExtra("user_id"));

        VenuesDetailActivity venuePage = venuePage(venue);
        ViewPager photos = (ViewPager) venuePage.findViewById(R.id.view_pager);
        // Two photo pages, one for each address written to the record above.
        assertEquals(2, photos.getAdapter().getCount());
        Object page = photos.getAdapter().instantiateItem(photos, 1);
        // The page at index 1 carries a 2/2 label, counting from 1 out of 2.
        assertNotNull(findText((View) page, "2/2"));
        ViewPager covers = (ViewPager) venuePage.findViewById(R.id.cover_view_pager);
        find((View) covers.getAdapter().instantiateItem(covers, 0), android.widget.ImageView.class).performClick();
        // Tapping a cover image opens the photo pager.
        assertEquals(View.VISIBLE, photos.getVisibility());
        assertEquals("场馆简介", text(venuePage.getSupportFragmentManager().findFragmentById(R.id.intro_fragment).getView(), R.id.intro_text));
        venuePage.findViewById(R.id.follow_btn).performClick();
        waitUntil(() -> !venuePage.findViewById(R.id.follow_btn).isEnabled());
        venuePage.messageClick(null);
        assertEquals(venue.getUserInfo().getUserId(), next(venuePage).getStringExtra("user_id"));
        ListView activities = venuePage.getSupportFragmentManager().findFragmentById(R.id.course_list_fragment).getView()
                .findViewById(R.id.activity_listView);
        // The more button in the first row of the activity list opens the full course list with
        // course_type 2.
        activities.getAdapter().getView(0, null, activities).findViewById(R.id.more_btn).performClick();
        Intent more = next(venuePage);
        assertEquals(CourseListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(2, more.getIntExtra("course_type", 0));
        List<UserItemBO> follows = call((ActionCallbackListener<List<UserItemBO>> c) -> action().getFollowList(c, 1));
        // The person followed the coach and the venue, so the follow list holds 2.
        assertEquals(2, follows.size());

    }

    /**
     * A coach sets booking prices, a free weekday and hours, and an address. A person then books
     * that coach from the chat screen, and the coach sees the booking listed.
     */
    @Test
    public void aPersonBooksACoachFromTheChatAndTheCoachSetsBookingTimesAndSeesTheBooking() throws Exception {
        RegistrationBO coach = loginNewUser(1);
        BookingSettingActivity setting = Robolectric.buildActivity(BookingSettingActivity.class).setup().get();
        // Waits until the current settings have loaded before any field is edited.
        waitForField(setting, "settingBO");
        ((NormalEditWidget) setting.findViewById(R.id.one_for_one_edit)).setText("200");
        ((NormalEditWidget) setting.findViewById(R.id.one_for_two_edit)).setText("300");
        ((EditText) setting.findViewById(R.id.content_edit)).setText("周末有空");
        setting.findViewById(R.id.free_time_select).performClick();
        Intent toFree = next(setting);
        AddActivityTimeActivity free = Robolectric.buildActivity(AddActivityTimeActivity.class, toFree).setup().get();
        free.onRightBtnClick();
        // The free-time screen refuses to confirm until a weekday is chosen.
        assertEquals("请选择空闲星期", ShadowToast.getTextOfLatestToast());
        free.weekClick(null);
        Intent toWeeks = next(free);
        MultiChooseActivity weeks = Robolectric.buildActivity(MultiChooseActivity.class, toWeeks).setup().get();
        // Row 5 of the weekday list ends up saved as 星期六, the weekday that appears in the saved
        // time string below.
        clickRow((ListView) weeks.findViewById(R.id.listView), 5);
        weeks.onRightBtnClick();
        shadowOf(free).receiveResult(toWeeks, Activity.RESULT_OK, shadowOf(weeks).getResultIntent());
        free.beginTimeClick(null);
        pick(19, 0);
        free.endTimeClick(null);
        pick(21, 0);
        free.onRightBtnClick();
        // The free-time screen's result is sent back to the settings screen the same way every
        // child screen's result is.
        shadowOf(setting).receiveResult(toFree, Activity.RESULT_OK, shadowOf(free).getResultIntent());
        setting.findViewById(R.id.address_select).performClick();
        Intent toAddress = next(setting);
        // The stubbed location must be in place before the address screen is built.
        System.setProperty("stub.location", "39.93,116.45,北京市朝阳区工体北路1号");
        AddressEditActivity address = Robolectric.buildActivity(AddressEditActivity.class, toAddress).setup().get();
        waitUntil(() -> address.findViewById(R.id.location_select).isEnabled());
        address.useLocationClick(null);
        shadowOf(setting).receiveResult(toAddress, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        assertEquals("北京市朝阳区工体北路1号", ((SelectEditWidget) setting.findViewById(R.id.address_select)).getTitleText());
        setting.onRightBtnClick();
        waitForToast("修改私人预约设置成功");
        BookingSettingBO saved = call((ActionCallbackListener<BookingSettingBO> c) -> action().getBookingSetting(c));
        assertEquals("200", saved.getOneToOne());
        assertEquals("周末有空", saved.getContent());
        // The saved entry joins the weekday and the 19:00 to 21:00 range with two spaces.
        assertEquals("星期六  19:00至21:00", saved.getTimes().get(0));

        loginNewUser(0);
        CoachDataActivity page = Robolectric.buildActivity(CoachDataActivity.class,
                new Intent().putExtra("coach_id", coach.getUserInfo().getUserId())).setup().get();
        waitUntil(() -> page.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        // The person sees the coach's free time on the coach page.
        assertTrue(text(page, R.id.free_time_text).contains("星期六  19:00至21:00"));
        page.bookingClick(null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next(page)).setup().get();
        // The chat screen's right button starts the booking form.
        chat.onRightBtnClick();
        AddBookingActivity booking = Robolectric.buildActivity(AddBookingActivity.class, next(chat)).setup().get();
        booking.onRightBtnClick();
        // Fields are checked in order: the name first, then the time once a name and phone are
        // given.
        assertEquals("请输入称呼", ShadowToast.getTextOfLatestToast());
        ((NormalEditWidget) booking.findViewById(R.id.name_edit)).setText("王先生");
        ((NormalEditWidget) booking.findViewById(R.id.phone_edit)).setText("13900000000");
        booking.onRightBtnClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        booking.selectTimeClick(null);
        Intent toTime = next(booking);
        // The booking form opens the time editor with edit_time 2.
        assertEquals(2, toTime.getIntExtra("edit_time", 0));
        EditTimeActivity time = Robolectric.buildActivity(EditTimeActivity.class, toTime).setup().get();
        time.onRightBtnClick();
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        // A missing date keeps the time editor open.
        assertFalse(time.isFinishing());
        time.dayClick(null);
        pick(2030, 1, 15);
        time.beginTimeClick(null);
        pick(9, 0);
        time.endTimeClick(null);
        pick(10, 0);
        time.onRightBtnClick();
        shadowOf(booking).receiveResult(toTime, Activity.RESULT_OK, shadowOf(time).getResultIntent());
        booking.onRightBtnClick();
        waitForToast("预约成功");
        // A successful booking starts the coach page.
        assertEquals(CoachDataActivity.class.getName(), next(booking).getComponent().getClassName());

        loginAs(coach);
        BookingListActivity list = Robolectric.buildActivity(BookingListActivity.class).setup().get();
        ListView bookings = refreshableList(list, R.id.listView);
        // One booking plus the two wrapper rows.
        waitUntil(() -> bookings.getAdapter().getCount() == 3);
        BookingItemBO item = (BookingItemBO) bookings.getAdapter().getItem(1);
        // The booking time joins the formatted date and the hour range with one space.
        assertEquals("2030年01月15日 09:00至10:00", item.getTime());
        clickRow(bookings, 1);
        // Clicking a booking opens the booker's person page.
        assertEquals(PersonDataActivity.class.getName(), next(list).getComponent().getClassName());
    }

    /**
     * Covers the wallet: balance shown, recharges that fail, are sent or succeed, setting and
     * changing the pay password, recovering it by code, and the bill list.
     */
    @Test
    public void walletShowsTheBalanceRechargesSetsChangesAndRecoversThePayPasswordAndListsBills() throws Exception {
        RegistrationBO me = loginNewUser(0);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // A new account shows a balance of 0.0 and an unset password.
        waitUntil(() -> "0.0".equals(text(wallet, R.id.balance_text)) && "未设置".equals(text(wallet, R.id.setting_text)));

        wallet.findViewById(R.id.recharge_text).performClick();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, next(wallet)).setup().get();
        recharge.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.money_edit)).setText("50");
        recharge.findViewById(R.id.confirm_btn).performClick();
        // With the Alipay switch off, the default payment fails.
        waitForToast("支付失败");
        List<PayReq> sent = new ArrayList<>();
        // Swaps the recharge screen's payment api for a fake that records each request and reports
        // false, so no real request is sent.
        ReflectionHelpers.setField(recharge, "api", new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq request) {
                sent.add(request);
                return false;
            }
        });
        recharge.findViewById(R.id.wechat_layout).performClick();
        recharge.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> sent.size() == 1);
        // The request carries a prepay id starting with wx. The balance stays at 0 because no
        // payment confirmation arrives for it.
        assertTrue(sent.get(0).prepayId.startsWith("wx"));
        assertEquals(0f, call((ActionCallbackListener<Float> c) -> action().getUserBalance(c)), 0.001f);
        // With the switch on, the Alipay recharge succeeds. The switch is turned off again
        // straight away so later steps are not affected.
        AlipayPaid.set(true);
        recharge.findViewById(R.id.alipay_layout).performClick();
        recharge.findViewById(R.id.confirm_btn).performClick();
        waitForToast("支付成功");
        AlipayPaid.set(false);

        wallet.findViewById(R.id.password_layout).performClick();
        Dialog dialog = (Dialog) field(wallet, "dialog");
        // The first click opens a dialog asking for the password twice.
        GridPasswordView grid = (GridPasswordView) dialog.findViewById(R.id.password_view);
        grid.setText("111111");
        grid.setText("222222");
        // Entering two different passwords shows a mismatch warning in the dialog. The next two
        // matching entries set the password.
        assertEquals("两次输入不一致，请重新输入！", text(dialog.findViewById(android.R.id.content), R.id.warning_text));
        grid.setText("111111");
        grid.setText("111111");
        waitForToast("设置密码成功");
        wallet.findViewById(R.id.password_layout).performClick();
        // Once a password is set, the same row opens the password options screen instead.
        assertEquals(PayPasswordActivity.class.getName(), next(wallet).getComponent().getClassName());
        MyWalletActivity reopened = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // A freshly built wallet shows the 50 from the single successful recharge and a set
        // password.
        waitUntil(() -> "50.0".equals(text(reopened, R.id.balance_text)) && "已设置".equals(text(reopened, R.id.setting_text)));
        reopened.findViewById(R.id.password_layout).performClick();
        PayPasswordActivity change = Robolectric.buildActivity(PayPasswordActivity.class, next(reopened)).setup().get();
        ListView choices = (ListView) change.findViewById(R.id.list_view);
        clickRow(choices, 0);
        // Row 0 is the change option. Its dialog takes the old password, then the new one twice.
        GridPasswordView changeGrid = (GridPasswordView) ((Dialog) field(change, "dialog")).findViewById(R.id.password_view);
        changeGrid.setText("111111");
        changeGrid.setText("333333");
        changeGrid.setText("333333");
        waitUntil(change::isFinishing);
        assertEquals("设置密码成功", ShadowToast.getTextOfLatestToast());

        PayPasswordActivity again = Robolectric.buildActivity(PayPasswordActivity.class).setup().get();
        clickRow((ListView) again.findViewById(R.id.list_view), 1);
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, next(again)).setup().get();
        // Row 1 is the recovery screen. Sending a code stores it in the server store under the
        // account's phone.
        find.findViewById(R.id.code_btn).performClick();
        waitForToast("发送成功");
        List<com.google.gson.JsonObject> codes = db().find("code", "phone", me.getUserInfo().getPhone());
        ((EditText) find.findViewById(R.id.code_edit)).setText(codes.get(codes.size() - 1).get("code").getAsString());
        ((EditText) find.findViewById(R.id.password_edit)).setText("444444");
        find.findViewById(R.id.confirm_btn).performClick();
        waitUntil(find::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        // The reset password is saved on the user record as payPwd.
        assertEquals("444444", db().get(Db.USER, me.getUserInfo().getUserId()).get("payPwd").getAsString());

        reopened.findViewById(R.id.bill_layout).performClick();
        BillListActivity bills = Robolectric.buildActivity(BillListActivity.class, next(reopened)).setup().get();
        ListView billRows = refreshableList(bills, R.id.listView);
        waitUntil(() -> billRows.getAdapter().getCount() == 3);
        // One bill, the 50 recharge, shown as +50.00 between the two wrapper rows.
        assertEquals("+50.00", ((BillBO) billRows.getAdapter().getItem(1)).getAmount());
    }

    /**
     * The map returns the current place or fails on an unknown address, and the address editor
     * builds an address from country, city and detail.
     */
    @Test
    public void theMapReturnsTheCurrentPlaceOrShowsAnAddressAndTheAddressEditorBuildsOne() throws Exception {
        System.setProperty("stub.location", "31.23,121.47,上海市黄浦区人民广场");
        MapActivity here = Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("map_type", 1)).setup().get();
        // Runs the queued main-thread work so the stubbed location has been received before
        // confirming.
        shadowOf(Looper.getMainLooper()).idle();
        here.onRightBtnClick();
        Intent place = shadowOf(here).getResultIntent();
        // The result carries the stubbed latitude, longitude and address text.
        assertEquals(31.23, place.getDoubleExtra("latitude", 0), 0.0001);
        assertEquals(121.47, place.getDoubleExtra("longitude", 0), 0.0001);
        assertEquals("上海市黄浦区人民广场", place.getStringExtra("address"));

        MapActivity lost = Robolectric.buildActivity(MapActivity.class,
                new Intent().putExtra("map_type", 2).putExtra("map_address", "无名小镇")).setup().get();
        // An address that cannot be found closes the map with a failure toast.
        waitUntil(lost::isFinishing);
        assertEquals("教练地址检索失败！", ShadowToast.getTextOfLatestToast());

        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
        edit.onRightBtnClick();
        // The address editor checks its fields in order: country, then detail.
        assertEquals("请选择国家", ShadowToast.getTextOfLatestToast());
        edit.countryClick(null);
        Intent toCountry = next(edit);
        ChooseCountryActivity countries = Robolectric.buildActivity(ChooseCountryActivity.class, toCountry).setup().get();
        ListView countryRows = (ListView) countries.findViewById(R.id.listView);
        waitUntil(() -> countryRows.getAdapter() != null && countryRows.getAdapter().getCount() > 0);
        clickRow(countryRows, 0);
        // The country list's own result code and data are forwarded to the editor.
        shadowOf(edit).receiveResult(toCountry, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        String country = ((SelectEditWidget) edit.findViewById(R.id.country_select)).getTitleText();
        // The city list loads after a country is chosen, so the city picker is opened only once it
        // is there.
        waitUntil(() -> field(edit, "cityList") != null);
        edit.cityClick(null);
        pickFirst();
        String city = ((SelectEditWidget) edit.findViewById(R.id.city_select)).getTitleText();
        edit.onRightBtnClick();
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.address_detail_edit)).setText("南京路100号");
        edit.onRightBtnClick();
        // The result address joins country, city and detail with single spaces.
        assertEquals(country + " " + city + " 南京路100号", shadowOf(edit).getResultIntent().getStringExtra("map_address"));
    }

    /**
     * The share entry on the My tab invites a friend, and a side-menu entry opens the shop in the
     * in-app browser.
     */
    @Test
    public void inviteAFriendFromTheMyTabAndOpenTheShopFromTheMenu() throws Exception {
        loginNewUser(0);
        MainTabbarActivity main = Robolectric.buildActivity(MainTabbarActivity.class).setup().get();
        // Clears intents started during setup, so next(main) returns the share intent.
        shadowOf(main).clearNextStartedActivities();
        main.myShareClick();
        Intent invite = next(main);
        assertEquals(Intent.ACTION_CHOOSER, invite.getAction());
        // The invite text inside the chooser's wrapped intent must contain downApplication.
        assertTrue(((Intent) invite.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("downApplication"));

        ViewGroup sliding = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // The side menu is the last child of the content root's first child.
        ListView menu = sliding.getChildAt(sliding.getChildCount() - 1).findViewById(R.id.listView);
        // The fifteenth menu entry, at position 14, starts the browser.
        menu.performItemClick(menu.getAdapter().getView(14, null, menu), 14, 14);
        Intent toShop = next(main);
        BrowserActivity shop = Robolectric.buildActivity(BrowserActivity.class, toShop).setup().get();
        assertEquals("功夫者商城", text(shop, R.id.nav_text_title));
        // The browser shows the shop title and loads the fixed shop address.
        assertEquals("http://weidian.com/?userid=100000000&wfr=c", shadowOf((WebView) shop.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * Calls the app's actions directly, with no screens, for bank cards, withdrawal, filters and
     * shows.
     */
    @Test
    public void bankCardWithdrawalFiltersAndShowForwardingWorkThroughTheAppsCalls() throws Exception {
        loginNewUser(0);
        // Card info is refused until a card is bound.
        assertEquals("请先绑定银行卡", refusal((ActionCallbackListener<BankCardBO> c) -> action().getBankCardInfo(c)));
        call((ActionCallbackListener<Object> c) -> action().addBankCard(c, "王五", "工商银行", "6222020200112233445", "北京分行"));
        BankCardBO card = call((ActionCallbackListener<BankCardBO> c) -> action().getBankCardInfo(c));
        assertEquals("王五 工商银行 6222020200112233445 北京分行", card.getRealName() + " " + card.getBankName() + " " + card.getBankCardNumber() + " " + card.getBranchName());
        // Withdrawing with a balance of 0 is refused.
        assertEquals("余额不足", refusal((ActionCallbackListener<Void> c) -> action().cash(c, 10)));
        topUp(20);
        // A top-up of 20 followed by a withdrawal of 15 leaves 20 - 15 = 5.
        call((ActionCallbackListener<Void> c) -> action().cash(c, 15));
        assertEquals(5f, call((ActionCallbackListener<Float> c) -> action().getUserBalance(c)), 0.001f);
        assertFalse(call((ActionCallbackListener<List<ConditionBO>> c) -> action().getCategory(c, 1)).isEmpty());
        assertFalse(call((ActionCallbackListener<List<ConditionBO>> c) -> action().getFilter(c, 1)).isEmpty());
        String photo = tempFile("show.png").getPath();
        call((ActionCallbackListener<Void> c) -> action().addShow(c, "", photo, "今天练拳", "", 0, 0, 2));
        ShowBO show = call((ActionCallbackListener<List<ShowBO>> c) -> action().getMyShowList(c, 1)).get(0);
        // One share of the show gives a share list of one user.
        call((ActionCallbackListener<Void> c) -> action().shareShow(c, show.getId()));
        assertEquals(1, call((ActionCallbackListener<List<UserSimpleBO>> c) -> action().getShowShareList(c, show.getId())).size());
    }

    // ---- helpers ----

    /** Raises the logged-in user's balance as a paid Alipay recharge does (order type 3, then the provider's notify). */
    private static void topUp(float amount) throws Exception {
        // Order type 3 with an empty target id creates a recharge order for the given amount.
        OrderItemBO order = call((ActionCallbackListener<OrderItemBO> c) -> action().generateOrder(c, 3, "", amount));
        AlipayPaid.set(true);
        // The order's content, amount, id and notify address make up the pay string that PayTask
        // sends.
        String result = new PayTask(null).pay(new AlipayInfo().getPayInfo("商品名", order.getContent(), order.getAmount(),
                order.getOrderId(), order.getAlipay_notify_url()), true);
        // Turned off right after paying, so a later payment in the same test fails unless it turns
        // the switch on itself.
        AlipayPaid.set(false);
        // A result starting with resultStatus={9000} means the payment succeeded. The full result
        // is the assertion message.
        assertTrue(result, result.startsWith("resultStatus={9000}"));
    }

    /**
     * Fills every entry field on the join form. The birth date is chosen through the date picker
     * that the birth text opens.
     */
    private static void fillEntry(JoinCompetitionActivity join, String name, String work) {
        ((NormalEditWidget) join.findViewById(R.id.user_name_edit)).setText(name);
        ((NormalEditWidget) join.findViewById(R.id.work_name_edit)).setText(work);
        join.findViewById(R.id.birth_text).performClick();
        pick(1990, 5, 20);
        ((NormalEditWidget) join.findViewById(R.id.phone_edit)).setText("13900001111");
        ((NormalEditWidget) join.findViewById(R.id.mail_edit)).setText("a@b.cn");
        ((EditText) join.findViewById(R.id.intro_edit)).setText("练武十年");
    }

    /**
     * Rebuilds the event detail for the current account, waits for its name to load, then presses
     * join so that next returns the join intent.
     */
    private static CompetitionDetailActivity detail(Intent toDetail) throws Exception {
        CompetitionDetailActivity detail = Robolectric.buildActivity(CompetitionDetailActivity.class, toDetail).setup().get();
        waitUntil(() -> text(detail, R.id.name_text).length() > 0);
        detail.joinClick(null);
        return detail;
    }

    /**
     * Opens a venue page for the given account and returns it once the name has loaded.
     */
    private static VenuesDetailActivity venuePage(RegistrationBO venue) throws Exception {
        VenuesDetailActivity page = Robolectric.buildActivity(VenuesDetailActivity.class,
                new Intent().putExtra("user_id", venue.getUserInfo().getUserId())).setup().get();
        waitUntil(() -> text(page, R.id.name_text).length() > 0);
        return page;
    }

    /** Types into the EditText of the latest dialog and presses its positive button. */
    private static void typeIntoDialog(String text) {
        // The cast assumes the latest dialog is the support library's AlertDialog.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the positive button queued, so its effects are done before the caller
        // checks them.
        idle();
    }
}
