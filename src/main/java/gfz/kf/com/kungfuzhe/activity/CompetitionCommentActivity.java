/*
 * Shows one competition video passed in through the intent, with two tabs: the users who voted and
 * the comments, each loaded from the server through appAction with page 1 and the video's id.
 * onCreate reads the intent before initUI, because updateUI and both loaders read videoBO.
 * Switching tabs flips the two SelectViews and the visibility of the two lists, then reloads that
 * tab's list. Voting or commenting reloads the matching list after it succeeds. Tapping the header
 * opens the video player or a profile screen chosen by the poster's user type.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.CommentItemAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.SimpleHeaderAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.SelectView;
import gfz.kf.com.model.CommentBO;
import gfz.kf.com.model.CompetitionVideoBO;
import gfz.kf.com.model.UserItemBO;
import gfz.kf.com.model.UserSimpleBO;

import java.util.List;

/**
 * 竞技视频评论
 */
public class CompetitionCommentActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {
    private NavigationView navBar;
    private ImageView coverImage;
    private ImageView headImage;
    private TextView nameText;
    private TextView timeText;
    private TextView contentText;
    private SelectView voteSelect;
    private SelectView commentSelect;
    private ListView voteList;
    private ListView commentList;

    /**
     * Video passed from the list screen under "competition_video_item". It is set once in
     * setupParameter and read by almost every handler, so it must be non-null before initUI runs.
     */
    private CompetitionVideoBO videoBO;

    private SimpleHeaderAdapter voteAdapter;
    private CommentItemAdapter commentItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_comment);
        // setupParameter must come first because initUI calls updateUI, which reads videoBO.
        setupParameter();
        initUI();
    }

    private void initUI() {
        navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        headImage = (ImageView) findViewById(R.id.head_image);
        nameText = (TextView) findViewById(R.id.name_text);
        timeText = (TextView) findViewById(R.id.time_text);
        contentText = (TextView) findViewById(R.id.content_text);
        voteSelect = (SelectView) findViewById(R.id.vote_select);
        commentSelect = (SelectView) findViewById(R.id.comment_select);
        voteList = (ListView) findViewById(R.id.vote_list);
        commentList = (ListView) findViewById(R.id.comment_list);

        voteAdapter = new SimpleHeaderAdapter(this);
        commentItemAdapter = new CommentItemAdapter(this);
        voteList.setAdapter(voteAdapter);
        commentList.setAdapter(commentItemAdapter);

        // The vote tab starts selected with its list visible and the comment list gone. Both lists
        // are still loaded below, so both tab titles get a count.
        voteSelect.setSelectStatus(true);
        voteList.setVisibility(View.VISIBLE);
        commentSelect.setSelectStatus(false);
        commentList.setVisibility(View.GONE);

        // updateUI sets the tab titles from the counts stored in videoBO. getVote and getComment
        // later overwrite them with the sizes of the lists they fetch.
        updateUI();
        getVote();
        getComment();
    }

    private void setupParameter() {
        videoBO = (CompetitionVideoBO) getIntent().getSerializableExtra("competition_video_item");
    }

    private void updateUI() {
        ImageLoader.getInstance().displayImage(videoBO.getImgUrl(), headImage);
        ImageLoader.getInstance().displayImage(videoBO.getVideoImg(), coverImage);
        navBar.setTitle(videoBO.getProjectName());
        nameText.setText(videoBO.getName());
        timeText.setText(videoBO.getTime());
        contentText.setText(videoBO.getContent());
        voteSelect.setTitle(videoBO.getVoteNum());
        commentSelect.setTitle(videoBO.getCommentsNum());
    }

    /**
     * Asks for only the first page of voters. The result replaces the adapter contents, so
     * repeated calls don't stack rows. The tab title becomes the number of rows received; for
     * example, 12 voters gives "12".
     */
    private void getVote() {
        appAction.getCompetitionVoteList(new ActionCallbackListener<List<UserSimpleBO>>() {
            @Override
            public void onSuccess(List<UserSimpleBO> data) {
                voteAdapter.setDatas(data);
                voteSelect.setTitle(String.valueOf(data.size()));
            }

            @Override
            public void onFailure(String message) {
                // On failure the list and its title keep whatever they showed before.
                showMessage(message);
            }
        }, 1, videoBO.getId());
    }

    /**
     * Same as getVote, for page 1 of the comments: the rows are replaced and the comment tab title
     * becomes their count.
     */
    private void getComment() {
        appAction.getCompetitionCommentList(new ActionCallbackListener<List<CommentBO>>() {
            @Override
            public void onSuccess(List<CommentBO> data) {
                commentItemAdapter.setDatas(data);
                commentSelect.setTitle(String.valueOf(data.size()));
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, 1, videoBO.getId());
    }

    /**
     * Selecting the comment tab also refetches, so its list and count are current each time it is
     * shown.
     */
    public void commentListClick(View v) {
        commentSelect.setSelectStatus(true);
        voteSelect.setSelectStatus(false);
        commentList.setVisibility(View.VISIBLE);
        voteList.setVisibility(View.GONE);
        getComment();
    }

    public void voteListClick(View v) {
        commentSelect.setSelectStatus(false);
        voteSelect.setSelectStatus(true);
        commentList.setVisibility(View.GONE);
        voteList.setVisibility(View.VISIBLE);
        getVote();
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    /**
     * Votes for this video and, on success, reloads the voters so the new vote and the count
     * appear.
     */
    public void voteClick(View v) {
        appAction.voteCompetition(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("投票成功");
                getVote();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, videoBO.getId());
    }

    /**
     * Shows a dialog with a free-text field. The text is read only when the confirm button is
     * pressed and is sent as typed, even if empty. The cancel button has a null listener, so it
     * just closes the dialog.
     */
    public void commentClick(View v) {
        final EditText inputServer = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("添加评论").setView(inputServer).setNegativeButton(
                "取消", null);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        appAction.commentCompetition(new ActionCallbackListener<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                showMessage("评论成功");
                                getComment();
                            }

                            @Override
                            public void onFailure(String message) {
                                showMessage(message);
                            }
                        }, videoBO.getId(), inputServer.getText().toString());
                    }
                });
        builder.show();
    }

    /**
     * Opens the player with this video's id and vu values, with "is_ls" set to true.
     */
    public void videoClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("video_id", videoBO.getVideoId());
        bundle.putBoolean("is_ls", true);
        bundle.putString("video_vu", videoBO.getVideoVu());
        jumpToActivity(VideoPlayActivity.class, bundle);
    }

    /**
     * Parses the poster's user type string to an int and routes on it. Any value other than 0, 1
     * or 2 opens nothing. Every branch passes videoBO.getUserId(), but the coach screen receives
     * it under "coach_id" and the other two under "user_id".
     */
    public void userInfoClick(View view) {
        Bundle bundle = new Bundle();
        UserItemBO userItemBO = videoBO.getUserInfo();
        switch (Integer.valueOf(userItemBO.getUserType())) {
            case 0:
                // 用户
                bundle.putString("user_id", videoBO.getUserId());
                jumpToActivity(PersonDataActivity.class, bundle);
                break;
            case 1:
                // 教练
                bundle.putString("coach_id", videoBO.getUserId());
                jumpToActivity(CoachDataActivity.class, bundle);
                break;
            case 2:
                // 场馆
                bundle.putString("user_id", videoBO.getUserId());
                jumpToActivity(VenuesDetailActivity.class, bundle);
                break;
        }
    }
}
