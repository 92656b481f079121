/*
 * Each test adds the fragment under test to a bare Host activity. It then finds that fragment's
 * children in its child FragmentManager by container id and calls the switching method. The main
 * looper is drained before each check, so any asynchronously committed hide or show transaction
 * has run. Host implements every listener interface of these fragments and their children with
 * empty bodies. The fragments therefore get a host of those types without the real tab screen.
 */
package gfz.kf.com.kungfuzhe.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.DynamicsBO;
import gfz.kf.com.model.UserInfoBO;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 我 and 消息 tabs show one of their parts at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class TabFragmentsTest {

    /**
     * Rebuilt before every test, so fragments added in one test never appear in another.
     */
    private Host host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    @Test
    public void myFragmentShowsThePageOfTheUsersType() {
        // Before any user data is set, all three user-type pages start hidden.
        MyFragment myFragment = (MyFragment) add(new MyFragment());
        FragmentManager pages = myFragment.getChildFragmentManager();
        Fragment person = pages.findFragmentById(R.id.person_data_fragment);
        Fragment coach = pages.findFragmentById(R.id.coach_data_fragment);
        Fragment venues = pages.findFragmentById(R.id.venues_data_fragment);
        assertTrue(person.isHidden() && coach.isHidden() && venues.isHidden());

        // The asserts fix the mapping: userType "1" shows the coach page, "2" the venue page and
        // "0" the person page. The shown page puts the nickname into its name_text.
        myFragment.setUserData(user("1", "王教练"));
        idle();
        assertTrue(person.isHidden() && venues.isHidden());
        assertFalse(coach.isHidden());
        assertEquals("王教练", ((TextView) coach.getView().findViewById(R.id.name_text)).getText().toString());

        // Switching straight from coach to venue, and then back to person, checks that the
        // previously shown page is hidden again, not only the pages that were hidden from the
        // start.
        myFragment.setUserData(user("2", "武馆"));
        idle();
        assertTrue(person.isHidden() && coach.isHidden());
        assertFalse(venues.isHidden());

        myFragment.setUserData(user("0", "小李"));
        idle();
        assertTrue(coach.isHidden() && venues.isHidden());
        assertFalse(person.isHidden());
        assertEquals("小李", ((TextView) person.getView().findViewById(R.id.name_text)).getText().toString());
    }

    @Test
    public void messageFragmentSwitchesBetweenChatsAndNotices() {
        // Unlike MyFragment, the message fragment starts with its chat part already shown.
        MessageFragment messageFragment = (MessageFragment) add(new MessageFragment());
        FragmentManager parts = messageFragment.getChildFragmentManager();
        Fragment chat = parts.findFragmentById(R.id.chat_fragment);
        Fragment dynamics = parts.findFragmentById(R.id.dynamics_fragment);
        assertFalse(chat.isHidden());
        assertTrue(dynamics.isHidden());

        // Index 1 shows the notices part and index 0 returns to chats. Each switch hides the other
        // part.
        messageFragment.showFragmentIndex(1);
        idle();
        assertTrue(chat.isHidden());
        assertFalse(dynamics.isHidden());

        messageFragment.showFragmentIndex(0);
        idle();
        assertFalse(chat.isHidden());
        assertTrue(dynamics.isHidden());
    }

    /**
     * commitNow runs the add synchronously into android.R.id.content, the activity's content
     * frame, because Host sets no layout of its own. The following idle runs whatever the fragment
     * and its children posted while starting.
     */
    private Fragment add(Fragment fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /**
     * Runs every task currently queued on the paused main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The JSON is built by string concatenation, so userType and nickname must not contain quotes
     * or backslashes. headUrl is always empty.
     */
    private static UserInfoBO user(String userType, String nickname) {
        return new Gson().fromJson("{\"userType\":\"" + userType + "\",\"nickname\":\"" + nickname
                + "\",\"headUrl\":\"\"}", UserInfoBO.class);
    }

    /**
     * public static, so Robolectric can instantiate it by reflection.
     */
    public static class Host extends FragmentActivity implements MyFragment.OnFragmentInteractionListener,
            PersonDataFragment.OnFragmentInteractionListener, CoachDataFragment.OnFragmentInteractionListener,
            VenuesDataFragment.OnFragmentInteractionListener, MessageFragment.OnFragmentInteractionListener,
            ChatFragment.OnFragmentInteractionListener, DynamicsFragment.OnFragmentInteractionListener {
        public void myVideoClick() {}
        public void myFansClick() {}
        public void myFollowClick() {}
        public void myPreviewClick(String userId, int type) {}
        public void mySignInClick() {}
        public void myCourseClick() {}
        public void myDataClick() {}
        public void myWalletClick() {}
        public void myShowClick() {}
        public void myShowCollectClick() {}
        public void myCourseCollectClick() {}
        public void myVerifyClick(String userType, ArrayList<String> certifications) {}
        public void myApplyClick() {}
        public void myShareClick() {}
        public void mySettingClick() {}
        public void myOrderClick() {}
        public void myPeopleManageClick() {}
        public void myBookingClick() {}
        public void myOnlineCourseClick() {}
        public void myOfflineCourseClick() {}
        public void myBookingSettingClick() {}
        public void myActivityClick() {}
        public void onDeleteConversation(String userId) {}
        public void onRefreshConversation() {}
        public void onConversationClick(String headUrl, String userId, String nickName, int userType) {}
        public void onRefreshDynamic() {}
        public void onLoadMoreDynamic() {}
        public void onClickDynamicItem(DynamicsBO dynamicsBO) {}
        public void onDeleteDynamicItem(String msgId) {}
    }
}
