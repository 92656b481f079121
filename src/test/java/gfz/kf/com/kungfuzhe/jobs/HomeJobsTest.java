/*
 * Drives the home, show, search, training, hot-list and DIY screens end to end under Robolectric,
 * the way a user would. Each test first creates server data through action() calls while a freshly
 * logged-in coach or author is current, then logs in a new viewer, builds the screen and clicks
 * through it. Checks cover toasts, adapter contents and the class and one extra of each started
 * intent. The helpers at the end unwrap the adapter behind each pull-to-refresh list's
 * HeaderViewListAdapter, and compare started intents through assertOpens, whose arrays pack class,
 * key and value triples. Results of activities started for result are handed back by hand with
 * receiveResult.
 */
package gfz.kf.com.kungfuzhe.jobs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.kungfuzhe.AppTestBase;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.ActivityDetailActivity;
import gfz.kf.com.kungfuzhe.activity.AddShowCommentActivity;
import gfz.kf.com.kungfuzhe.activity.AddressEditActivity;
import gfz.kf.com.kungfuzhe.activity.BrowserActivity;
import gfz.kf.com.kungfuzhe.activity.ChooseConditionActivity;
import gfz.kf.com.kungfuzhe.activity.CoachDataActivity;
import gfz.kf.com.kungfuzhe.activity.CompetitionDetailActivity;
import gfz.kf.com.kungfuzhe.activity.CourseListActivity;
import gfz.kf.com.kungfuzhe.activity.HotItemActivity;
import gfz.kf.com.kungfuzhe.activity.MainTabbarActivity;
import gfz.kf.com.kungfuzhe.activity.MyCourseListActivity;
import gfz.kf.com.kungfuzhe.activity.OfflineCourseDetailActivity;
import gfz.kf.com.kungfuzhe.activity.OnlineCourseDetailActivity;
import gfz.kf.com.kungfuzhe.activity.SearchActivity;
import gfz.kf.com.kungfuzhe.activity.SplashActivity;
import gfz.kf.com.kungfuzhe.activity.VenuesDetailActivity;
import gfz.kf.com.kungfuzhe.activity.VideoPlayActivity;
import gfz.kf.com.kungfuzhe.activity.diy.DiyAgeActivity;
import gfz.kf.com.kungfuzhe.activity.diy.DiyAnswerActivity;
import gfz.kf.com.kungfuzhe.activity.diy.DiyCoverActivity;
import gfz.kf.com.kungfuzhe.activity.diy.DiyGenderActivity;
import gfz.kf.com.kungfuzhe.activity.diy.DiyHeightActivity;
import gfz.kf.com.kungfuzhe.activity.diy.DiyInterestActivity;
import gfz.kf.com.kungfuzhe.activity.diy.DiyRecommendActivity;
import gfz.kf.com.kungfuzhe.activity.diy.DiySummarizeActivity;
import gfz.kf.com.kungfuzhe.activity.diy.DiyWeightActivity;
import gfz.kf.com.kungfuzhe.activity.login.ChooseCountryActivity;
import gfz.kf.com.model.ActivityItemBO;
import gfz.kf.com.model.CompetitionItemBO;
import gfz.kf.com.model.CourseItemBO;
import gfz.kf.com.model.DiySummarizeAdapterBO;
import gfz.kf.com.model.OrderItemBO;
import gfz.kf.com.model.SearchKeywordBO;
import gfz.kf.com.model.TrainingAdapterBO;
import gfz.kf.com.model.UserItemBO;
import gfz.kf.com.model.condition.ConditionBO;
import gfz.kf.com.model.mainPage.DiscoveryBO;
import gfz.kf.com.model.mainPage.ShowBO;
import gfz.kf.com.model.registration.RegistrationBO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, the show feed, search, the training tab, the hot lists and the DIY wizard, as a user runs them. */
public class HomeJobsTest extends AppTestBase {

    /**
     * Publishes one online course and one activity, and registers a second account, so the
     * discovery sections have known items to point at. It then checks that the banner opens the
     * browser, and that each of the five sections' more button and first image open the expected
     * list and detail screens.
     */
    @Test
    public void homeTabBannerOpensTheBrowserAndEachSectionItsListAndItsItem() throws Exception {
        // The coach stays logged in, so the publish helpers below post as this user. The user id
        // is appended to names to keep them distinct from data created by other runs.
        RegistrationBO coach = loginNewUser(1);
        String course = publishOnline("发现课程" + coach.getUserInfo().getUserId(), 1);
        String activity = publishActivity("发现活动" + coach.getUserInfo().getUserId());
        // The id of this account is later expected as the user_id extra of the venue detail
        // screen.
        RegistrationBO venue = register(newPhone(), 2);

        MainTabbarActivity main = launch();
        ViewPager banner = main.findViewById(R.id.view_pager);
        // Both conditions are needed: the adapter must have pages, and a page must be attached as
        // a child, because getChildAt(0) is clicked below.
        waitUntil(() -> banner.getAdapter().getCount() > 0 && banner.getChildCount() > 0);
        assertTrue(banner.getHeight() > 0);
        banner.getChildAt(0).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals("功夫者上线", browser.getStringExtra("browser_title"));
        assertEquals("http://app-host.example/wapi/homepage/banner/1", browser.getStringExtra("browser_url"));
        // Building the browser from the captured intent checks that it starts with the title and
        // url extras just asserted.
        Robolectric.buildActivity(BrowserActivity.class, browser).setup();

        ListView list = list(child(main, R.id.discovery_fragment));
        // The ListView carries header views, so the wrapped adapter is read to index sections from
        // 0 without the header offset.
        ListAdapter sections = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitUntil(() -> sections.getCount() == 5);
        // No competition is created here, so the id of the first hot competition on the server
        // serves as the expected detail id.
        String event = call((ActionCallbackListener<List<CompetitionItemBO>> c) -> action().getHotCompetition(c, 1)).get(0).getId();
        // Keyed by section host id. Each value holds two triples read by assertOpens at offsets 0
        // and 3: the list screen, its extra key and value, then the detail screen, its extra key
        // and value. Example: host 2 expects the more button to open HotItemActivity with
        // item_type 3, and the first image to open CoachDataActivity with coach_id set to the
        // coach's id.
        Map<Integer, Object[]> expected = new HashMap<>();
        expected.put(1, new Object[]{HotItemActivity.class, "item_type", 1, OnlineCourseDetailActivity.class, "course_id", course});
        expected.put(2, new Object[]{HotItemActivity.class, "item_type", 3, CoachDataActivity.class, "coach_id", coach.getUserInfo().getUserId()});
        expected.put(3, new Object[]{HotItemActivity.class, "item_type", 4, VenuesDetailActivity.class, "user_id", venue.getUserInfo().getUserId()});
        expected.put(4, new Object[]{HotItemActivity.class, "item_type", 5, ActivityDetailActivity.class, "activity_id", activity});
        // The fifth section's more link opens CourseListActivity with course_type 3 instead of a
        // hot list.
        expected.put(5, new Object[]{CourseListActivity.class, "course_type", 3, CompetitionDetailActivity.class, "competition_id", event});
        for (int i = 0; i < sections.getCount(); i++) {
            // Sections are looked up by host id, not by position, so their order on screen does
            // not matter.
            int host = ((DiscoveryBO) sections.getItem(i)).getHostId();
            // A null convertView makes the adapter inflate and bind a fresh row for section i.
            View row = sections.getView(i, null, list);
            row.findViewById(R.id.more_btn).performClick();
            // get leaves the entry in place so the image click below can check the same section's
            // detail triple.
            assertOpens(main, expected.get(host), 0);
            ((ViewGroup) row.findViewById(R.id.image_group)).getChildAt(0).performClick();
            // remove drops the host once both clicks are checked. A repeated or unexpected host id
            // then yields null here and fails inside assertOpens, and the size check after the
            // loop proves all five hosts were seen.
            assertOpens(main, expected.remove(host), 3);
        }
        assertEquals(0, expected.size());
    }

    /**
     * Ten picture shows are posted and then one video show, so the video is the newest item. A
     * separate viewer then exercises every row action on it.
     */
    @Test
    public void showFeedPagesAndItsRowsLikeCollectReportCommentShareEnlargePlayAndOpenTheAuthor() throws Exception {
        RegistrationBO author = loginNewUser(1);
        String authorId = author.getUserInfo().getUserId();
        String image = tempFile("show.png").getPath();
        String video = tempFile("show.mp4").getPath();
        for (int i = 0; i < 10; i++) {
            // fileType 2 with an empty video path posts a picture-only show.
            addShow("", image, "图片展示" + i + authorId, 2);
        }
        addShow(video, image, "视频展示" + authorId, 1);
        // The viewer is a different user, so the like and comment counts asserted below start at
        // zero for the viewer's own actions.
        RegistrationBO viewer = loginNewUser(0);

        MainTabbarActivity main = launch();
        View navBar = main.findViewById(R.id.nav_bar);
        // The second radio button switches the home tab to the show fragment, which the wait below
        // detects through isHidden.
        navBar.findViewById(R.id.second_rb).performClick();
        Fragment showFragment = child(main, R.id.show_fragment);
        waitUntil(() -> !showFragment.isHidden());
        ListView list = list(showFragment);
        ListAdapter shows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The first page holds exactly ten rows, and the newest show, the video, must be at index
        // 0.
        waitUntil(() -> shows.getCount() == 10 && show(shows, 0).getContent().equals("视频展示" + authorId));

        PullToRefreshListView pull = pullView(showFragment);
        // The waits treat true as loading the next page, since the count must grow past ten. They
        // treat false as reloading the first page, since the count must return to exactly ten.
        pull(pull, true);
        waitUntil(() -> shows.getCount() > 10 && !pull.isRefreshing());
        pull(pull, false);
        waitUntil(() -> shows.getCount() == 10 && !pull.isRefreshing());

        // row() binds a new view each time, so every click acts on the row's current ShowBO rather
        // than a stale view.
        row(shows, list, 0).findViewById(R.id.like_layout).performClick();
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()) && show(shows, 0).isLike());
        // Only this viewer liked the show, so the praise count is "1". The second click below must
        // clear the like again.
        assertEquals("1", show(shows, 0).getPraiseNum());
        row(shows, list, 0).findViewById(R.id.like_layout).performClick();
        waitUntil(() -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast()) && !show(shows, 0).isLike());

        row(shows, list, 0).findViewById(R.id.option_btn).performClick();
        // The option button opens a dialog whose entries are found by their text in the dialog's
        // decor view.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏").performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collect list is read back from the server as the viewer; its first entry must be the
        // video show.
        List<ShowBO> collected = call((ActionCallbackListener<List<ShowBO>> c) -> action().getShowCollectList(c, 1));
        assertEquals("视频展示" + authorId, collected.get(0).getContent());
        row(shows, list, 0).findViewById(R.id.option_btn).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报").performClick();
        waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));

        // The same tap behaves differently once the show has a comment. Here, with none, it shows
        // an input dialog. After the count becomes "1", the next tap starts AddShowCommentActivity
        // with the show passed as a serializable extra.
        row(shows, list, 0).findViewById(R.id.comment_layout).performClick();
        AlertDialog commentDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(commentDialog.getWindow().getDecorView(), EditText.class)).setText("练得真好");
        commentDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && show(shows, 0).getComments().equals("1"));
        row(shows, list, 0).findViewById(R.id.comment_layout).performClick();
        Intent comments = shadowOf(main).getNextStartedActivity();
        assertEquals(AddShowCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(show(shows, 0).getId(), ((ShowBO) comments.getSerializableExtra("show_info")).getId());

        row(shows, list, 0).findViewById(R.id.share_layout).performClick();
        // The share tap starts a chooser, so the real share intent is the inner EXTRA_INTENT,
        // whose text must include the show's url.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(show(shows, 0).getUrl()));

        // Row 0 holds the video, so its image starts VideoPlayActivity. Row 1 holds a picture, so
        // its image instead shows the full-screen overlay in the main activity.
        row(shows, list, 0).findViewById(R.id.video_image).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(show(shows, 0).getVideoUrl(), play.getStringExtra("true_video_url"));
        row(shows, list, 1).findViewById(R.id.video_image).performClick();
        View full = main.findViewById(R.id.full_screen_image);
        assertEquals(View.VISIBLE, full.getVisibility());
        full.performClick();
        // Tapping the overlay hides it with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, full.getVisibility());

        // The cover image opens the author's profile, passing the author id as coach_id.
        row(shows, list, 0).findViewById(R.id.cover_image).performClick();
        Intent person = shadowOf(main).getNextStartedActivity();
        assertEquals(CoachDataActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(authorId, person.getStringExtra("coach_id"));
    }

    /**
     * Eleven courses share one unique name, so typing it gives a single suggestion. That search
     * then returns the coach plus a first page of courses, and a second page after pulling.
     */
    @Test
    public void searchSuggestsKeywordsAsOneTypesAndItsResultsFollowAndOpen() throws Exception {
        RegistrationBO coach = loginNewUser(1);
        String coachId = coach.getUserInfo().getUserId();
        String name = "太极推手" + coachId;
        for (int i = 0; i < 10; i++) {
            publishOnline(name, 1);
        }
        // The eleventh course is kept; publishOnline returns the first entry of the coach's
        // published list, which the final click expects to be this course.
        String course = publishOnline(name, 1);
        loginNewUser(0);

        MainTabbarActivity main = launch();
        // The right button of the main nav bar starts SearchActivity, which is then built from the
        // captured intent.
        main.findViewById(R.id.nav_bar).findViewById(R.id.nav_right_btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        ListView keys = search.findViewById(R.id.keyListView);
        ((EditText) find(search.findViewById(R.id.search_view), EditText.class)).setText(name);
        // Exactly one keyword must match the full name typed.
        waitUntil(() -> keys.getAdapter().getCount() == 1);
        assertEquals(name, ((SearchKeywordBO) keys.getAdapter().getItem(0)).getKeywordName());

        // Clicking the suggestion runs the search. The result list becomes visible and the keyword
        // list is set to GONE.
        keys.performItemClick(null, 0, 0);
        PullToRefreshListView results = search.findViewById(R.id.result_list_view);
        ListView resultList = results.getRefreshableView();
        ListAdapter items = ((HeaderViewListAdapter) resultList.getAdapter()).getWrappedAdapter();
        // 11 rows are one coach row followed by a first page of ten courses. After pulling with
        // true, 12 means one coach and eleven courses.
        waitUntil(() -> results.getVisibility() == View.VISIBLE && items.getCount() == 11);
        assertEquals(View.GONE, keys.getVisibility());
        // Row 0 is a UserItemBO and row 1 a CourseItemBO, so results mix both types in one
        // adapter.
        assertEquals(coachId, ((UserItemBO) items.getItem(0)).getId());
        assertEquals(name, ((CourseItemBO) items.getItem(1)).getName());
        pull(results, true);
        waitUntil(() -> items.getCount() == 12 && !results.isRefreshing());

        items.getView(0, null, resultList).findViewById(R.id.follow_btn).performClick();
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The viewer's follow list is read from the server; its first entry must be the coach just
        // followed.
        List<UserItemBO> follows = call((ActionCallbackListener<List<UserItemBO>> c) -> action().getFollowList(c, 1));
        assertEquals(coachId, follows.get(0).getId());

        // ListView positions 1 and 2 are one past adapter items 0 and 1, so these clicks assume
        // exactly one header view.
        resultList.performItemClick(null, 1, 0);
        assertOpens(search, new Object[]{CoachDataActivity.class, "coach_id", coachId}, 0);
        resultList.performItemClick(null, 2, 0);
        assertOpens(search, new Object[]{OnlineCourseDetailActivity.class, "course_id", course}, 0);
    }

    /**
     * Publishes one item of each kind shown on the training tab. The viewer orders the free course
     * so the viewer's own-course section has an entry. Each section's more icon and row must then
     * open the expected screens.
     */
    @Test
    public void trainingTabSectionsOpenTheirItemsAndMoreLinks() throws Exception {
        loginNewUser(1);
        String mine = publishOnline("我的免费课", 2, true);
        String online = publishOnline("训练在线课", 3);
        String offline = publishOffline("训练线下课", "中国 北京 朝阳路1号");
        String activity = publishActivity("训练活动");
        String event = call((ActionCallbackListener<List<CompetitionItemBO>> c) -> action().getHotCompetition(c, 1)).get(0).getId();
        loginNewUser(0);
        // The viewer orders the free course published as mine, so it becomes the viewer's course
        // shown in section 1.
        call((ActionCallbackListener<OrderItemBO> c) -> action().generateOrder(c, 0, mine, 0));

        MainTabbarActivity main = launch();
        main.findViewById(R.id.trainging_layout).performClick();
        // The training fragment's root view is the ListView itself, and its adapter is used
        // directly without header unwrapping.
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.training_fragment).getView();
        waitUntil(() -> list.getAdapter().getCount() == 6);
        // Indexed by trainingId minus one. Rows with a null key check only the class, and sections
        // 1 and 2 open the same screen from both their more icon and their row.
        Object[][] expected = {
                {MyCourseListActivity.class, null, null, MyCourseListActivity.class, null, null},
                {DiyCoverActivity.class, null, null, DiyCoverActivity.class, null, null},
                {HotItemActivity.class, "item_type", 1, OnlineCourseDetailActivity.class, "course_id", online},
                {HotItemActivity.class, "item_type", 2, OfflineCourseDetailActivity.class, "course_id", offline},
                {HotItemActivity.class, "item_type", 5, ActivityDetailActivity.class, "activity_id", activity},
                {CourseListActivity.class, "course_type", 3, CompetitionDetailActivity.class, "competition_id", event}};
        for (int i = 0; i < 6; i++) {
            TrainingAdapterBO section = (TrainingAdapterBO) list.getAdapter().getItem(i);
            // trainingId is a string. Example: "3" selects expected[2], so the more icon must open
            // HotItemActivity with item_type 1, and the row must open OnlineCourseDetailActivity
            // with course_id online.
            Object[] e = expected[Integer.valueOf(section.getData().getTrainingId()) - 1];
            list.getAdapter().getView(i, null, list).findViewById(R.id.more_image).performClick();
            assertOpens(main, e, 0);
            // No header offset is added here, because this list's adapter is not header-wrapped.
            list.performItemClick(null, i, 0);
            assertOpens(main, e, 3);
            // Section 1 must carry the course the viewer ordered.
            if (section.getData().getTrainingId().equals("1")) {
                assertEquals("我的免费课", section.getData().getInfo().getName());
            }
        }
    }

    /**
     * Walks all six hot-list types. The online list is filtered through its three condition
     * columns. The offline list is filtered by an address chosen through the country and city
     * screens. Coaches and venues are followed, and a row of every list is opened.
     */
    @Test
    public void hotListsFilterByConditionPricePositionAndCategoryFollowAndOpen() throws Exception {
        RegistrationBO coach = loginNewUser(1);
        String coachId = coach.getUserInfo().getUserId();
        String free = publishOnline("咏春免费" + coachId, 5, true);
        publishOnline("咏春付费" + coachId, 5);
        publishOffline("北京线下课" + coachId, "中国 北京 长安街" + coachId);
        String offline = publishOffline("上海线下课" + coachId, "中国 上海 南京路" + coachId);
        String activity = publishActivity("热门活动" + coachId);
        RegistrationBO venue = register(newPhone(), 2);
        loginNewUser(0);

        // hot(1) shows online courses. Picking in the third column must leave only rows of course
        // type "5", including both the free and the paid course.
        HotItemActivity online = hot(1);
        pick(online, () -> online.thirdClick(null), "咏春");
        waitUntil(() -> allCourses(online, c -> c.getType().equals("5"))
                && names(online).contains("咏春付费" + coachId) && names(online).contains("咏春免费" + coachId));
        assertEquals("咏春", ((TextView) online.findViewById(R.id.third_text)).getText().toString());
        // The second-column pick must drop the paid course and keep the free one.
        pick(online, () -> online.secondClick(null), "免费");
        waitUntil(() -> !names(online).contains("咏春付费" + coachId) && names(online).contains("咏春免费" + coachId));
        // The first-column pick is checked only through its label and by the free course still
        // being listed.
        pick(online, () -> online.firstClick(null), "评分最高");
        assertEquals("评分最高", ((TextView) online.findViewById(R.id.first_text)).getText().toString());
        waitUntil(() -> names(online).contains("咏春免费" + coachId));
        // names() follows adapter order, so its index is an adapter index; openRow adds the header
        // offset itself.
        openRow(online, names(online).indexOf("咏春免费" + coachId), OnlineCourseDetailActivity.class, "course_id", free);

        HotItemActivity training = hot(2);
        PullToRefreshListView more = training.findViewById(R.id.listView);
        // Loads a further page before filtering, and waits for that refresh to end.
        pull(more, true);
        waitUntil(() -> !more.isRefreshing());
        // The second column of the offline list starts AddressEditActivity for a result, which in
        // turn starts the country chooser for its own result.
        training.secondClick(null);
        ShadowActivity.IntentForResult edit = shadowOf(training).getNextStartedActivityForResult();
        AddressEditActivity address = Robolectric.buildActivity(AddressEditActivity.class, edit.intent).setup().get();
        address.countryClick(null);
        ShadowActivity.IntentForResult countries = shadowOf(address).getNextStartedActivityForResult();
        ChooseCountryActivity country = Robolectric.buildActivity(ChooseCountryActivity.class, countries.intent).setup().get();
        ListView countryList = country.findViewById(R.id.listView);
        waitUntil(() -> countryList.getAdapter().getCount() > 0);
        countryList.performItemClick(null, 0, 0);
        // The chooser's result is handed back by hand, since Robolectric does not deliver results
        // between separately built activities.
        shadowOf(address).receiveResult(countries.intent, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        // The city tap is repeated until a dialog is showing, so a tap made before the city data
        // is ready does not end the test.
        waitUntil(() -> {
            address.cityClick(null);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        android.app.AlertDialog cities = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) find(cities.getWindow().getDecorView(), NumberPicker.class)).setValue(1);
        cities.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running pending main-looper tasks lets the dialog's positive-button handling finish
        // before the address is saved.
        shadowOf(Looper.getMainLooper()).idle();
        address.findViewById(R.id.nav_right_btn).performClick();
        assertEquals("中国 上海", shadowOf(address).getResultIntent().getStringExtra("map_address"));
        // The address result goes back to the hot list, which shows it as the second column's
        // label and filters rows to addresses with that prefix.
        shadowOf(training).receiveResult(edit.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("中国 上海", ((TextView) training.findViewById(R.id.second_text)).getText().toString());
        waitUntil(() -> allCourses(training, c -> c.getAddress().startsWith("中国 上海"))
                && names(training).contains("上海线下课" + coachId));
        openRow(training, names(training).indexOf("上海线下课" + coachId), OfflineCourseDetailActivity.class, "course_id", offline);

        HotItemActivity coaches = hot(3);
        // ids() reads getId reflectively, since coach and venue rows are not CourseItemBO.
        int at = ids(coaches).indexOf(coachId);
        rows(coaches).getView(at, null, coaches.findViewById(R.id.listView)).findViewById(R.id.follow_btn).performClick();
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        openRow(coaches, at, CoachDataActivity.class, "coach_id", coachId);

        HotItemActivity venues = hot(4);
        at = ids(venues).indexOf(venue.getUserInfo().getUserId());
        ShadowToast.reset(); // the coach's follow left the same text
        rows(venues).getView(at, null, venues.findViewById(R.id.listView)).findViewById(R.id.follow_btn).performClick();
        // The row count is checked as well, so the venue list is loaded before its row is opened.
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()) && rows(venues).getCount() > 0);
        openRow(venues, at, VenuesDetailActivity.class, "user_id", venue.getUserInfo().getUserId());
        // Follows come back newest first: the venue followed last, then the coach.
        List<UserItemBO> follows = call((ActionCallbackListener<List<UserItemBO>> c) -> action().getFollowList(c, 1));
        assertEquals(venue.getUserInfo().getUserId(), follows.get(0).getId());
        assertEquals(coachId, follows.get(1).getId());

        HotItemActivity activities = hot(5);
        // The activities list hides its filter bar.
        assertEquals(View.GONE, activities.findViewById(R.id.top_layout).getVisibility());
        waitUntil(() -> ids(activities).contains(activity));
        openRow(activities, ids(activities).indexOf(activity), ActivityDetailActivity.class, "activity_id", activity);

        HotItemActivity events = hot(6);
        // No competition is created, so the first row's own id is the expected extra.
        openRow(events, 0, CompetitionDetailActivity.class, "competition_id", ((CompetitionItemBO) rows(events).getItem(0)).getId());
    }

    /**
     * Runs the wizard from cover to recommendations. Next must be refused until an interest is
     * picked. Every recommended course must match the picked interest's course type "7", and the
     * course published for it must open.
     */
    @Test
    public void diyWizardNeedsAnInterestAndEndsWithRecommendedCourses() throws Exception {
        RegistrationBO coach = loginNewUser(1);
        String course = publishOnline("散打推荐课" + coach.getUserInfo().getUserId(), 7);
        loginNewUser(0);

        DiyCoverActivity cover = Robolectric.buildActivity(DiyCoverActivity.class).setup().get();
        cover.findViewById(R.id.start_btn).performClick();
        DiyGenderActivity gender = openNext(cover, DiyGenderActivity.class);
        gender.findViewById(R.id.male_btn).performClick();
        DiyAgeActivity age = openNext(gender, DiyAgeActivity.class);
        age.findViewById(R.id.next_btn).performClick();
        DiyHeightActivity height = openNext(age, DiyHeightActivity.class);
        // The height text is read only after frames() has run; with no input, it must show 170.0.
        frames();
        assertEquals("170.0", ((TextView) height.findViewById(R.id.body_text)).getText().toString());
        height.findViewById(R.id.next_btn).performClick();
        DiyWeightActivity weight = openNext(height, DiyWeightActivity.class);
        frames();
        weight.findViewById(R.id.next_btn).performClick();
        DiyInterestActivity interest = openNext(weight, DiyInterestActivity.class);
        interest.findViewById(R.id.next_btn).performClick();
        assertEquals("请先选择兴趣", ShadowToast.getTextOfLatestToast());
        // The refused tap must start nothing, not just show the toast.
        assertEquals(null, shadowOf(interest).getNextStartedActivity());
        GridView fight = interest.findViewById(R.id.fight_grid);
        waitUntil(() -> fight.getAdapter().getCount() > 3);
        // Every grid cell whose view holds the text is clicked. findText is treated as returning
        // null when a cell lacks it.
        for (int i = 0; i < fight.getAdapter().getCount(); i++) {
            View cell = findText(fight.getAdapter().getView(i, null, fight), "散打");
            if (cell != null) {
                cell.performClick();
            }
        }
        interest.findViewById(R.id.next_btn).performClick();
        DiyAnswerActivity answer = openNext(interest, DiyAnswerActivity.class);
        answer.findViewById(R.id.next_btn).performClick();
        DiySummarizeActivity summarize = openNext(answer, DiySummarizeActivity.class);
        ListView remarks = summarize.findViewById(R.id.listView);
        // The summary holds seven remarks, and the second starts with the BMI line.
        waitUntil(() -> remarks.getAdapter().getCount() == 7);
        assertTrue(((DiySummarizeAdapterBO) remarks.getAdapter().getItem(1)).getContent().startsWith("BMI"));
        summarize.showCourseClick(null);
        DiyRecommendActivity recommend = openNext(summarize, DiyRecommendActivity.class);
        ListView courses = ((PullToRefreshListView) recommend.findViewById(R.id.listView)).getRefreshableView();
        ListAdapter found = ((HeaderViewListAdapter) courses.getAdapter()).getWrappedAdapter();
        waitUntil(() -> found.getCount() > 0);
        PullToRefreshListView refresh = recommend.findViewById(R.id.listView);
        pull(refresh, false);
        waitUntil(() -> !refresh.isRefreshing());
        // at stays -1 if the published course is absent. The click then lands on a different
        // position and assertOpens fails.
        int at = -1;
        for (int i = 0; i < found.getCount(); i++) {
            // Every recommended course must be of type "7", the type the course was published
            // with.
            assertEquals("7", ((CourseItemBO) found.getItem(i)).getType());
            if (((CourseItemBO) found.getItem(i)).getId().equals(course)) {
                at = i;
            }
        }
        // found is indexed without headers, so the ListView position adds the header count.
        courses.performItemClick(null, at + courses.getHeaderViewsCount(), 0);
        assertOpens(recommend, new Object[]{OnlineCourseDetailActivity.class, "course_id", course}, 0);
    }

    // ---- helpers ----

    /** A hot list of the type, once its first page is shown. */
    private static HotItemActivity hot(int type) throws Exception {
        // Builds the hot list for the type and waits until its first page has at least one row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotItemActivity.class).putExtra("item_type", type);
        HotItemActivity hot = Robolectric.buildActivity(HotItemActivity.class, intent).setup().get();
        waitUntil(() -> rows(hot).getCount() > 0);
        return hot;
    }

    /**
     * Fetched on each call, so callers always see the adapter's current rows after refreshes and
     * filter changes.
     */
    private static ListAdapter rows(HotItemActivity hot) {
        ListView list = refreshableList(hot, R.id.listView);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The names (courses) of a hot list's rows. */
    private static List<String> names(HotItemActivity hot) {
        // Casts every row to CourseItemBO, so this is usable only on course lists.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(hot).getCount(); i++) {
            out.add(((CourseItemBO) rows(hot).getItem(i)).getName());
        }
        return out;
    }

    /** Whether every course row of a hot list passes the check. */
    private static boolean allCourses(HotItemActivity hot, Predicate<CourseItemBO> check) {
        // Returns true for an empty list, so callers pair it with a contains check to require
        // loaded rows.
        for (int i = 0; i < rows(hot).getCount(); i++) {
            if (!check.test((CourseItemBO) rows(hot).getItem(i))) {
                return false;
            }
        }
        return true;
    }

    /** The ids of a hot list's rows (coaches, venues, activities). */
    private static List<String> ids(HotItemActivity hot) throws Exception {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(hot).getCount(); i++) {
            Object row = rows(hot).getItem(i);
            // Works for any row type with a public getId returning a String.
            out.add((String) row.getClass().getMethod("getId").invoke(row));
        }
        return out;
    }

    /** Taps the row and checks the screen it opens. */
    private static void openRow(HotItemActivity hot, int at, Class<?> opens, String key, String id) {
        ListView list = refreshableList(hot, R.id.listView);
        // at is an adapter index; the ListView position adds the header views ahead of it.
        list.performItemClick(null, at + list.getHeaderViewsCount(), 0);
        assertOpens(hot, new Object[]{opens, key, id}, 0);
    }

    /** Opens a filter column, picks the condition of that name and hands the choice back. */
    private static void pick(HotItemActivity hot, Runnable column, String name) throws Exception {
        // The runnable calls one of the activity's column handlers, which starts
        // ChooseConditionActivity for a result.
        column.run();
        ShadowActivity.IntentForResult request = shadowOf(hot).getNextStartedActivityForResult();
        ChooseConditionActivity choose = Robolectric.buildActivity(ChooseConditionActivity.class, request.intent).setup().get();
        ListView list = choose.findViewById(R.id.listView);
        // A one-element array lets the lambda record the index. If several conditions share the
        // name, the last one wins.
        int[] at = {-1};
        waitUntil(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (((ConditionBO) list.getAdapter().getItem(i)).getName().equals(name)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        list.performItemClick(null, at[0], 0);
        // Choosing a condition must finish the chooser, whose result is then delivered to the hot
        // list.
        assertTrue(choose.isFinishing());
        shadowOf(hot).receiveResult(request.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }

    /** The activity started last is e[at], with the extra e[at + 1] = e[at + 2] unless that key is null. */
    private static void assertOpens(android.app.Activity from, Object[] e, int at) {
        // Example: with e = {HotItemActivity.class, "item_type", 1,
        // OnlineCourseDetailActivity.class, "course_id", id} and at 3, the started class must be
        // OnlineCourseDetailActivity and its course_id extra must equal id. With at 0, item_type
        // must equal Integer 1.
        Intent next = next(from);
        assertEquals(((Class<?>) e[at]).getName(), next.getComponent().getClassName());
        // A null key checks only the class, as in the training table.
        if (e[at + 1] != null) {
            assertEquals(e[at + 2], next.getExtras().get((String) e[at + 1]));
        }
    }

    private static ShowBO show(ListAdapter shows, int i) {
        return (ShowBO) shows.getItem(i);
    }

    /**
     * Binds a fresh view each call, so clicks act on the row's current data.
     */
    private static View row(ListAdapter adapter, ListView list, int i) {
        return adapter.getView(i, null, list);
    }

    /** The logged-in user publishes a show (fileType 1 a video, 2 a picture). */
    private static void addShow(String video, String image, String content, int fileType) throws Exception {
        // Every show is posted with the same place name and coordinates.
        call((ActionCallbackListener<Void> c) -> action().addShow(c, video, image, content, "北京", 39.9, 116.4, fileType));
    }

    /** From the launcher to the tabs (not the first run). */
    private static MainTabbarActivity launch() {
        // Clearing the first-run flag sends the splash straight to the main tabs, whose intent is
        // taken from the splash.
        LocalInfo.getInstance().setIsFirstEnter(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(MainTabbarActivity.class, next(splash)).setup().get();
    }

    /** A fragment of the home tab (discovery or show). */
    private static Fragment child(MainTabbarActivity main, int id) {
        // The discovery and show fragments are children of the home-page fragment, so they are
        // found through its child fragment manager.
        return main.getSupportFragmentManager().findFragmentById(R.id.mainPage_fragment).getChildFragmentManager().findFragmentById(id);
    }

    private static ListView list(Fragment fragment) {
        return pullView(fragment).getRefreshableView();
    }

    /** The fragment's pull-to-refresh list (a fragment of a layout takes the layout's id on its root). */
    private static PullToRefreshListView pullView(Fragment fragment) {
        View root = fragment.getView();
        // Some fragments' root view is the list itself, while others hold it under R.id.listView.
        return (PullToRefreshListView) (root instanceof PullToRefreshListView ? root : root.findViewById(R.id.listView));
    }

    /** The logged-in coach publishes a paid online course of the course type; returns its id. */
    private static String publishOnline(String name, int type) throws Exception {
        return publishOnline(name, type, false);
    }

    private static String publishOnline(String name, int type, boolean free) throws Exception {
        String image = tempFile("course.png").getPath();
        // A free course is given price "0", a paid one "99".
        call((ActionCallbackListener<Void> c) -> action().addOnlineCourse(c, image, type, 1, 1, name, name + "的简介",
                "[]", "[]", "[]", free, free ? "0" : "99", false, "", ""));
        List<CourseItemBO> mine = call((ActionCallbackListener<List<CourseItemBO>> c) -> action().getMyPublishOnlineCourseList(c, 1));
        // Returns the first entry of the coach's published list, which callers treat as the course
        // just added.
        return mine.get(0).getId();
    }

    /** The logged-in coach publishes an offline course of type 4 at the address; returns its id. */
    private static String publishOffline(String name, String address) throws Exception {
        java.io.File image = tempFile("offline.png");
        call((ActionCallbackListener<Void> c) -> action().addOfflineCourse(c, image, address, "2030-01-01到2030-06-30", "六",
                "09:00至11:00", 4, 1, 1, name, name + "的简介", "[]", "[]", "[]", false, "199", true, 20, ""));
        List<CourseItemBO> mine = call((ActionCallbackListener<List<CourseItemBO>> c) -> action().getMyPublishOfflineCourseList(c, 1));
        // Same newest-first assumption as publishOnline, using the offline list.
        return mine.get(0).getId();
    }

    /** The logged-in coach publishes an activity; returns its id. */
    private static String publishActivity(String name) throws Exception {
        java.io.File image = tempFile("activity.png");
        call((ActionCallbackListener<Void> c) -> action().addActivity(c, image, "中国 北京 朝阳公园",
                "2030-05-01", "09:00", 30, name, name + "的简介", "[]", "[]", "[]", true, "0", ""));
        List<ActivityItemBO> mine = call((ActionCallbackListener<List<ActivityItemBO>> c) -> action().getMyPublishActivityList(c, 1));
        // The first entry of the coach's activity list is taken as the activity just added.
        return mine.get(0).getId();
    }
}
