/*
 * Password-change form: the nav bar's "修改" button sends the old, new and confirm values to
 * appAction.changePassword. On success a message is shown and the screen closes; on failure the
 * error is shown and the user stays to retry.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.widget.EditText;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.view.NavigationView;

public class ChangePasswordActivity extends BaseActivity  implements NavigationView.NavigationBtnClickCallback {

    private EditText originEdit;
    private EditText newEdit;
    private EditText confirmEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initUI();
    }

    private void initUI(){
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setRightTitle("修改");
        navBar.setTitle("修改密码");

        originEdit = (EditText) findViewById(R.id.origin_pass_edit);
        newEdit = (EditText) findViewById(R.id.new_pass_edit);
        confirmEdit = (EditText) findViewById(R.id.confirm_pass_edit);
    }

    private void changePassword(){
        appAction.changePassword(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("修改密码成功");
                finish();
            }

            @Override
            public void onFailure(String errorEvent) {
                showMessage(errorEvent);
            }
        },originEdit.getText().toString(),newEdit.getText().toString(),confirmEdit.getText().toString());
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        changePassword();
    }

}
