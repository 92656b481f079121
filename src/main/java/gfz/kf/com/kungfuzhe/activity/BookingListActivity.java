/*
 * Lists the user's bookings page by page in a pull-to-refresh list, with the same pageNum scheme
 * as the bill list: pull down reloads page 1, pull up appends the next page, and a failed page is
 * rolled back. Tapping a row opens the other party's profile screen, chosen by the booking's user
 * type. BookingItemAdapter calls back into this activity to dial a phone number or to open a chat.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.BookingItemAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.BookingItemBO;

import java.util.List;

public class BookingListActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback, BookingItemAdapter.BookItemAdapterCallback{

    private BookingItemAdapter adapter;

    private PullToRefreshListView refreshListView;

    /**
     * One-based page requested by getData; shared with the pull handlers, which reset or advance
     * it.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_list);

        initUI();
        getData();
    }

    private void initUI(){
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("私人预约");

        refreshListView = (PullToRefreshListView)findViewById(R.id.listView);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum++;
                getData();
            }
        });

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // the list header occupies the first position
                BookingItemBO bookingItemBO = (BookingItemBO)adapter.getItem(position - 1);
                Bundle bundle = new Bundle();
                // The user type is parsed as an integer: 0 opens PersonDataActivity and 2 opens
                // VenuesDetailActivity, both with key user_id, while 1 opens CoachDataActivity
                // with key coach_id. Any other number does nothing, and text that is not a number
                // makes Integer.valueOf throw.
                switch (Integer.valueOf(bookingItemBO.getUserType())){
                    case 0:
                        bundle.putString("user_id", bookingItemBO.getUserId());
                        jumpToActivity(PersonDataActivity.class, bundle);
                        break;
                    case 1:
                        bundle.putString("coach_id", bookingItemBO.getUserId());
                        jumpToActivity(CoachDataActivity.class, bundle);
                        break;
                    case 2:
                        bundle.putString("user_id", bookingItemBO.getUserId());
                        jumpToActivity(VenuesDetailActivity.class, bundle);
                        break;
                }
            }
        });

        // Passing this activity as the callback routes the adapter's button, phone and message
        // taps to the methods below.
        adapter = new BookingItemAdapter(this, this);
        refreshListView.setAdapter(adapter);
    }

    private void getData(){
        appAction.getBookingList(new ActionCallbackListener<List<BookingItemBO>>() {
            @Override
            public void onSuccess(List<BookingItemBO> data) {
                // Page 1 replaces the rows and later pages append to them.
                if (pageNum == 1){
                    adapter.setDatas(data);
                }else{
                    adapter.addDatas(data);
                }
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String errorMsg) {
                // Shows the error, then undoes the pull-up increment so the same page is asked for
                // again; page 1 is never lowered.
                showMessage(errorMsg);
                if (pageNum > 1){
                    pageNum--;
                }
                refreshListView.onRefreshComplete();
            }
        }, pageNum);
    }
    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onButtonClick(int index) {

    }

    @Override
    public void onPhoneClick(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call.
        Intent intent=new Intent(Intent.ACTION_DIAL);
        Uri data=Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onMessageClick(String userId, String userName, int userType) {
        // Compares against the logged-in user's id, so a user cannot open a chat with themselves.
        if (LocalInfo.getInstance().getUserId().equals(userId)){
            showMessage("不能给自己发消息");
        }else{
            Bundle bundle = new Bundle();
            // Passes the other party's id, display name and user type to ChatActivity under these
            // keys.
            bundle.putString("user_id", userId);
            bundle.putString("nick_name", userName);
            bundle.putInt("user_type", userType);
            jumpToActivity(ChatActivity.class, bundle);
        }
    }
}
