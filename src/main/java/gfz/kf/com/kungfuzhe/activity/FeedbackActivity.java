/*
 * Collects free-text feedback and submits it with the nav bar's right button; the left button
 * cancels by closing the screen.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.widget.EditText;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.view.NavigationView;

public class FeedbackActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {
    private EditText feedbackEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initUI();
    }

    private void initUI() {
        NavigationView navBar = findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setRightTitle("发布");
        navBar.setLeftTitle("取消");
        navBar.setTitle("意见反馈");

        feedbackEdit = findViewById(R.id.feedback_edit);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        // The text goes out exactly as typed, even when empty; success shows a message and closes,
        // while failure only shows the returned message and leaves the screen and its text in
        // place for another try.
        appAction.addFeedback(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("提交成功");
                finish();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, feedbackEdit.getText().toString());
    }
}
