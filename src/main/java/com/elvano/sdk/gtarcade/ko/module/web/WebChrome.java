/*
 * Sends web page file-upload requests to the UploadModel picker screen and turns its result into
 * the URI values the web view is waiting for. The three openFileChooser overloads serve older web
 * views with a single-URI callback under CHOOSER_REQUEST, and onShowFileChooser serves newer ones
 * with a URI-array callback under CHOOSER_REQUEST_5. The host activity must pass its
 * onActivityResult calls here, or the stored callback is never answered.
 */
package com.elvano.sdk.gtarcade.ko.module.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.ImageFilePath;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;

import java.io.File;

public class WebChrome extends WebChromeClient {
    /**
     * Pending callbacks, one per chooser style; each is set when a chooser opens and cleared after
     * its single answer.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage5;
    private static final int CHOOSER_REQUEST = 1;
    private static final int CHOOSER_REQUEST_5 = 2;
    private Activity mActivity;

    public WebChrome(Activity activity) {
        mActivity = activity;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        GtaLog.d("openFileChooser");
        mUploadMessage = uploadMsg;
        showImageChooser(CHOOSER_REQUEST);
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        GtaLog.d("openFileChooser");
        mUploadMessage = uploadMsg;
        showImageChooser(CHOOSER_REQUEST);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        GtaLog.d("openFileChooser");
        mUploadMessage = uploadMsg;
        showImageChooser(CHOOSER_REQUEST);
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        GtaLog.e("openFileChooser");
        mUploadMessage5 = filePathCallback;
        showImageChooser(CHOOSER_REQUEST_5);
        // Returning true tells the web view that this client will answer filePathCallback itself.
        return true;
    }

    private void showImageChooser(int code) {
        Intent intent = new Intent(mActivity, SdkActivity.class);
        intent.putExtra("model", UploadModel.class.getName());
        intent.putExtra("theme_dialog", false);
        mActivity.startActivityForResult(intent, code);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String imagePath = null;
        // imagePath is the camera target path that UploadModel attaches to every result.
        if (data != null) {
            imagePath = data.getStringExtra("imagePath");
        }
        GtaLog.d("backImage: " + imagePath + "|" + requestCode);
        if (requestCode == CHOOSER_REQUEST) {
            // A result with no pending callback is dropped.
            if (mUploadMessage == null) {
                return;
            }
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            GtaLog.d("result:" + result);
            if (result != null) {
                // 转换为本地文件地址
                String filePath = ImageFilePath.getPath(mActivity, result);
                if (!TextUtils.isEmpty(filePath)) {
                    String realUri = "file://" + filePath;
                    result = Uri.parse(realUri);
                }
            }
            // Camera fallback: with RESULT_OK, no URI, no inline-data action and an existing file
            // at imagePath, the photo file is used; a cancelled picker leaves result null.
            if (result == null && resultCode == Activity.RESULT_OK && (data == null
                    || !"inline-data".equals(data.getAction())) && imagePath != null && new File(imagePath).exists()) {
                // 拍照返回时没有data,使用拍照保存的文件
                GtaLog.d("处理拍照请求");
                String newUri = "file://" + imagePath;
                result = Uri.parse(newUri);
            }
            long start = System.currentTimeMillis();
            mUploadMessage.onReceiveValue(result);
            // Clearing the callback after one answer keeps a later result from reaching it again.
            mUploadMessage = null;
            GtaLog.e(String.valueOf((System.currentTimeMillis() - start)));
        } else if (requestCode == CHOOSER_REQUEST_5) {// 网页要求上传文件
            if (mUploadMessage5 == null) {
                return;
            }
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (result == null && resultCode == Activity.RESULT_OK && (data == null
                    || !"inline-data".equals(data.getAction())) && imagePath != null && new File(imagePath).exists()) {
                // 拍照返回时没有data,使用拍照保存的文件
                GtaLog.d("file exit & path:" + imagePath);
                String newUri = "file://" + imagePath;
                result = Uri.parse(newUri);
            }

            if (result != null) {
                GtaLog.d("imagePathCallback:" + result.getPath());
                mUploadMessage5.onReceiveValue(new Uri[]{result});
            } else {
                GtaLog.d("imagePathCallback:null");
                // An empty array, not null, reports that nothing was chosen.
                mUploadMessage5.onReceiveValue(new Uri[]{});
            }
            mUploadMessage5 = null;
        }
    }

}
