/*
 * Drives the change-pay-password flow. A two-row list either opens a password dialog or opens
 * FindPasswordActivity. The dialog reuses one GridPasswordView for every step, and settingType
 * walks through ORIGIN, NEW and CONFIRM. Each completed entry stores its value, advances the state
 * and calls updatePasswordInput, which retitles the dialog and clears the grid. A confirmation
 * that matches the new password goes to sendPassword. A mismatch moves to ERROR, which asks for
 * the new password again. A server failure and the cancel button both reset the flow to ORIGIN.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.SimpleNextAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 支付密码界面
 */
public class PayPasswordActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback,View.OnClickListener {

    private ListView listView;
    private SimpleNextAdapter adapter;
    private AlertDialog dialog;
    private GridPasswordView passwordView;

    private RelativeLayout cancelLayout;
    private TextView passwordTitleText;
    private TextView warningText;

    /**
     * The three entries are held here between steps; originPassword and newPassword are the two
     * values that sendPassword submits.
     */
    private String originPassword;//原密码
    private String newPassword;//新密码
    private String confirmPassword;//确认密码

    private static final int ORIGIN = 1;//原密码
    private static final int NEW = 2;//新密码
    private static final int CONFIRM = 3;//确认密码
    private static final int ERROR = 4;//错误
    /**
     * Current step of the dialog, one of the four constants above. It starts at ORIGIN and decides
     * both what onInputFinish stores and which prompt updatePasswordInput shows.
     */
    private int settingType = 1;//设置类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);

        initUI();
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("找回密码");

        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the titles array built below, so reordering that
                // array changes which action each row triggers.
                switch (position){
                    case 0://修改支付密码
                        showPasswordEdit();
                        break;
                    case 1://找回支付密码
                        jumpToActivity(FindPasswordActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });
        adapter = new SimpleNextAdapter(this);
        String[] titles = {"修改支付密码","找回支付密码"};
        List<String> titleList = new ArrayList<String>();
        Collections.addAll(titleList, titles);
        adapter.setDatas(titleList);

        listView.setAdapter(adapter);


        // setupPasswordInput must run first because it creates the dialog and assigns the text
        // views and grid that updatePasswordInput writes to. This call then fills in the ORIGIN
        // prompt before the dialog is ever shown.
        setupPasswordInput();
        updatePasswordInput();
    }

    private void setupPasswordInput(){
        View passwordView = getLayoutInflater().inflate(R.layout.password_input,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(passwordView);
        dialog = builder.create();

        passwordTitleText = (TextView)passwordView.findViewById(R.id.title_text);
        warningText = (TextView)passwordView.findViewById(R.id.warning_text);

        cancelLayout = (RelativeLayout)passwordView.findViewById(R.id.cancel_layout);
        cancelLayout.setOnClickListener(this);

        // The field is qualified because the local variable passwordView, which holds the inflated
        // layout, shadows the field of the same name.
        PayPasswordActivity.this.passwordView = (GridPasswordView)passwordView.findViewById(R.id.password_view);
        PayPasswordActivity.this.passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            // Fires once the grid is full, and each branch stores the entry under the current
            // step. Example: old 111111, new 123456 and confirm 654321 give a mismatch, so
            // settingType becomes ERROR and the dialog asks for a new password again; entering
            // 123456 then moves to CONFIRM.
            @Override
            public void onInputFinish(String psw) {
                if (settingType == ORIGIN){//原密码
                    originPassword = psw;
                    settingType = NEW;
                    updatePasswordInput();
                } else if (settingType == NEW || settingType == ERROR){//新密码
                    newPassword  = psw;
                    settingType = CONFIRM;
                    updatePasswordInput();
                } else {
                    confirmPassword = psw;
                    if (newPassword.equals(confirmPassword)){//两次密码相同

                        sendPassword();//向服务器发送密码

                    } else {//密码错误
                        settingType = ERROR;
                        updatePasswordInput();
                    }
                }

            }
        });

    }

    private void showPasswordEdit(){

        dialog.show();
        passwordView.setFocusable(true);

    }

    /**
     * Sets the title and warning for the current step; the default case leaves both empty.
     * Clearing the grid at the end is what lets the same view accept the next entry.
     */
    private void updatePasswordInput(){//根据类型更新text view
        String title = "";
        String warning = "";
        switch (settingType){
            case ORIGIN:
                title = "请输入原支付密码!";
                warning = "";
                break;
            case NEW:
                title = "请输入新的支付密码!";
                warning = "为保证安全，请勿与银行卡密码相同!";
                break;
            case CONFIRM:
                title = "请确认支付密码!";
                warning = "为保证安全，请勿与银行卡密码相同!";
                break;
            case ERROR:
                title = "请输入新的支付密码!";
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
     * Clears and closes the dialog before the request is sent. Success ends the activity. Failure
     * shows the message and resets to ORIGIN, so reopening the dialog starts again from the
     * original password.
     */
    private void sendPassword(){//向服务器发送密码
        passwordView.clearPassword();
        dialog.dismiss();

        appAction.changePayPassword(new ActionCallbackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                showMessage("设置密码成功");
                finish();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                settingType = ORIGIN;
                updatePasswordInput();
            }
        }, originPassword, newPassword);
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
        // Cancel discards partial input and resets to ORIGIN, so any stored passwords are
        // overwritten on the next attempt.
        switch (v.getId()){
            case R.id.cancel_layout:
                dialog.dismiss();
                passwordView.clearPassword();
                settingType = ORIGIN;
                updatePasswordInput();
                break;
            default:break;
        }
    }

}
