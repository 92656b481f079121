/*
 * Lets the user photograph or pick one certificate image and submits it as a verification request
 * of the type the caller passed. setupParameter reads verify_type (default 2) and verify_title
 * from the intent. The type picks the prompt from verifyArr and, plus one, becomes the code sent.
 * onActivityResult keeps the latest image in imagePath, which the submit button passes to
 * appAction.verify.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.util.FileUtil;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.SelectEditWidget;

public class LicenseVerifyActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback
{

	private int verifyType;
	private String verifyTitle, imagePath;
	/**
	 * Indexed by verifyType, so a value outside 0 to 5 throws in initUI. The default 2 shows the
	 * entry at index 2 and sends code 3.
	 */
	private String[] verifyArr = new String[]
	{ "", "", "上传营业执照副本扫描件",
			"上传办学许可证副本扫描件", "上传专业资质证件照片", "" };

	private ImageView licenseImage;
	private SelectEditWidget licenseSelect;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A camera result carries only the extras bitmap, which is shown and saved to a file. A
		// gallery result shows the URI directly and resolves it to a file path. Each new pick
		// replaces imagePath.
		if (resultCode == RESULT_OK && null != data)
		{
			// 照相后
			if (requestCode == 2001)
			{
				Bundle extras = data.getExtras();
				Bitmap bitmap = (Bitmap) extras.get("data");
				licenseImage.setImageBitmap(bitmap);
				imagePath = FileUtil.saveImage(bitmap);
			}
			// 图库后
			else if (requestCode == 2000)
			{
				Uri uri = data.getData();
				licenseImage.setImageURI(uri);
				imagePath = FileUtil.getRealFilePath(uri, this, true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_license_verify);
		setupParameter();
		initUI();
	}

	private void setupParameter()
	{
		verifyType = getIntent().getIntExtra("verify_type", 2);
		verifyTitle = getIntent().getStringExtra("verify_title");
	}

	private void initUI()
	{
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_bar);
		navigationView.setTitle(verifyTitle);
		navigationView.setRightTitle("提交");
		navigationView.setBtnClickCallback(this);
		licenseImage = (ImageView) findViewById(R.id.license_image);
		licenseSelect = (SelectEditWidget) findViewById(R.id.license_select);
		licenseSelect.setTitleText(verifyArr[verifyType]);
	}

	@Override
	public void onLeftBtnClick()
	{
		finish();
	}

	@Override
	public void onRightBtnClick()
	{
		// imagePath is null if no image was chosen. The remaining fields go as empty strings and
		// 0. The code sent is the title index + 1, as VerifyActivity reads it back.
		appAction.verify(new ActionCallbackListener<Void>()
		{
			@Override
			public void onSuccess(Void data)
			{
				showMessage("认证信息提交成功，请等待审核");
				finish();
			}

			@Override
			public void onFailure(String message)
			{
				showMessage(message);
			}
		}, verifyType + 1, imagePath, "", "", "", "", 0);
	}

	public void imageSelectClick(View view)
	{
		// The photo comes back as request 2001 and the gallery pick as 2000, matching the branches
		// in onActivityResult.
		new ActionSheetDialog(this).builder().setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
				{
					@Override
					public void onClick(int which)
					{
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(intent, 2001);
					}
				})
				.addSheetItem("从手机相册选取", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
				{
					@Override
					public void onClick(int which)
					{
						Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setType("image/*");
						startActivityForResult(intent, 2000);
					}
				})
				.show();
	}
}
