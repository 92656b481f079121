/*
 * Password-reset screen. The user enters a phone number, asks for a verification code, and types a
 * new password twice. When the two password entries are equal, the reset button sends the phone
 * number, the new password and the code to appAction.resetPassword. A successful code request
 * writes the returned code straight into the code field. Text links lead to registration or back
 * to login, and one onClick sends every tap to its handler by view id.
 */
package gfz.kf.com.kungfuzhe.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.BaseActivity;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.NormalEditWidget;
import gfz.kf.com.model.registration.VerifyCodeBO;

public class ForgetPassActivity extends BaseActivity implements View.OnClickListener, NavigationView.NavigationBtnClickCallback {
    /**
     * Intent key for the user type. getData reads it with a default of 0.
     */
    public static final String USER_TYPE = "user_type";

    private int areaIndex = 0;
    private Button resetBtn, codeBtn;
    private TextView loginText, regText;

    private NormalEditWidget phoneEdit, codeEdit, passwordEdit, confirmPassEdit;

    private int userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        initUI();
        // getData only reads the intent extra, so it does not depend on initUI.
        getData();
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setTitle("重置密码");
        navBar.setBtnClickCallback(this);

        phoneEdit = (NormalEditWidget) findViewById(R.id.phone_edit);

        codeBtn = (Button) findViewById(R.id.code_btn);
        codeBtn.setOnClickListener(this);
        codeEdit = (NormalEditWidget) findViewById(R.id.code_edit);

        passwordEdit = (NormalEditWidget) findViewById(R.id.password_edit);
        confirmPassEdit = (NormalEditWidget) findViewById(R.id.confirm_edit);

        resetBtn = (Button) findViewById(R.id.reset_btn);
        resetBtn.setOnClickListener(this);

        regText = (TextView) findViewById(R.id.reg_text);
        regText.setOnClickListener(this);

        loginText = (TextView) findViewById(R.id.login_text);
        loginText.setOnClickListener(this);
    }

    private void getData() {
        userType = getIntent().getIntExtra(USER_TYPE, 0);
    }


    private void resetClick() {
        // The request is sent only when the two entries are equal. A mismatch shows a message and
        // sends nothing.
        if (passwordEdit.getText().equals(confirmPassEdit.getText())) {
            // Arguments are passed as phone, new password, then code. On success a string resource
            // message is shown, and the screen stays open.
            appAction.resetPassword(new ActionCallbackListener<Void>() {
                @Override
                public void onSuccess(Void data) {
                    showMessage(getString(R.string.success_reset));
                }

                @Override
                public void onFailure(String message) {
                    showMessage(message);
                }
            }, phoneEdit.getText().toString(), passwordEdit.getText().toString(), codeEdit.getText().toString());
        } else {
            showMessage("两次输入的密码不一致");
        }
    }

    private void getVerifyCode() {
        // The request uses the phone number typed at the moment of the tap, so it must be filled
        // in before the code button is pressed.
        appAction.getVerifyCode(new ActionCallbackListener<VerifyCodeBO>() {
            @Override
            public void onSuccess(VerifyCodeBO data) {
                // The returned code is written into the code field, so the user does not have to
                // type it before resetting.
                codeEdit.setText(data.getCodeNum());
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, phoneEdit.getText(), 1);
    }


    private void toReg() {
        // Registration opens with jumpToActivity, while login is reached through backToActivity.
        jumpToActivity(RegActivity.class);
    }

    private void toLogin() {
        backToActivity(LoginActivity.class);
    }


    @Override
    public void onClick(View v) {
        // The four cases match the four views given this listener in initUI. Any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.code_btn:
                getVerifyCode();
                break;
            case R.id.reset_btn:
                resetClick();
                break;
            case R.id.reg_text:
                toReg();
                break;
            case R.id.login_text:
                toLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftBtnClick() {
        // The back button only finishes this screen, with no result.
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }
}
