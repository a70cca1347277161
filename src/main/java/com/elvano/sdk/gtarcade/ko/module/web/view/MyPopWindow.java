/*
 * Drop-down menu with two rows, open in browser and copy the URL, split by a one-pixel black line.
 * The rows are wired once in the constructor to call listener fields that show sets on every call,
 * so one window can be reused with different actions. While it is open, the host activity's window
 * is dimmed to 70% opacity, and the dismiss listener restores full opacity however the menu
 * closes. Every size is scaled from a 600-unit design width to the layout width.
 */
package com.elvano.sdk.gtarcade.ko.module.web.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.CustomTextView;

public class MyPopWindow extends PopupWindow {


	private static final String TAG = "MyPopWindow";

	private Activity mActivity;
	private int mLayoutWidth;
	private OnClickListener mCopyOnCLickListener;
	private OnClickListener mBrowserOnCLickListener;

	public MyPopWindow(Activity activity) {
		mActivity=activity;
		// Read once here; the text and icon sizes below are all derived from it, so it must be set
		// before the rows are built.
		mLayoutWidth = LayoutUtils.getLayoutWidth(activity);
		//设置窗口大小
		setHeight(LayoutParams.WRAP_CONTENT);
		setWidth(LayoutParams.WRAP_CONTENT);

		//设置背景颜色
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		//设置窗口属性
		setOutsideTouchable(true);
		setTouchable(true);
		setFocusable(true);

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);

		// One params object is shared by both rows, so both wrap their content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		/*
		* 布置open browser布局文本
		* 同时设置点击事件
		* */
		LinearLayout openBrowser = new LinearLayout(activity);
		// The listener field is read at click time, so a later call to show changes what this row
		// does.
		openBrowser.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mBrowserOnCLickListener != null) {
					mBrowserOnCLickListener.onClick(view);
				}
			}
		});
		// The same drawable is used for normal and pressed states, so the icon does not change
		// when pressed.
		ImageView browserImageView = createImageView(activity, "yz_ic_open_browser", "yz_ic_open_browser");
		TextView browserTextView = createTextView(activity, Tools.getString(activity,"gtako_open_browser"));
		openBrowser.addView(browserImageView);
		openBrowser.addView(browserTextView);
		openBrowser.setLayoutParams(params);
		openBrowser.setOrientation(LinearLayout.HORIZONTAL);

		/*
		* 布置copy url文本
		* 设置点击事件
		* */
		LinearLayout copyUrl = new LinearLayout(activity);
		copyUrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mCopyOnCLickListener != null) {
					mCopyOnCLickListener.onClick(view);
				}
			}
		});
		ImageView copyImageView = createImageView(activity, "yz_ic_copy_url", "yz_ic_copy_url");
		TextView copyTextView = createTextView(activity, Tools.getString(activity,"gtako_copy_url"));
		copyUrl.addView(copyImageView);
		copyUrl.addView(copyTextView);
		copyUrl.setLayoutParams(params);
		copyUrl.setOrientation(LinearLayout.HORIZONTAL);

        /*
        * 横线布局
        * */
		ImageView lineView = new ImageView(activity);
		lineView.setBackgroundColor(Color.BLACK);
		// The divider is 1 pixel tall and as wide as the menu.
		lineView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));

		root.addView(openBrowser);
		root.addView(lineView);
		root.addView(copyUrl);

		setContentView(root);

		// Runs on every dismissal, whether through hide, an outside tap or the back key.
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				//恢复透明度
				if( mActivity != null){
					WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
					params.alpha = 1.0f;
					mActivity.getWindow().setAttributes(params);
				}
			}
		});

	}
	private TextView createTextView(Context context, String text) {
		CustomTextView textView = new CustomTextView(context);
		// Multiplying before dividing keeps precision in integer math; with a layout width of
		// 1080, the text is 32*1080/600 = 57 px and the padding and margin are 36 px.
		int textSize = 32 * mLayoutWidth / 600;

		textView.setSingleLine();
		textView.setTextColor(Color.GRAY);
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		//控件内容居中
		int padding = 20 * mLayoutWidth / 600;
		// setTextAlignment needs API level 17 or later.
		textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		textView.setPadding(padding, padding, padding, padding);
		//控件大小，居中
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = 20 * mLayoutWidth / 600;
		params.rightMargin = margin;
		textView.setLayoutParams(params);

		return textView;
	}
	private ImageView createImageView(Context context, String normalName, String pressedName) {
		ImageView bottomImage = new ImageView(context);
		Drawable drawable = DrawableUtils.newSelector(context, normalName, pressedName);
		bottomImage.setImageDrawable(drawable);

		bottomImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		bottomImage.setAdjustViewBounds(true);
		// With a layout width of 1080, the padding is 12*1080/600 = 21 px and the icon is a 108 px
		// square.
		int padding = 12 * mLayoutWidth / 600;
		bottomImage.setPadding(padding, padding, padding, padding);
		int width = 60 * mLayoutWidth / 600;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
		// The left margin reuses the padding value.
		params.leftMargin = padding;
		params.gravity = Gravity.CENTER_VERTICAL;
		bottomImage.setLayoutParams(params);

		bottomImage.setVisibility(View.VISIBLE);

		return bottomImage;
	}


	/**
	 * 显示弹窗
	 * @param view
	 */
	public void show(View view,OnClickListener browserOnClickListener,OnClickListener copyOnCLickListener) {
		// Listeners are replaced even when the menu is already open; in that case it is neither
		// shown again nor dimmed again.
		mBrowserOnCLickListener=browserOnClickListener;
		mCopyOnCLickListener=copyOnCLickListener;
		if(!isShowing()){
			// Anchored under the view and aligned with its end edge; this overload needs API level
			// 19 or later.
			showAsDropDown(view, 0, 0, Gravity.END);

			//设置背景透明度
			if( mActivity != null){
				WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
				// 0.7 dims the activity behind the menu until the dismiss listener resets it to
				// 1.0.
				params.alpha = 0.7f;
				mActivity.getWindow().setAttributes(params);
			}

		}
	}

	/**
	 * 关闭窗口
	 */
	public void hide(){
		// Dismissing only when open keeps repeated hide calls harmless.
		if(isShowing()){
			dismiss();
		}
	}
}
