/*
 * Resets the pay password with a verify code. Tapping the code button asks for a code and locks
 * the button behind a 60-second countdown, which shows the seconds left and unlocks the button
 * when it ends. The confirm button sends the typed code and new password to resetPayPassword and
 * closes the screen on success.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.util.CountDownTimer;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.registration.VerifyCodeBO;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener,
        NavigationView.NavigationBtnClickCallback {
    private Button codeBtn;
    private EditText passwordEdit;
    private EditText codeEdit;
    private Button confirmBtn;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        initUI();
    }

    private void initUI() {
        NavigationView navBar = findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("找回支付密码");

        codeBtn = findViewById(R.id.code_btn);
        codeBtn.setOnClickListener(this);
        passwordEdit = findViewById(R.id.password_edit);
        codeEdit = findViewById(R.id.code_edit);
        confirmBtn = findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(this);

        // 60000 ms in total with a tick every 1000 ms; a tick with 59000 ms left shows 59 seconds,
        // since integer division drops the remainder.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeBtn.setText("重新获取(" + millisUntilFinished / 1000L + "秒)");
            }

            @Override
            public void onFinish() {
                codeBtn.setEnabled(true);
                codeBtn.setText("发送验证码");
            }
        };
    }

    /**
     * Only reports the outcome; the countdown and the locked button set in onClick stay as they
     * are whether the request succeeds or fails.
     */
    private void getVerifyCode() {
        appAction.getVerifyCode(new ActionCallbackListener<VerifyCodeBO>() {
            @Override
            public void onSuccess(VerifyCodeBO data) {
                showMessage("发送成功");
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, "", 2);
    }

    private void resetPassword(String code, String password) {
        appAction.resetPayPassword(new ActionCallbackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                showMessage("重置密码成功");
                finish();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, code, password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_btn: {
                // The countdown starts and the button locks before any reply arrives, so repeat
                // taps during the 60 seconds send no more requests; only onFinish unlocks it.
                countDownTimer.start();
                getVerifyCode();
                codeBtn.setEnabled(false);
                break;
            }
            case R.id.confirm_btn: {
                // Both fields go out as typed; if the reset is rejected, the message is shown and
                // the screen stays open.
                resetPassword(codeEdit.getText().toString(), passwordEdit.getText().toString());
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown that the code button may have started, so it ends with this
        // screen.
        countDownTimer.cancel();
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }
}
