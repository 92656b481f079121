/*
 * Entry page for a new show. The user takes a photo, picks one from the gallery or records a
 * video, and the result goes to AddShowActivity. Two other buttons open the coach and venue
 * applications.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.util.FileUtil;
import gfz.kf.com.kungfuzhe.util.RecordResult;
import gfz.kf.com.kungfuzhe.util.VideoUtil;

public class MainShowActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_show);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any successful result, whatever its request code, opens AddShowActivity with file_path
		// and file_type. Type 1 marks a recorded video and 2 an image; an unmatched code keeps the
		// initial path and type 0.
		if (resultCode == RESULT_OK)
		{
			String path = "";
			int type = 0;

			// 视频录制后回传
			if (requestCode == 2006)
			{
				RecordResult result = new RecordResult(data);
				path = result.getPath();
				type = 1;
			}
			// 图库后
			else if (requestCode == 2000)
			{
				path = FileUtil.getRealFilePath(data.getData(), this, true);
				type = 2;
			}
			// 照相后
			else if (requestCode == 2001)
			{
				Bundle extras = data.getExtras();
				Bitmap bitmap = (Bitmap) extras.get("data");
				path = FileUtil.saveImage(bitmap);
				type = 2;
			}
			Bundle bundle = new Bundle();
			bundle.putString("file_path", path);
			bundle.putInt("file_type", type);
			jumpToActivity(AddShowActivity.class, bundle);
		}
	}

	public void photoClick(View view)
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, 2001);
	}

	public void albumClick(View view)
	{
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, 2000);
	}

	public void videoClick(View view)
	{
		// onActivityResult treats request 2006 as a recording and reads it through RecordResult.
		VideoUtil.showVideoCapturePage(this, 120);
	}

	public void cancelClick(View view)
	{
		finish();
	}

	public void coachClick(View view)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("file_type", 1);
		jumpToActivity(ApplyCoachActivity.class, bundle);
	}

	public void venuesClick(View view)
	{
		jumpToActivity(ApplyVenuesActivity.class, new Bundle());
	}
}
