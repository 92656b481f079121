/*
 * Shows a camera-or-gallery sheet, catches its result in onActivityResult, turns it into a file
 * path and reports through takeSuccess, takeFail or takeCancel, which subclasses override. Each
 * call handles one pick, and nothing is kept between picks.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import gfz.kf.com.kungfuzhe.util.FileUtil;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;

/**
 * A screen that takes one photo by camera or gallery and hands it to takeSuccess, takeFail or
 * takeCancel. Its request codes differ from the 2000/2001 that subclasses handle themselves.
 */
public class PhotoActivity extends BaseActivity {

    private static final int TAKE_CAMERA = 3001;
    private static final int TAKE_GALLERY = 3000;

    /**
     * crop is accepted as the callers pass it; the picked image is used as it is.
     */
    public void showPickImage(String title, boolean crop) {
        showActionSheet(title, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The first item, "拍照", opens the camera; the second, "相册", the gallery.
                if (which == 0) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_CAMERA);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, TAKE_GALLERY);
                }
            }
        }, "拍照", "相册");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs first so BaseActivity sees every result; results under other codes are left to
        // subclasses such as ApplyCoachActivity, which call this before their own checks.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TAKE_CAMERA && requestCode != TAKE_GALLERY) {
            return;
        }
        // A cancelled or empty result goes to takeCancel, which does nothing unless overridden.
        if (resultCode != RESULT_OK || data == null) {
            takeCancel();
            return;
        }
        String path = null;
        if (requestCode == TAKE_CAMERA && data.getExtras() != null && data.getExtras().get("data") != null) {
            // Without an output file the camera returns a small bitmap in the "data" extra, which
            // is saved to a file to get a path.
            path = FileUtil.saveImage((Bitmap) data.getExtras().get("data"));
        } else if (requestCode == TAKE_GALLERY && data.getData() != null) {
            path = FileUtil.getRealFilePath(data.getData(), this, true);
        }
        // A missing bitmap or Uri, or a path lookup that gives null, ends in takeFail, whose
        // default shows the message.
        if (path == null) {
            takeFail(null, "未获取到图片");
        } else {
            takeSuccess(TResult.of(TImage.of(path)));
        }
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
        showMessage(msg);
    }

    public void takeCancel() {
    }
}
