/*
 * Both tests start from the launcher through launch(), which returns the Intent the splash screen
 * started, and then build the target activity from that Intent. On the first-run path the splash
 * leads to GuideActivity and a six-page pager, whose skip handler starts MainTabbarActivity. Once
 * the first-enter flag is false, the splash goes straight to MainTabbarActivity, whose home tab
 * fills its banner pager and discovery list.
 */
package gfz.kf.com.kungfuzhe;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.kungfuzhe.activity.GuideActivity;
import gfz.kf.com.kungfuzhe.activity.MainTabbarActivity;
import gfz.kf.com.kungfuzhe.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The start job, from the launcher. */
public class StartTest extends AppTestBase {

    /**
     * The shadow's next started Intent is the only record of where the splash went. If nothing was
     * started it is null, and the callers' getComponent() calls would throw.
     */
    private static Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideWhoseSkipOpensTheTabs() {
        Intent next = launch();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The flag is already false right after the splash, before the guide is even shown, so a
        // second launch would skip the guide.
        assertFalse(LocalInfo.getInstance().isFirstEnter());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(6, pager.getAdapter().getCount());
        // The skip handler is called directly with a null View, so it must not dereference its
        // argument.
        guide.jumpClick(null);
        assertEquals(MainTabbarActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterRunOpensTheTabsWithTheHomeTabLoaded() throws Exception {
        // Clearing the flag before the launch makes the splash choose the tab screen instead of
        // the guide.
        LocalInfo.getInstance().setIsFirstEnter(false);
        Intent next = launch();
        assertEquals(MainTabbarActivity.class.getName(), next.getComponent().getClassName());

        final MainTabbarActivity main = Robolectric.buildActivity(MainTabbarActivity.class, next).setup().get();
        final ViewPager banner = main.findViewById(R.id.view_pager);
        // getRefreshableView gives the inner ListView. Its adapter is a HeaderViewListAdapter,
        // whose own count includes header rows, so the data count is read from the wrapped
        // adapter.
        final ListView discovery = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
        // Both the banner and the discovery list must hold data before the wait ends. Checking
        // only one would let the test pass with the other still empty.
        waitUntil(() -> banner.getAdapter().getCount() > 0 && ((HeaderViewListAdapter) discovery.getAdapter()).getWrappedAdapter().getCount() > 0);
    }
}
