/*
 * Starts the system camera so it writes a full-size photo to a fixed file URI, using request code
 * TAKE_BIG_PICTURE for the activity's result callback. The constructor also creates a directory on
 * external storage.
 */
package net.garberix.engnice.club.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class TakePhoto {

	private static final int TAKE_BIG_PICTURE=1 ;
	private static final int CROP_BIG_PICTURE=3;
	private static final int CHOOSE_BIG_PICTURE=5;
	
	@SuppressLint("SdCardPath")
	private static final String IMAGE_FILE_LOCATION="file:///sdcard/tmp.jpg";
	Uri imageUri=Uri.parse(IMAGE_FILE_LOCATION);

	private Context mContext;
	private Activity mActivity;

	TakePhoto(Activity activity){
		mActivity = activity;
		File CammerPath=new File("/sdcard/yinshimama/cammer");
		CammerPath.mkdirs();
	}
	
	public void TakePhoFromCammer(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera saves the image at imageUri instead of returning a
		// thumbnail in the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		mActivity.startActivityForResult(intent, TAKE_BIG_PICTURE);	
	}
}
