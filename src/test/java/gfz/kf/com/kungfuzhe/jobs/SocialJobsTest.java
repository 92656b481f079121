/*
 * Drives the app's screens end to end under Robolectric for chat, notices, the 我 tab and shows.
 * Each test registers or logs in users and seeds server state with action() calls run through
 * call. It then builds activities, clicks their views and waits for lists, toasts or notifications
 * to reach an expected state. Screens are chained by building the next activity from the intent
 * the previous one started, and results are handed back with receiveResult. Chat tests switch the
 * logged-in user through chatLogin, so every step acts as whoever logged in last.
 */
package gfz.kf.com.kungfuzhe.jobs;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.duanqu.qupai.sdk.android.RecordActivity;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.easeui.controller.EaseUI;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.AppTestBase;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.AddShowActivity;
import gfz.kf.com.kungfuzhe.activity.AddShowCommentActivity;
import gfz.kf.com.kungfuzhe.activity.ChatActivity;
import gfz.kf.com.kungfuzhe.activity.CoachDataActivity;
import gfz.kf.com.kungfuzhe.activity.CustomerServiceActivity;
import gfz.kf.com.kungfuzhe.activity.DynamicContentActivity;
import gfz.kf.com.kungfuzhe.activity.MainShowActivity;
import gfz.kf.com.kungfuzhe.activity.MainTabbarActivity;
import gfz.kf.com.kungfuzhe.activity.MapActivity;
import gfz.kf.com.kungfuzhe.activity.MyShowActivity;
import gfz.kf.com.kungfuzhe.activity.MyShowCollectListActivity;
import gfz.kf.com.kungfuzhe.activity.MyWalletActivity;
import gfz.kf.com.kungfuzhe.activity.OrderListActivity;
import gfz.kf.com.kungfuzhe.activity.UserListActivity;
import gfz.kf.com.kungfuzhe.util.MD5Util;
import gfz.kf.com.model.CoachOrderBO;
import gfz.kf.com.model.CourseItemBO;
import gfz.kf.com.model.DynamicsBO;
import gfz.kf.com.model.OrderItemBO;
import gfz.kf.com.model.UserInfoBO;
import gfz.kf.com.model.UserItemBO;
import gfz.kf.com.model.mainPage.ShowBO;
import gfz.kf.com.model.registration.RegistrationBO;
import gfz.kf.com.model.staticListView.MyItemBO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat, notices, the 我 tab and shows, as a user runs them. */
public class SocialJobsTest extends AppTestBase {

    @After
    public void clearSettings() {
        // System properties last for the whole JVM, so the values the show-publishing test sets
        // are removed after every test and cannot reach a later test.
        System.clearProperty("stub.qupai.video");
        System.clearProperty("stub.location");
    }

    /**
     * One message from the person to the coach is followed from the notification into the coach's
     * chat list with its unread badge. The coach then replies, reports and clears the chat, and
     * finally the person deletes the conversation with a left swipe.
     */
    @Test
    public void aMessageIsNotifiedListedUnreadAnsweredReportedAndCleared() throws Exception {
        RegistrationBO person = register(newPhone(), 0);
        RegistrationBO coach = register(newPhone(), 1);
        chatLogin(coach);
        ActivityController<MainTabbarActivity> coachApp = Robolectric.buildActivity(MainTabbarActivity.class).setup();
        MainTabbarActivity main = coachApp.get();
        main.findViewById(R.id.message_layout).performClick();
        // The coach's screen is paused and stopped before the person sends, and noActivityInFront
        // also empties EaseUI's list, so no coach screen is in front when the message arrives.
        coachApp.pause().stop();
        noActivityInFront();

        chatLogin(person);
        CoachDataActivity page = Robolectric.buildActivity(CoachDataActivity.class,
                new Intent().putExtra("coach_id", id(coach))).setup().get();
        // The page loads asynchronously, so messageClick is only used once the scroll view has
        // become visible.
        waitUntil(() -> page.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        page.messageClick(null);
        // The chat screen is built from the intent messageClick started, so it opens with whatever
        // the coach page put into that intent.
        ActivityController<ChatActivity> personChat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        send(personChat.get(), "教练您好");
        personChat.pause().stop();

        chatLogin(coach);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The texts of all posted notifications are joined with ';' and used as the assertion
        // message, so a failure prints every notification text.
        String posted = "";
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            posted += notification.extras.getCharSequence(Notification.EXTRA_TEXT) + ";";
        }
        assertTrue(posted, posted.contains("您有新消息到"));

        // Starting and resuming the stopped coach screen brings its chat list back, and the test
        // waits until it holds exactly one conversation.
        coachApp.start().resume();
        ListView chats = list(part(main, R.id.message_fragment, R.id.chat_fragment));
        waitUntil(() -> rows(chats) == 1);
        // The tab badge is the second child of the message icon's parent; one unread message makes
        // it read 1.
        TextView tabBadge = (TextView) ((ViewGroup) main.findViewById(R.id.message_image).getParent()).getChildAt(1);
        assertEquals("1", tabBadge.getText().toString());
        View row = row(chats, 0);
        assertEquals(person.getUserInfo().getPhone(), text(row, R.id.name_text));
        assertEquals("教练您好", text(row, R.id.content_text));
        assertEquals("1", text(row, R.id.badge_view));

        // performItemClick takes the adapter position, so the header count is added to data index
        // 0.
        chats.performItemClick(row, chats.getHeaderViewsCount(), 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        send(chat, "欢迎来上课");
        ListView messages = find(chat.findViewById(R.id.main_layout), ListView.class);
        // Two messages are counted after one send, so the history shows the person's greeting as
        // well as the reply.
        assertEquals(2, messages.getAdapter().getCount());
        chat.findViewById(R.id.nav_right_btn).performClick();
        tapSheetItem("举报");
        waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        chat.findViewById(R.id.nav_right_btn).performClick();
        tapSheetItem("清空聊天记录");
        // Clearing the history empties the adapter at once, with no wait.
        assertEquals(0, messages.getAdapter().getCount());

        chatLogin(person);
        MainTabbarActivity personApp = Robolectric.buildActivity(MainTabbarActivity.class).setup().get();
        personApp.findViewById(R.id.message_layout).performClick();
        ListView personChats = list(part(personApp, R.id.message_fragment, R.id.chat_fragment));
        waitUntil(() -> rows(personChats) == 1);
        // The person has one unread row, which is the coach's reply.
        assertEquals("1", text(row(personChats, 0), R.id.badge_view));
        swipeLeft(personChats, row(personChats, 0));
        // The swipe must scroll the row by a positive amount before its delete button is tapped.
        assertTrue(row(personChats, 0).getScrollX() > 0);
        row(personChats, 0).findViewById(R.id.delete).performClick();
        waitUntil(() -> rows(personChats) == 0);
    }

    @Test
    public void withdrawingFromTheWalletOpensAChatWithCustomerService() throws Exception {
        // The wallet's cash button leads to customer service, whose contact button opens a chat
        // titled 校内主任. The sent text is then read back as the last message of the conversation
        // with id "1".
        chatLogin(loginNewUser(0));
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.cashClick(null);
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        service.contactClick(null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(service).getNextStartedActivity()).setup().get();
        assertEquals("校内主任", text(chat, R.id.nav_text_title));
        send(chat, "我要提现");
        assertEquals("我要提现", EMChatManager.getInstance().getConversation("1").getLastMessage().getBody().getMessage());
    }

    @Test
    public void noticesOfABookingAnOrderAndAFanOpenTheirScreensAndAreReadAndDeleted() throws Exception {
        RegistrationBO coach = loginNewUser(1);
        String courseId = freeCourse();
        loginNewUser(0);
        // Three calls made as the second user (a booking, an order for the free course and a
        // follow) are expected to give the coach exactly three notices.
        call((ActionCallbackListener<Void> c) -> action().addBooking(c, "小王", "13900000000", "周六上午", id(coach)));
        call((ActionCallbackListener<OrderItemBO> c) -> action().generateOrder(c, 0, courseId, 0));
        call((ActionCallbackListener<Void> c) -> action().followUser(c, id(coach)));

        loginAs(coach);
        MainTabbarActivity main = Robolectric.buildActivity(MainTabbarActivity.class).setup().get();
        main.findViewById(R.id.message_layout).performClick();
        // second_rb switches the message tab to its notices part, which must be visible before its
        // list is read.
        main.findViewById(R.id.second_rb).performClick();
        Fragment dynamics = part(main, R.id.message_fragment, R.id.dynamics_fragment);
        waitUntil(dynamics::isVisible);
        ListView notices = list(dynamics);
        waitUntil(() -> rows(notices) == 3);

        // Each notice opens a different screen. The booking opens a content screen whose text is
        // built from the booking's name and time, the order opens the order list, and the follow
        // opens the user list with type 1.
        Intent open = openNotice(main, notices, "新的预约");
        assertEquals(DynamicContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("小王预约了您的私教课: 周六上午", open.getStringExtra("dymanic_content"));
        assertEquals(OrderListActivity.class.getName(), openNotice(main, notices, "新的订单").getComponent().getClassName());
        open = openNotice(main, notices, "新的关注");
        assertEquals(UserListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("user_list_type", 0));
        // Page 1 of the notices is polled on the server until none is unread, after all three were
        // opened.
        waitUntil(() -> {
            for (DynamicsBO notice : call((ActionCallbackListener<List<DynamicsBO>> c) -> action().getDynamicsList(c, 1))) {
                if (!notice.isRead()) {
                    return false;
                }
            }
            return true;
        });

        View row = row(notices, 0);
        swipeLeft(notices, row);
        assertTrue(row.getScrollX() > 0);
        // The swipe must scroll the row by exactly the delete button's width, which leaves it
        // fully open.
        assertEquals(row.findViewById(R.id.delete).getWidth(), row.getScrollX());
        row.findViewById(R.id.delete).performClick();
        // Deleting the first row removes it both on screen and on the server's page 1, so three
        // notices become two in both places.
        waitUntil(() -> rows(notices) == 2);
        assertEquals(2, call((ActionCallbackListener<List<DynamicsBO>> c) -> action().getDynamicsList(c, 1)).size());
    }

    @Test
    public void aPersonSignsInOnceADayAndOpensFollowsShowsAndCollections() throws Exception {
        RegistrationBO coach = register(newPhone(), 1);
        loginNewUser(0);
        call((ActionCallbackListener<Void> c) -> action().followUser(c, id(coach)));
        String image = tempFile("my-show.png").getPath();
        // The show's id is taken as the first entry of page 1 of the user's shows, then that show
        // is collected.
        call((ActionCallbackListener<Void> c) -> action().addShow(c, "", image, "我的拳", "", 0, 0, 2));
        String showId = call((ActionCallbackListener<List<ShowBO>> c) -> action().getMyShowList(c, 1)).get(0).getId();
        call((ActionCallbackListener<Void> c) -> action().collectShow(c, showId));

        MainTabbarActivity main = Robolectric.buildActivity(MainTabbarActivity.class).setup().get();
        main.findViewById(R.id.my_layout).performClick();
        View page = part(main, R.id.my_fragment, R.id.person_data_fragment).getView();
        // The follow count reads 1 from the single follow made above.
        waitUntil(() -> text(page, R.id.follow_text).equals("1"));
        // Check-in is tapped twice. The first tap succeeds, the second on the same day is refused,
        // and the credit string is then asserted as 5.
        page.findViewById(R.id.check_in_layout).performClick();
        waitUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        page.findViewById(R.id.check_in_layout).performClick();
        waitUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", call((ActionCallbackListener<UserInfoBO> c) -> action().getUserInfo(c)).getCreditStr());

        page.findViewById(R.id.follow_layout).performClick();
        UserListActivity follows = Robolectric.buildActivity(UserListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView users = ((PullToRefreshListView) follows.findViewById(R.id.listView)).getRefreshableView();
        waitUntil(() -> rows(users) == 1);
        assertEquals(coach.getUserInfo().getNickname(), ((UserItemBO) item(users, 0)).getNickname());

        // Menu rows are matched by the title of their MyItemBO item, not by position.
        ListView menu = page.findViewById(R.id.list_view);
        tapMenuRow(menu, "我的展示");
        // Each menu row starts a screen; it is built from the started intent and its list must
        // reach one row.
        MyShowActivity shows = Robolectric.buildActivity(MyShowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView showList = ((PullToRefreshListView) shows.findViewById(R.id.listView)).getRefreshableView();
        waitUntil(() -> rows(showList) == 1);
        tapMenuRow(menu, "展示收藏");
        MyShowCollectListActivity collected = Robolectric.buildActivity(MyShowCollectListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView collectList = ((PullToRefreshListView) collected.findViewById(R.id.listView)).getRefreshableView();
        waitUntil(() -> rows(collectList) == 1);
        assertEquals(showId, ((ShowBO) item(collectList, 0)).getId());
    }

    @Test
    public void aCoachSeesFansStudentsAndOrders() throws Exception {
        // The student's order for the free course and follow are made before the coach logs back
        // in, so the coach page's fan count reaches 1.
        RegistrationBO coach = loginNewUser(1);
        String courseId = freeCourse();
        RegistrationBO student = loginNewUser(0);
        call((ActionCallbackListener<OrderItemBO> c) -> action().generateOrder(c, 0, courseId, 0));
        call((ActionCallbackListener<Void> c) -> action().followUser(c, id(coach)));

        loginAs(coach);
        MainTabbarActivity main = Robolectric.buildActivity(MainTabbarActivity.class).setup().get();
        main.findViewById(R.id.my_layout).performClick();
        View page = part(main, R.id.my_fragment, R.id.coach_data_fragment).getView();
        waitUntil(() -> text(page, R.id.fans_text).equals("1"));
        // The student's phone is expected as the nickname shown in the fan list, the student list
        // and the order.
        String name = student.getUserInfo().getPhone();

        page.findViewById(R.id.fans_layout).performClick();
        // The fans row opens the user list with type 1 and 学员管理 opens it with type 2; in both the
        // student is the single row.
        assertEquals(name, firstUser(shadowOf(main).getNextStartedActivity(), 1));
        ListView menu = page.findViewById(R.id.list_view);
        tapMenuRow(menu, "学员管理");
        assertEquals(name, firstUser(shadowOf(main).getNextStartedActivity(), 2));
        tapMenuRow(menu, "我的订单");
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView orderList = ((PullToRefreshListView) orders.findViewById(R.id.listView)).getRefreshableView();
        waitUntil(() -> rows(orderList) == 1);
        CoachOrderBO order = (CoachOrderBO) item(orderList, 0);
        assertEquals(name, order.getNickname());
        assertEquals("太极入门", order.getGoods());
    }

    @Test
    public void aShowIsPublishedWithAGalleryPhotoOrARecordedVideoAndThePlaceFromTheMap() throws Exception {
        loginNewUser(0);
        // The location property is set before any screen is built; it holds three comma-separated
        // values, and only its last value, the place name, is checked below.
        System.setProperty("stub.location", "39.91,116.40,北京市东城区");
        MainTabbarActivity main = Robolectric.buildActivity(MainTabbarActivity.class).setup().get();
        main.findViewById(R.id.add_layout).performClick();
        MainShowActivity pick = Robolectric.buildActivity(MainShowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        pick.albumClick(null);
        Intent gallery = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery pick is answered with RESULT_OK and a file uri, after which the picker
        // starts the add screen.
        shadowOf(pick).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(tempFile("gallery.png"))));
        AddShowActivity add = Robolectric.buildActivity(AddShowActivity.class, shadowOf(pick).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.content_edit)).setText("晨练");
        add.findViewById(R.id.location_layout).performClick();
        Intent where = shadowOf(add).getNextStartedActivityForResult().intent;
        MapActivity map = Robolectric.buildActivity(MapActivity.class, where).setup().get();
        waitUntil(() -> true);
        map.findViewById(R.id.nav_right_btn).performClick();
        // The map's result code and intent go back to the add screen as the answer to the request
        // it started, which fills in the place text.
        shadowOf(add).receiveResult(where, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("北京市东城区", text(add, R.id.location_text));
        publish(add);

        File video = tempFile("show.mp4");
        System.setProperty("stub.qupai.video", video.getPath());
        // the device decodes a frame of the video (Robolectric's retriever returns frames it is given, asked at time 1)
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The video path and its frame are set up before the video button is tapped. The recorder
        // is then built from the intent that button started, and its result is passed back to the
        // picker.
        pick.videoClick(null);
        Intent record = shadowOf(pick).getNextStartedActivityForResult().intent;
        RecordActivity recorder = Robolectric.buildActivity(RecordActivity.class, record).setup().get();
        shadowOf(pick).receiveResult(record, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        add = Robolectric.buildActivity(AddShowActivity.class, shadowOf(pick).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.content_edit)).setText("套路");
        publish(add);

        // Both shows come back on page 1, with the later video show at index 0 and the earlier
        // photo show, carrying the map's place, at index 1.
        List<ShowBO> shows = call((ActionCallbackListener<List<ShowBO>> c) -> action().getMyShowList(c, 1));
        assertEquals(2, shows.size());
        assertEquals("套路", shows.get(0).getContent());
        assertTrue(shows.get(0).isVideo() && shows.get(0).getVideoUrl().length() > 0);
        assertEquals("晨练", shows.get(1).getContent());
        assertEquals("北京市东城区", shows.get(1).getAddress());
    }

    @Test
    public void theShowDetailListsCommentsAndLikesAndTakesEachActionThenTheShowIsDeleted() throws Exception {
        RegistrationBO fan = register(newPhone(), 0);
        RegistrationBO me = loginNewUser(0);
        String image = tempFile("detail.png").getPath();
        call((ActionCallbackListener<Void> c) -> action().addShow(c, "", image, "看我的拳", "", 0, 0, 2));
        String showId = call((ActionCallbackListener<List<ShowBO>> c) -> action().getMyShowList(c, 1)).get(0).getId();
        loginAs(fan);
        // The fan's comment is added before this user logs back in, so the detail screen opens
        // with one comment.
        call((ActionCallbackListener<Void> c) -> action().addShowComment(c, showId, "好厉害"));
        loginAs(me);

        MyShowActivity mine = Robolectric.buildActivity(MyShowActivity.class).setup().get();
        ListView shows = ((PullToRefreshListView) mine.findViewById(R.id.listView)).getRefreshableView();
        waitUntil(() -> rows(shows) == 1);
        row(shows, 0).findViewById(R.id.comment_layout).performClick();
        AddShowCommentActivity detail = Robolectric.buildActivity(AddShowCommentActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        ListView comments = detail.findViewById(R.id.comment_list);
        ListView likes = detail.findViewById(R.id.like_list);
        waitUntil(() -> comments.getAdapter().getCount() == 1);

        detail.likeClick(null);
        waitUntil(() -> likes.getAdapter().getCount() == 1);
        // After a like, the detail screen shows the text 取消赞.
        assertTrue(findText(detail.getWindow().getDecorView(), "取消赞") != null);
        detail.commentClick(null);
        // The comment dialog is the latest dialog shown; its text field is filled in before the
        // positive button is clicked.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("谢谢");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> comments.getAdapter().getCount() == 2);
        ListView info = detail.findViewById(R.id.show_info_list_view);
        row(info, 0).findViewById(R.id.option_btn).performClick();
        tapSheetItem("收藏");
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        row(info, 0).findViewById(R.id.option_btn).performClick();
        tapSheetItem("举报");
        waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The 收藏 action is checked on the server, where the collection list must hold one show.
        assertEquals(1, call((ActionCallbackListener<List<ShowBO>> c) -> action().getShowCollectList(c, 1)).size());
        detail.shareClick(null);
        // shareClick starts an intent wrapping another under EXTRA_INTENT, and the wrapped
        // intent's text carries the show's content.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("看我的拳"));
        ListView shares = detail.findViewById(R.id.share_list);
        waitUntil(() -> shares.getAdapter().getCount() == 1);
        assertEquals(me.getUserInfo().getNickname(), text(row(shares, 0), R.id.name_text));

        // The show is deleted from the list screen that opened the detail, and afterwards both
        // that list and page 1 on the server are empty.
        row(shows, 0).findViewById(R.id.option_btn).performClick();
        tapSheetItem("删除");
        waitUntil(() -> rows(shows) == 0);
        assertEquals(0, call((ActionCallbackListener<List<ShowBO>> c) -> action().getMyShowList(c, 1)).size());
    }

    /** Logs the user in as the login screen does, the chat service included. */
    private static void chatLogin(RegistrationBO user) {
        loginAs(user);
        // The chat password is the MD5 of the user id. The callbacks do nothing with the outcome,
        // so later waits are what observe the login.
        EMChatManager.getInstance().login(id(user), MD5Util.getMD5(id(user)), new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    /** Activities of earlier tests are never stopped; drop them so the app counts as in the background. */
    private static void noActivityInFront() throws Exception {
        // The field is read by reflection on the instance EaseUI.getInstance returns, and that
        // list is emptied in place.
        Field field = EaseUI.class.getDeclaredField("activityList");
        field.setAccessible(true);
        ((List<?>) field.get(EaseUI.getInstance())).clear();
    }

    private static String id(RegistrationBO user) {
        return user.getUserInfo().getUserId();
    }

    /** A free online course of the logged-in coach, named 太极入门. */
    private static String freeCourse() throws Exception {
        String image = tempFile("course.png").getPath();
        // The course id returned is that of the first entry on page 1 of the logged-in user's
        // published online courses.
        call((ActionCallbackListener<Void> c) -> action().addOnlineCourse(c, image, 1, 1, 1, "太极入门", "简介", "", "", "",
                true, "0", false, "", ""));
        return call((ActionCallbackListener<List<CourseItemBO>> c) -> action().getMyPublishOnlineCourseList(c, 1)).get(0).getId();
    }

    private static void send(ChatActivity chat, String text) {
        View chatView = chat.findViewById(R.id.main_layout);
        // The text goes into the chat view's text field, and the view whose text is 发送 is then
        // tapped.
        find(chatView, EditText.class).setText(text);
        findText(chatView, "发送").performClick();
    }

    private static void publish(AddShowActivity add) throws Exception {
        add.findViewById(R.id.nav_right_btn).performClick();
        waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toasts makes the next publish wait for a fresh 发布成功 instead of matching
        // this one. Publishing must then start the tabbar screen.
        ShadowToast.reset();
        assertEquals(MainTabbarActivity.class.getName(), next(add).getComponent().getClassName());
    }

    /** Taps the notice with that title and returns the screen it opens. */
    private static Intent openNotice(MainTabbarActivity main, ListView notices, String title) {
        // Titles are compared on the data items that item returns, and the click uses the header
        // count plus the index as the position. If no title matches, an AssertionError names the
        // title.
        for (int i = 0; i < rows(notices); i++) {
            if (title.equals(((DynamicsBO) item(notices, i)).getTitle())) {
                notices.performItemClick(row(notices, i), notices.getHeaderViewsCount() + i, 0);
                return next(main);
            }
        }
        throw new AssertionError("no notice " + title);
    }

    /** Opens the user list the intent names and returns its first user's name. */
    private static String firstUser(Intent intent, int type) throws Exception {
        assertEquals(type, intent.getIntExtra("user_list_type", 0));
        UserListActivity screen = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        ListView users = refreshableList(screen, R.id.listView);
        waitUntil(() -> rows(users) == 1);
        return ((UserItemBO) item(users, 0)).getNickname();
    }

    private static void tapMenuRow(ListView menu, String title) {
        // The raw position i is used for both lookup and click, so header rows are counted and any
        // item that is not a MyItemBO is skipped. The clicked view is null.
        for (int i = 0; i < menu.getCount(); i++) {
            if (menu.getItemAtPosition(i) instanceof MyItemBO && title.equals(((MyItemBO) menu.getItemAtPosition(i)).getTitle())) {
                menu.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** A finger moving from the right edge to the left across the row. */
    private static void swipeLeft(ListView list, View row) {
        // The touch goes down 5 px inside the right edge, moves to the list's middle 50 ms later
        // and lifts 5 px from the left edge at 100 ms, all at the row's vertical centre. On a 480
        // px list that is x 475, then 240, then 5.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() - 5, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, y, 0));
    }

    private static Fragment part(MainTabbarActivity main, int tab, int part) {
        // Both ids must resolve: if the tab fragment is missing, the chained call throws
        // NullPointerException.
        return main.getSupportFragmentManager().findFragmentById(tab).getChildFragmentManager().findFragmentById(part);
    }

    private static ListView list(Fragment fragment) {
        // The fragment's view must contain a PullToRefreshListView, whose inner ListView is
        // returned.
        return find(fragment.getView(), PullToRefreshListView.class).getRefreshableView();
    }

    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Counts data rows only. When headers or footers wrap the adapter, the wrapped adapter is
        // counted, so one header and two notices give 2 rather than 3.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount()
                : adapter.getCount();
    }

    private static Object item(ListView list, int index) {
        // The index counts data rows, so it is shifted past the header views to an adapter
        // position.
        return list.getItemAtPosition(list.getHeaderViewsCount() + index);
    }

    /** The row on screen, or the row the list would show for it. */
    private static View row(ListView list, int index) {
        // Subtracting the first visible position turns the adapter position into a child index.
        // With one header, index 0 is position 1 and, with nothing scrolled, child 1. If no child
        // is there or its item is null, a new view is built from the adapter, and that view is not
        // a child of the list.
        int position = list.getHeaderViewsCount() + index;
        View shown = list.getChildAt(position - list.getFirstVisiblePosition());
        return shown != null && list.getItemAtPosition(position) != null ? shown : list.getAdapter().getView(position, null, list);
    }
}
