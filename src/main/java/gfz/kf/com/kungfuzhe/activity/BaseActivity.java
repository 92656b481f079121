/*
 * Every screen extends this. onCreate sets context and a new AppActionImpl bound to the screen, so
 * subclasses must call super.onCreate before using appAction. The loading dialog is created on
 * first use and reused, and the photo helpers start camera or gallery for results that arrive in
 * the subclass's onActivityResult.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import gfz.kf.com.core.AppAction;
import gfz.kf.com.core.AppActionImpl;
import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.kungfuzhe.activity.login.LoginActivity;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;

/**
 * Base of the app's screens: the AppAction, navigation, messages, the login gate, the loading
 * dialog and picking a photo by camera (request 2001) or gallery (request 2000).
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected AppAction appAction;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // A fresh AppActionImpl is made for each screen and given this screen; appAction is null
        // before this line runs.
        appAction = new AppActionImpl(this);
    }

    public void jumpToActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void jumpToActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    public void jumpToActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void jumpToActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(new Intent(this, cls).putExtras(bundle), requestCode);
    }

    /**
     * Goes back to a screen below in the stack, closing the ones above it.
     */
    public void backToActivity(Class<?> cls) {
        // SINGLE_TOP hands the intent to the existing target instead of making a new one, and
        // finish ends this screen whether or not the flags already did.
        startActivity(new Intent(this, cls).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when a user is logged in; otherwise opens the login screen.
     */
    public boolean checkLogin() {
        if (LocalInfo.getInstance().isLogin()) {
            return true;
        }
        // Callers get false at once; the login screen opens on top, and nothing here resumes the
        // action that was refused.
        jumpToActivity(LoginActivity.class);
        return false;
    }

    public void requestPermission(String permission) {
        // Asks for one permission under request code 0; the answer comes to
        // onRequestPermissionsResult with that code.
        ActivityCompat.requestPermissions(this, new String[]{permission}, 0);
    }

    public void onLoading(String message) {
        // Built once and reused, so a second onLoading while shown only changes the message; back
        // cannot cancel it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void onCancelLoading() {
        // Does nothing when onLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A sheet of the given items; the listener gets the index of the tapped one, from 0.
     */
    public void showActionSheet(String title, final ActionSheetDialog.OnSheetItemClickListener listener, String... items) {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setCancelable(true).setTitle(title)
                .setCanceledOnTouchOutside(true);
        for (String item : items) {
            dialog.addSheetItem(item, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // The sheet's number is shifted down by one so the listener sees a 0-based
                    // index, as in showSelectImageSheet where 0 is the first item.
                    listener.onClick(which - 1);
                }
            });
        }
        dialog.show();
    }

    public void showSelectImageSheet(String title) {
        showActionSheet(title, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // Index 0 is the first item, "照片", which picks from the gallery; "拍照" opens the
                // camera.
                if (which == 0) {
                    pickPhoto();
                } else {
                    capturePhoto();
                }
            }
        }, "照片", "拍照");
    }

    public void capturePhoto() {
        // The camera result comes back under 2001 and the gallery result under 2000; BaseActivity
        // handles neither.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2001);
    }

    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 2000);
    }
}
