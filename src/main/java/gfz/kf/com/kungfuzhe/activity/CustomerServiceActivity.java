/*
 * Contact screen: a titled nav bar whose left button closes it, plus contactClick, which opens
 * ChatActivity for one fixed contact.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.view.View;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.view.NavigationView;

public class CustomerServiceActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);

        NavigationView navBar = findViewById(R.id.nav_bar);
        navBar.setTitle("联系客服");
        navBar.setBtnClickCallback(this);
    }

    /**
     * Passes a fixed user_id and nick_name to ChatActivity, so every tap reaches the same contact.
     */
    public void contactClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", "1");
        bundle.putString("nick_name", "校内主任");
        jumpToActivity(ChatActivity.class, bundle);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
    }
}
