/*
 * Collects a name, a code and a license photo, then submits them through appAction.verify when the
 * navigation bar's right button is tapped. Tapping the upload area opens an action sheet that
 * starts either the camera (request 2001) or the gallery picker (request 2000), and
 * onActivityResult shows the chosen image and turns it into a file path. imagePath holds the path
 * from whichever selection came last and is null until one succeeds. A successful upload closes
 * the screen; a failure shows the message and leaves the form open for another attempt.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.util.FileUtil;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.kungfuzhe.view.NavigationView;

public class IdentityVerifyActivity extends BaseActivity implements View.OnClickListener,NavigationView.NavigationBtnClickCallback {
    private EditText nameEdit;
    private EditText codeEdit;

    private ImageView licenseImage;
    private FrameLayout uploadLayout;

    /**
     * Path of the last chosen image; it stays null until a photo is taken or picked, and
     * uploadLicense sends it as it is.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_verify);

        initUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results return early, keeping the previous image and path.
        if (resultCode != RESULT_OK || null == data) {
            return;
        }
        if (requestCode == 2001) {//拍照
            // The camera intent is started without an output location, so the result carries a
            // bitmap in the "data" extra; saveImage writes it out to get a file path for the
            // upload.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            licenseImage.setImageBitmap(photo);
            imagePath = FileUtil.saveImage(photo);
        } else if (requestCode == 2000) {//相册

            // The gallery returns a content URI, which is displayed directly and converted by
            // FileUtil into a file path.
            Uri uri = data.getData();
            licenseImage.setImageURI(uri);
            imagePath =  FileUtil.getRealFilePath(uri,this,true);
        }
    }

    private void initUI(){
        NavigationView navigationView = (NavigationView)findViewById(R.id.nav_bar);
        navigationView.setTitle("身份认证");
        navigationView.setRightTitle("提交");
        navigationView.setBtnClickCallback(this);

        nameEdit = (EditText)findViewById(R.id.name_edit);
        codeEdit = (EditText)findViewById(R.id.code_edit);

        uploadLayout = (FrameLayout)findViewById(R.id.upload_layout);
        uploadLayout.setOnClickListener(this);
        licenseImage = (ImageView)findViewById(R.id.license_image);
    }

    private void photoClick(){
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(intent, 2001);
                            }
                        })
                .addSheetItem("从手机相册选取", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setType("image/*");
                                startActivityForResult(intent, 2000);
                            }
                        })
                .show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.upload_layout:
                photoClick();
                break;
        }
    }

    /**
     * Sends the image path with the current name and code text; on success the screen closes, and
     * on failure it stays open with the message so the user can resubmit.
     */
    private void uploadLicense(){
        appAction.verify(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("上传成功，请等待审核");
                finish();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        },1,imagePath,null,nameEdit.getText().toString(),"",codeEdit.getText().toString(),0);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        uploadLicense();
    }
}
