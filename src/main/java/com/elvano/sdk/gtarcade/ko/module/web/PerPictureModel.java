/*
 * Shows a notice about a missing picture permission, picked by the gtarcade_permission extra, and
 * lets the user either close it or jump to the app's system settings page.
 */
package com.elvano.sdk.gtarcade.ko.module.web;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.web.view.PerPictureLayout;

public class PerPictureModel extends BaseModel {

	private String permission;
	
	 public PerPictureModel(SdkActivity sdkActivity, Intent paras) {
		 if (paras != null) {
			 // The extra is kept only when it is non-empty; otherwise permission stays null and
			 // the layout receives null.
			 if (!TextUtils.isEmpty(paras.getStringExtra("gtarcade_permission"))) 
				 permission = paras.getStringExtra("gtarcade_permission");
		 }
		 PerPictureLayout layout = new PerPictureLayout(sdkActivity, permission);
	     mSdkActivity = sdkActivity;
	     mSdkActivity.setContentView(layout);
	     layout.setDefineListener(mDefineListener);
	     layout.setCancelListener(mCancelListener);
	 }
	 
	 View.OnClickListener mDefineListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes the notice without opening settings.
				mSdkActivity.finish();
			}
		};
		
		View.OnClickListener mCancelListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens this app's details page in system settings; a failure to start it is
				// caught and printed, and the screen closes in both cases.
				Intent intent = new Intent();
	            try
	            {
	              intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
	              intent.setData(Uri.fromParts("package", mSdkActivity.getPackageName(), null));
	              mSdkActivity.startActivity(intent);
	            }
	            catch (Exception e)
	            {
	              e.printStackTrace();
	            }
	            mSdkActivity.finish();
			}
		};
		
		@Override
		public void onDestroy() {
			isFinish(true);
			super.onDestroy();
		}
}
