/*
 * Loads one competition's details, using the id from the intent, and fills the screen's image and
 * text fields with them. onCreate reads the id, binds the views, then starts the request. updateUI
 * runs only from the success callback, so the fields keep their layout contents until the data
 * arrives. The bottom button opens the join screen with the same id, unless the details report
 * that the user has already joined.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.CompetitionDetailBO;

public class CompetitionDetailActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {
    private ImageView mainImage;
    private TextView nameText;
    private TextView timeText;
    private TextView announceText;
    private TextView attendText;
    private TextView introText;
    private TextView attentionText;
    private TextView howText;
    private Button bottomBtn;

    /**
     * Id received under "competition_id". It is used for the fetch and passed on unchanged when
     * joining.
     */
    private String competitionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_detail);
        setupParameter();
        initUI();
        getData();
    }

    private void setupParameter() {
        competitionId = getIntent().getStringExtra("competition_id");
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("竞技详情");

        mainImage = (ImageView) findViewById(R.id.main_image);
        nameText = (TextView) findViewById(R.id.name_text);
        timeText = (TextView) findViewById(R.id.time_text);
        announceText = (TextView) findViewById(R.id.announce_text);
        attendText = (TextView) findViewById(R.id.attend_text);
        introText = (TextView) findViewById(R.id.intro_text);
        howText = (TextView) findViewById(R.id.how_text);
        attentionText = (TextView) findViewById(R.id.attention_text);
        bottomBtn = (Button) findViewById(R.id.bottom_btn);
    }

    private void updateUI(CompetitionDetailBO detailBO) {
        // The only display option set is in-memory caching of the loaded image.
        ImageLoader.getInstance().displayImage(detailBO.getImgUrl(), mainImage, new DisplayImageOptions.Builder().cacheInMemory().build());
        nameText.setText(detailBO.getName());
        timeText.setText(detailBO.getEventEndTime());
        announceText.setText(detailBO.getAwards_Announced_time());
        attendText.setText(detailBO.getParticipate_number());
        introText.setText(detailBO.getIntroduction());
        howText.setText(detailBO.getHow_compete());
        attentionText.setText(detailBO.getAttention());
        // Only the joined case changes the button: it is relabelled and disabled, so joinClick can
        // no longer fire. Otherwise it keeps its layout text and stays enabled.
        if (detailBO.hasJoin()) {
            bottomBtn.setText("已经加入该赛事");
            bottomBtn.setEnabled(false);
        }
    }

    private void getData() {
        appAction.getCompetitionDetail(new ActionCallbackListener<CompetitionDetailBO>() {
            @Override
            public void onSuccess(CompetitionDetailBO data) {
                updateUI(data);
            }

            @Override
            public void onFailure(String message) {
                // On failure only a message is shown, and the fields stay unfilled.
                showMessage(message);
            }
        }, competitionId);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    /**
     * Passes the same competition id on under the same "competition_id" key.
     */
    public void joinClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("competition_id", competitionId);
        jumpToActivity(JoinCompetitionActivity.class, bundle);
    }
}
