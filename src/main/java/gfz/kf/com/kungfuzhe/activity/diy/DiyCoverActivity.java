/*
 * Entry screen of the custom-plan flow: it shows a cover image decoded through ImageUtil and opens
 * the gender screen when the start button is pressed.
 */
package gfz.kf.com.kungfuzhe.activity.diy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.BaseActivity;
import gfz.kf.com.kungfuzhe.util.ImageUtil;
import gfz.kf.com.kungfuzhe.view.NavigationView;

public class DiyCoverActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback, View.OnClickListener {

    private ImageView coverImageView;
    private Button startBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_cover);
        initUI();
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("私人定制");
        coverImageView = (ImageView) findViewById(R.id.cover_image);
        // The cover is loaded as a bitmap through ImageUtil.readBitMap instead of being set from
        // the layout.
        coverImageView.setImageBitmap(ImageUtil.getInstance().readBitMap(this, R.drawable.diy_cover));
        startBtn = (Button) findViewById(R.id.start_btn);
        startBtn.setOnClickListener(this);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onClick(View v) {
        // Only the start button is registered with this listener, so any other id falls through
        // and does nothing.
        switch (v.getId()) {
            case R.id.start_btn:
                jumpToActivity(DiyGenderActivity.class);
                break;
        }
    }
}
