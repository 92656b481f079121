/*
 * Shows the details of one event, chosen by the "activity_id" intent extra, and lets the user ask
 * its organizer a question, join it, or open its address on a map. onCreate reads the id, binds
 * the views and embedded fragments, then requests the details through appAction. updateUI fills
 * the header, passes organizer and content data to the venue fragment and join state to the join
 * fragment, and saves the organizer id, name, type, price and address in fields. The ask, join and
 * address handlers read those fields later. A successful join reloads the details so the join
 * state is refreshed.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.fragment.CoachInfoFragment;
import gfz.kf.com.kungfuzhe.fragment.JoinFragment;
import gfz.kf.com.kungfuzhe.fragment.VenuesInfoFragment;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.ActivityDetailBO;
import gfz.kf.com.model.ActivityDetailMainBO;
import gfz.kf.com.model.OrderItemBO;
import gfz.kf.com.model.UserInfoBO;

public class ActivityDetailActivity extends BaseActivity  implements NavigationView.NavigationBtnClickCallback,
        CoachInfoFragment.OnFragmentInteractionListener,JoinFragment.OnFragmentInteractionListener{

    private NavigationView navBar;
    private ImageView headImage;
    private TextView locationText;
    private ImageView freeImage;
    private TextView priceText;
    private TextView nameText;
    private TextView timeText;
    private TextView quotaText;
    private TextView calendarText;
    private TextView attendText;

    private VenuesInfoFragment venuesInfoFragment;
    private JoinFragment joinFragment;

    /**
     * Sent with both the detail request and the order request, so both refer to the same event.
     */
    private String activityId;
    private String userId;
    private String userName;
    private int userType;
    /**
     * Stays null until a detail load succeeds; onJoinClick uses this to ignore taps made before
     * the data arrives.
     */
    private String price;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        // The order matters: the id must be read before getData sends it, and the views must be
        // bound before the callback's updateUI writes to them.
        setupParameter();
        initUI();
        getData();
    }

    private void setupParameter(){
        Intent intent=getIntent();
        activityId=intent.getStringExtra("activity_id");
    }

    private void initUI(){
        navBar=(NavigationView)findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);

        freeImage=(ImageView)findViewById(R.id.free_image);
        priceText=(TextView)findViewById(R.id.price_text);
        headImage=(ImageView)findViewById(R.id.cover_image);
        locationText=(TextView)findViewById(R.id.location_text);
        nameText=(TextView)findViewById(R.id.name_text);
        timeText=(TextView)findViewById(R.id.time_text);
        quotaText=(TextView)findViewById(R.id.quota_text);
        calendarText=(TextView)findViewById(R.id.calendar_text);
        locationText=(TextView)findViewById(R.id.location_text);
        attendText=(TextView)findViewById(R.id.attend_text);

        // Both fragments are declared in the layout, so they can be looked up once setContentView
        // has run.
        venuesInfoFragment=(VenuesInfoFragment)getSupportFragmentManager().findFragmentById(R.id.venues_info_fragment);
        joinFragment=(JoinFragment)getSupportFragmentManager().findFragmentById(R.id.join_fragment);
        joinFragment.setType(2);
    }

    private void getData(){
        appAction.getActivityDetail(new ActionCallbackListener<ActivityDetailMainBO>() {
            @Override
            public void onSuccess(ActivityDetailMainBO data) {
                updateUI(data);
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                // Beyond showing the message, the screen closes when the server reports the event
                // as missing or not online, since there is nothing to display.
                if(message.contains("活动不存在或未上线")){
                    finish();
                };
            }
        },activityId);
    }

    private void updateUI(ActivityDetailMainBO mainData){
        ActivityDetailBO data=mainData.getInfo();
        // Exactly one of the free badge and the price is shown; INVISIBLE rather than GONE keeps
        // the hidden view's space, so the layout does not shift between the two cases.
        if(data.ifFree()){
            freeImage.setVisibility(View.VISIBLE);
            priceText.setVisibility(View.INVISIBLE);
        }else{
            freeImage.setVisibility(View.INVISIBLE);
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(data.getPriceStr());
        }
        // The cover image is cached on disk, so reloading after a join does not download it again.
        ImageLoader.getInstance().displayImage(data.getImgUrl(), headImage
                , new DisplayImageOptions.Builder().cacheOnDisk(true).build());
        locationText.setText(data.getAddress());
        nameText.setText(data.getName());
        navBar.setTitle(data.getName());
        // The join fragment is told on every load, so after a successful join the reload switches
        // it to the joined state.
        if(data.hasJoin()){
            joinFragment.setHasJoin(true);
        }else{
            joinFragment.setHasJoin(false);
        }
        quotaText.setText(data.quotaStr());
        calendarText.setText(data.getDay());
        locationText.setText(data.getAddress());
        attendText.setText(data.getPeopledNum());
        timeText.setText(data.getTime());

        UserInfoBO infoDetailBO=mainData.getUserInfo();
        venuesInfoFragment.updateUI(infoDetailBO.getHeadUrl(),infoDetailBO.getSign(),data.getContent(),
                infoDetailBO.getName(),infoDetailBO.getAddress(),infoDetailBO.getLabels(),data.getTags(),
                infoDetailBO.getAddress());
        // These fields feed the later click handlers; until this runs they hold null, or 0 for
        // userType.
        userId=data.getUserId();
        userName=infoDetailBO.getName();
        // Integer.valueOf throws NumberFormatException if the user type is not a numeric string,
        // which would abort the rest of this update.
        userType=Integer.valueOf(infoDetailBO.getUserType());
        price=data.getPrice();
        address=data.getAddress();
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void coachClick() {

    }

    /**
     * Opens a chat with the organizer saved by updateUI, passing the id, nickname and numeric type
     * under the keys ChatActivity reads.
     */
    @Override
    public void onAskClick() {
        Bundle bundle=new Bundle();
        bundle.putString("user_id",userId);
        bundle.putString("nick_name",userName);
        bundle.putInt("user_type",userType);
        jumpToActivity(ChatActivity.class,bundle);
    }

    @Override
    public void onJoinClick() {
        // A null price means the details have not loaded yet, so no order can be built.
        if(price==null){
            return;
        }
        // The loading indicator is dismissed in both callbacks, so a failed order does not leave
        // it on screen.
        onLoading("正在创建订单");
        appAction.generateOrder(new ActionCallbackListener<OrderItemBO>() {
            @Override
            public void onSuccess(OrderItemBO data) {

                showMessage("加入课程成功");

                // Reloading the details picks up the new join state and refreshes the counts.
                getData();//重新获取数据

                onCancelLoading();

            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                onCancelLoading();
            }
        },2,activityId,Float.parseFloat(price));
    }

    /**
     * Opens the map screen for the address saved by updateUI; the address is null if tapped before
     * the details load.
     */
    public void addressClick(View view){
        Bundle bundle=new Bundle();
        bundle.putInt("map_type",2);
        bundle.putString("map_address",address);
        jumpToActivity(MapActivity.class,bundle);
    }
}
