/*
 * Changes the account phone number with a verification code. codeClick asks appAction to send a
 * code to the entered number, disables the code button and starts a 60-second countdown that
 * re-enables it. confirmClick checks that both fields are filled, then sends them to
 * appAction.changePhone and closes on success. onDestroy cancels the countdown.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.util.CountDownTimer;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.NormalEditWidget;
import gfz.kf.com.model.registration.VerifyCodeBO;

public class ChangePhoneActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback{

    private NormalEditWidget phoneEdit;
    private NormalEditWidget codeEdit;
    private Button codeBtn;

    // 验证码
    CountDownTimer timer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            codeBtn.setText((millisUntilFinished/1000)+"秒");
        }

        @Override
        public void onFinish() {
            codeBtn.setEnabled(true);
            codeBtn.setText("获取验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        initUI();
    }

    private void initUI(){
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_bar);
        navigationView.setTitle("更换邮箱、手机号码");
        navigationView.setBtnClickCallback(this);

        phoneEdit = (NormalEditWidget) findViewById(R.id.phone_edit);
        codeEdit = (NormalEditWidget) findViewById(R.id.code_edit);
        codeBtn = (Button) findViewById(R.id.code_btn);
    }

    // 确认更换
    public void confirmClick(View view){
        // Only emptiness is checked; the number's format is not checked here.
        if (phoneEdit.getText().length() == 0){
            showMessage("请输入手机号码");
        } else if (codeEdit.getText().length() == 0){
            showMessage("请输入验证码");
        } else {
            appAction.changePhone(new ActionCallbackListener<Void>() {
                @Override
                public void onSuccess(Void data) {
                    showMessage("更换成功");
                    finish();
                }

                @Override
                public void onFailure(String errorEvent) {
                    showMessage(errorEvent);
                }
            },phoneEdit.getText(),codeEdit.getText());
        }
    }

    // 获取验证码
    public void codeClick(View view){
        if (phoneEdit.getText().length() == 0){
            showMessage("请输入手机号码");
        } else {
            // 获取验证码
            appAction.getVerifyCode(new ActionCallbackListener<VerifyCodeBO>() {
                @Override
                public void onSuccess(VerifyCodeBO data) {

                }

                @Override
                public void onFailure(String errorEvent) {
                    showMessage(errorEvent);
                }
            },phoneEdit.getText(), 3);
            // The countdown starts and the button is disabled as soon as the request is sent. A
            // failed request only shows the error, so the button stays locked until the countdown
            // ends.
            timer.start();
            // 禁止获取验证码
            codeBtn.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no further tick or finish callback touches codeBtn
        // once the screen is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }
}
