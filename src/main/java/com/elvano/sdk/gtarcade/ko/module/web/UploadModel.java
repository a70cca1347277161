/*
 * Serves as the picker screen for a web file upload: it lists every installed app that can take a
 * photo and every app that can pick an image, launches the one the user taps, and passes that
 * app's result back to the caller. The camera intent is built first because building it also sets
 * mImagePath, the file the camera is asked to write, and that path is attached to every result as
 * the imagePath extra. Permission refusals that checkShow reports as false lead to a
 * PerPictureModel screen naming what is missing.
 */
package com.elvano.sdk.gtarcade.ko.module.web;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.web.view.UploadItem;
import com.elvano.sdk.gtarcade.ko.module.web.view.UploadLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadModel extends BaseModel {
	private static final String CACHE_DIR = "/Picture";
	/**
	 * Request codes for the two launches; each also serves as the type stored in UploadItem, so a
	 * tapped item knows which intent to start.
	 */
	public static final int CAMERA_REQ = 3;
	public static final int IMAGE_REQ = 4;
	private Intent mCameraIntent;
	private Intent mImageIntent;
	/**
	 * Target file for a camera photo; it stays null when external storage is not mounted, and then
	 * the camera gets no output location.
	 */
	private String mImagePath;

	public UploadModel(SdkActivity ctx, Intent paras) {
		mSdkActivity = ctx;
		mCameraIntent = getCameraIntent();
		mImageIntent = getImageIntent();
		UploadLayout layout = new UploadLayout(mSdkActivity, getItems(mCameraIntent, CAMERA_REQ),
				getItems(mImageIntent, IMAGE_REQ));
		ctx.setContentView(layout);
		layout.setItemsListener(mItemListener);
		layout.setUIListener(mCloseListener);
	}

	private UploadLayout.OnClickItemListener mItemListener = new UploadLayout.OnClickItemListener() {

		@Override
		public void onClick(UploadItem item) {
			// Gallery items need the write-storage check and camera items the camera check; when
			// the matching check returns false, the tap does nothing here.
			if (item.getType() == IMAGE_REQ ? !PermissionUtils.checkWriteExternalStorage(mSdkActivity) :
				!PermissionUtils.checkCameraExternal(mSdkActivity)) {
				return;
			}
			if (item.getType() == CAMERA_REQ) {
				// The shared intent is pinned to the tapped app's package, so the system starts
				// that app directly instead of showing a chooser.
				mCameraIntent.setPackage(item.getPackageName());
				mSdkActivity.startActivityForResult(mCameraIntent, CAMERA_REQ);
			} else if (item.getType() == IMAGE_REQ) {
				mImageIntent.setPackage(item.getPackageName());
				mSdkActivity.startActivityForResult(mImageIntent, IMAGE_REQ);
			}
		}
	};

	private View.OnClickListener mCloseListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mSdkActivity.finish();
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards any result for either request, a cancel included, and then closes; the caller
		// decides from the result code whether to use it.
		if (data == null) {
			// 从摄像头启动完成时，没有data，需要自动new一个Intent
			data = new Intent();
		}
		// mImagePath is added to gallery results too, so the caller must check the result code and
		// data before falling back to it.
		data.putExtra("imagePath", mImagePath);
		mSdkActivity.setResult(resultCode, data);
		mSdkActivity.finish();
	}

	private Intent getCameraIntent() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			GtaLog.d("camera has externalStorage");
			File dir = new File(Environment.getExternalStorageDirectory() + CACHE_DIR);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The name carries the current time in milliseconds, so each UploadModel gets a fresh
			// path under the Picture folder.
			mImagePath = dir.getAbsolutePath() + "/pic_" + System.currentTimeMillis() + ".jpg";
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && mSdkActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
				GtaLog.d("7.0+ & target>=24,mImagePath:" + mImagePath);
				File f = new File(mImagePath);
				// The file is created ahead of time; an IOException is only printed and the URI is
				// still built.
				if(!f.exists()) {
					try {
						boolean flag = f.createNewFile();
						GtaLog.d("create result:" + flag);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Uri uri = FileProvider.getUriForFile(mSdkActivity,
						mSdkActivity.getPackageName()+".fileprovider",
						new File(mImagePath));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			} else
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImagePath)));
		}
		return intent;
	}

	private Intent getImageIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		return intent;
	}

	/**
	 * Builds one UploadItem per activity that can handle the intent, with its icon, label, package
	 * and the given request type; no matching activity gives an empty list.
	 */
	private List<UploadItem> getItems(Intent intent, int type) {
		List<UploadItem> items = new ArrayList<UploadItem>();
		List<ResolveInfo> list = mSdkActivity.getPackageManager().queryIntentActivities(intent, 0);
		if (list != null && !list.isEmpty()) {
			for (ResolveInfo info : list) {
				UploadItem item = new UploadItem();
				item.setAppIcon(info.loadIcon(mSdkActivity.getPackageManager()));
				item.setAppName(info.loadLabel(mSdkActivity.getPackageManager()).toString());
				item.setPackageName(info.activityInfo.packageName);
				item.setType(type);
				items.add(item);
			}
		}
		return items;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Request 105 covers two permissions: grantResults[0] and [1] are both read, and the
		// notice opens when either was refused and write storage or camera is both not granted and
		// has checkShow false.
		if(105 == requestCode){
			if(grantResults == null || grantResults.length <= 0){
				return;
			}
			GtaLog.d("存储是否不在提示或已同意 = " + !PermissionUtils.checkShow(mSdkActivity, permission.WRITE_EXTERNAL_STORAGE));
			GtaLog.d("相机是否不在提示或已同意 = " + !PermissionUtils.checkShow(mSdkActivity, permission.CAMERA));
			GtaLog.d("存储没有授权 = " + (!(ContextCompat.checkSelfPermission(mSdkActivity,permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)));
			GtaLog.d("相机没有授权 = " + (!(ContextCompat.checkSelfPermission(mSdkActivity,permission.CAMERA) == PackageManager.PERMISSION_GRANTED)));

			if((grantResults[0]!=PackageManager.PERMISSION_GRANTED 
					|| grantResults[1]!=PackageManager.PERMISSION_GRANTED)
					&& ((!PermissionUtils.checkShow(mSdkActivity, permission.WRITE_EXTERNAL_STORAGE) && !(ContextCompat.checkSelfPermission(mSdkActivity,permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))
							|| (!PermissionUtils.checkShow(mSdkActivity, permission.CAMERA) && !(ContextCompat.checkSelfPermission(mSdkActivity,permission.CAMERA) == PackageManager.PERMISSION_GRANTED)))){
				Intent intent = new Intent(mSdkActivity, SdkActivity.class);
				intent.putExtra("model", PerPictureModel.class.getName());
				// The extra names what is still missing: sdcard_permission when only storage is
				// missing, camera_permission when only the camera is, and all otherwise, including
				// when both are missing.
				if(!(ContextCompat.checkSelfPermission(mSdkActivity,permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
						&& (ContextCompat.checkSelfPermission(mSdkActivity,permission.CAMERA) == PackageManager.PERMISSION_GRANTED)){
					//保存图片
					intent.putExtra("gtarcade_permission", "sdcard_permission");
				}else if((ContextCompat.checkSelfPermission(mSdkActivity,permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
						&& !(ContextCompat.checkSelfPermission(mSdkActivity,permission.CAMERA) == PackageManager.PERMISSION_GRANTED)){
					//拍照
					intent.putExtra("gtarcade_permission", "camera_permission");
				} else {
					intent.putExtra("gtarcade_permission", "all");
				}
				mSdkActivity.startActivity(intent);
			}
		}else if(103 == requestCode){
			GtaLog.d("存储是否不在提示或已同意 = " + !PermissionUtils.checkShow(mSdkActivity, permission.WRITE_EXTERNAL_STORAGE));
			GtaLog.d("存储没有授权 = " + (!(ContextCompat.checkSelfPermission(mSdkActivity,permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)));
			if(grantResults == null || grantResults.length <= 0){
				return;
			}

			// Request 103 looks at write storage alone and opens the same notice with
			// sdcard_permission.
			if((grantResults[0]!=PackageManager.PERMISSION_GRANTED)
					&& !PermissionUtils.checkShow(mSdkActivity, permission.WRITE_EXTERNAL_STORAGE)
					&& !(ContextCompat.checkSelfPermission(mSdkActivity,permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
					&& !(ContextCompat.checkSelfPermission(mSdkActivity,permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)){
				Intent intent = new Intent(mSdkActivity, SdkActivity.class);
				intent.putExtra("model", PerPictureModel.class.getName());
				//保存图片
				intent.putExtra("gtarcade_permission", "sdcard_permission");
				mSdkActivity.startActivity(intent);
			}
		}
	}

	@Override
	public void onDestroy() {
		isFinish(true);
		super.onDestroy();
	}
}
