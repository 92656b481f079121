/*
 * Shows one dynamic item given by the caller. The dynamic_title extra fills both the nav bar title
 * and the title text, and the dymanic_content extra fills the body; the left nav button closes the
 * screen.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.view.NavigationView;

public class DynamicContentActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_content);
        initUI();
    }

    private void initUI() {
        NavigationView navBar = findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);

        String dynamicTitle = getIntent().getStringExtra("dynamic_title");
        // The key is spelled dymanic_content, and the sender must use that exact spelling or the
        // body gets no text.
        String dynamicContent = getIntent().getStringExtra("dymanic_content");

        navBar.setTitle(dynamicTitle);

        TextView titleText = findViewById(R.id.title_text);
        TextView contentText = findViewById(R.id.content_text);
        titleText.setText(dynamicTitle);
        contentText.setText(dynamicContent);

    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }
}
