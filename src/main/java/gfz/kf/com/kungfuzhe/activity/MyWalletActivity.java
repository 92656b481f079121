/*
 * Shows the user's balance and whether a pay password exists, and lets the user set one through a
 * dialog. Both values are requested again on every resume, so they refresh after returning from
 * another screen. Taps on the recharge, bill and password rows are handled in onClick; the
 * password row opens the dialog only while no password exists. The dialog runs a small state
 * machine in settingType: the first completed entry is stored, and a second matching entry is sent
 * with changePayPassword.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.view.NavigationView;

public class MyWalletActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback, View.OnClickListener {

    private TextView rechargeText;
    private TextView balanceText;
    private TextView settingText;
    private TextView warningText;
    private RelativeLayout passwordLayout;
    private FrameLayout billLayout;

    private AlertDialog dialog;
    private TextView passwordTitleText;
    private RelativeLayout cancelLayout;
    private GridPasswordView passwordView;

    /**
     * Drives the dialog. SETTING or ERROR means the next completed entry is the first password,
     * and CONFIRMING means it is the confirmation. It goes back to SETTING on cancel or after a
     * successful save.
     */
    private int settingType = SETTING;
    /**
     * Set only by the getHasPayPassword result or a successful save, and stays false until then.
     * onClick uses it to choose between PayPasswordActivity and the set-password dialog.
     */
    private boolean hasPassword;
    private String password;
    private String confirmPassword;

    private static final int SETTING = 1;
    private static final int CONFIRMING = 2;
    private static final int ERROR = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means the balance and password status are fetched
        // again each time the screen returns to the foreground.
        getData();
    }

    private void initUI() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_bar);
        navigationView.setBtnClickCallback(this);
        navigationView.setTitle("我的钱包");

        rechargeText = (TextView) findViewById(R.id.recharge_text);
        rechargeText.setOnClickListener(this);
        balanceText = (TextView) findViewById(R.id.balance_text);
        settingText = (TextView) findViewById(R.id.setting_text);
        warningText = (TextView) findViewById(R.id.warning_text);
        passwordLayout = (RelativeLayout) findViewById(R.id.password_layout);
        passwordLayout.setOnClickListener(this);
        billLayout = (FrameLayout) findViewById(R.id.bill_layout);
        billLayout.setOnClickListener(this);
        setupPasswordInput();
    }

    private void getData() {
        appAction.getUserBalance(new ActionCallbackListener<Float>() {
            @Override
            public void onSuccess(Float data) {
                balanceText.setText(String.valueOf(data));
            }

            @Override
            public void onFailure(String errorEvent) {
                showMessage(errorEvent);
            }
        });

        appAction.getHasPayPassword(new ActionCallbackListener<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                // Only a value of exactly 1 counts as set. Any other value, such as 0, shows the
                // unset label and keeps hasPassword false.
                if (data == 1) {
                    settingText.setText("已设置");
                    hasPassword = true;
                } else {
                    settingText.setText("未设置");
                    hasPassword = false;
                }
            }

            @Override
            public void onFailure(String errorEvent) {
                showMessage(errorEvent);
            }
        });
    }

    private void setupPasswordInput() {
        // The dialog and its views are built once and kept in fields, so updatePasswordInput can
        // retitle and clear the same input on every state change.
        View editView = getLayoutInflater().inflate(R.layout.password_input, null);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setView(editView);
        dialog = alertBuilder.create();

        passwordTitleText = (TextView) editView.findViewById(R.id.title_text);
        // This reassigns warningText to the dialog's label, replacing the reference taken in
        // initUI, so the warnings from updatePasswordInput appear inside the dialog.
        warningText = (TextView) editView.findViewById(R.id.warning_text);
        cancelLayout = (RelativeLayout) editView.findViewById(R.id.cancel_layout);
        cancelLayout.setOnClickListener(this);
        passwordView = (GridPasswordView) editView.findViewById(R.id.password_view);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // Example: entering 123456 stores it, switches to CONFIRMING and clears the grid.
                // Entering 123456 again calls sendPassword. Entering 654321 instead switches to
                // ERROR, and the next entry is taken as a new first password.
                if (settingType == SETTING || settingType == ERROR) {
                    password = psw;
                    settingType = CONFIRMING;
                    updatePasswordInput();
                } else {
                    confirmPassword = psw;
                    if (password.equals(confirmPassword)) {
                        sendPassword();
                    } else {
                        settingType = ERROR;
                        updatePasswordInput();
                    }
                }
            }
        });
    }

    private void showPasswordEdit() {
        dialog.show();
    }

    /**
     * Call this after every settingType change so the title and warning match the state. Clearing
     * the grid makes each step start from an empty input.
     */
    private void updatePasswordInput() {
        String title = "";
        String warning = "";
        switch (settingType) {
            case SETTING:
                title = "请设置支付密码!";
                warning = "为保证安全，请勿与银行卡密码相同!";
                break;
            case CONFIRMING:
                title = "请确认支付密码!";
                warning = "为保证安全，请勿与银行卡密码相同!";
                break;
            case ERROR:
                title = "请设置支付密码!";
                warning = "两次输入不一致，请重新输入！";
                break;
            default:
                break;
        }
        passwordTitleText.setText(title);
        warningText.setText(warning);
        passwordView.clearPassword();
    }

    /**
     * The dialog closes before the request is sent. On success, the label, password status and
     * dialog state are updated locally.
     */
    private void sendPassword() {
        dialog.dismiss();
        // The first string argument is passed empty, and password holds the entry that the
        // confirmation matched.
        appAction.changePayPassword(new ActionCallbackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                showMessage("设置密码成功");
                settingText.setText("已设置");
                hasPassword = true;
                // The state is reset so the dialog starts from the first entry if shown again.
                // Because hasPassword is now true, the password row opens PayPasswordActivity
                // instead.
                settingType = SETTING;
                updatePasswordInput();
            }

            @Override
            public void onFailure(String errorEvent) {
                showMessage(errorEvent);
            }
        },"", password);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.recharge_text:
                jumpToActivity(RechargeActivity.class);
                break;
            case R.id.bill_layout:
                jumpToActivity(BillListActivity.class);
                break;
            case R.id.password_layout:
                if (hasPassword) {
                    jumpToActivity(PayPasswordActivity.class);
                } else {
                    showPasswordEdit();
                }
                break;
            // Cancelling discards any stored first entry by returning to SETTING, so reopening the
            // dialog asks for a fresh password.
            case R.id.cancel_layout:
                dialog.dismiss();
                settingType = SETTING;
                updatePasswordInput();
                break;
            default:
                break;
        }
    }

    /**
     * Public with a single View parameter, which matches the signature Android requires for click
     * handlers named in layout XML.
     */
    public void cashClick(View v) {
        jumpToActivity(CustomerServiceActivity.class);
    }
}
