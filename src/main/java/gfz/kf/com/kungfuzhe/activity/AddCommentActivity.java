/*
 * Lets the user rate a course and its coach as liked or disliked and write a comment, then posts
 * everything with appAction.addCourseComment for the course id from the launching intent. Each
 * like/dislike pair sets one boolean and swaps the on/off images of both buttons, so only one of
 * the pair is shown as on. The comment is sent when publishClick runs, and the screen closes on
 * success.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.view.NavigationView;

/**
 * 添加评价的Activity
 */
public class AddCommentActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback{
    public static final String COURSE_ID = "course_id";

    private EditText commentEdit;
    private ImageView courseLikeImage;
    private ImageView courseDislikeImage;
    private ImageView coachLikeImage;
    private ImageView coachDislikeImage;
    /**
     * Both start true, so a comment sent without any taps rates both the course and the coach as
     * liked.
     */
    private boolean likeCoach = true;
    private boolean likeCourse = true;

    private String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        initUI();
        getData();
    }

    private void initUI() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_bar);
        navigationView.setBtnClickCallback(this);
        navigationView.setTitle("添加评论");

        commentEdit = (EditText) findViewById(R.id.comment_edit);
        courseLikeImage = (ImageView) findViewById(R.id.course_like_image);
        courseDislikeImage = (ImageView) findViewById(R.id.course_dislike_image);
        coachLikeImage = (ImageView) findViewById(R.id.coach_like_image);
        coachDislikeImage = (ImageView) findViewById(R.id.coach_dislike_image);

    }

    private void getData() {
        courseId = getIntent().getStringExtra("course_id");
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    public void publishClick(View view) {
        // likeCourse and likeCoach are read at the moment publish is tapped, so the last button
        // tapped in each pair decides the rating.
        appAction.addCourseComment(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("评论成功");
                finish();
            }

            @Override
            public void onFailure(String errorEvent) {
                showMessage(errorEvent);
            }
        }, courseId, likeCourse ,likeCoach, commentEdit.getText().toString());
    }

    /**
     * Each click handler sets its flag and updates both images of its pair together, which keeps
     * the flag and the icons in step.
     */
    public void coachDislikeClick(View view) {
        likeCoach = false;
        coachDislikeImage.setImageResource(R.drawable.dislike_btn_on);
        coachLikeImage.setImageResource(R.drawable.like_btn_off);
    }

    public void courseLikeClick(View view) {
        likeCourse = true;
        courseLikeImage.setImageResource(R.drawable.like_btn_on);
        courseDislikeImage.setImageResource(R.drawable.dislike_btn_off);
    }

    public void courseDislikeClick(View view) {
        likeCourse = false;
        courseDislikeImage.setImageResource(R.drawable.dislike_btn_on);
        courseLikeImage.setImageResource(R.drawable.like_btn_off);
    }

    public void coachLikeClick(View view) {
        likeCoach = true;
        coachLikeImage.setImageResource(R.drawable.like_btn_on);
        coachDislikeImage.setImageResource(R.drawable.dislike_btn_off);
    }
}
