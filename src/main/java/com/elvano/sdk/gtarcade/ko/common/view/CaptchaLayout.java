/*
 * Shows an image captcha next to a text field and keeps the captcha key the server returns. The
 * view stays hidden until show is called. show, and each tap on the image, start a
 * CaptchaAsyncTask that downloads an image over HTTP, stores the key from the response header in
 * mCaptchaKey and puts the bitmap into the image view on the UI thread. refresh sends the stored
 * key in place of the device id. Form code reads the typed text with getText and the key with
 * getCaptchaKey, and uses isCorrect only as an empty-field check.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.constant.H;
import com.elvano.sdk.gtarcade.ko.module.SdkManager;

import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class CaptchaLayout extends FrameLayout {
    private ImageView mImageView;
    private InputLayout mInputLayout;
    private String mCaptchaKey;
    /**
     * Name of the response header whose first value becomes mCaptchaKey.
     */
    private static final String KEY_CAPTCHA = "captcha_key";

    public CaptchaLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mImageView = createCaptcha(context);
        mInputLayout = new InputLayout(context);
        android.widget.RelativeLayout.LayoutParams inputParam = new android.widget.RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 290), LayoutUtils.dpToPx(context, 60));
        mInputLayout.setLeftLogo(context, "yz_ic_captcha", "yz_ic_captcha_pressed");
        mInputLayout.setHint(Tools.getString(context, "gtako_retrieving_input_captcha"));
        // The input is added before the image, so the image draws above the field, at the frame's
        // right edge and vertically centered.
        addView(mInputLayout, inputParam);
        addView(mImageView);
        setVisibility(GONE);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private ImageView createCaptcha(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(context, 60), LayoutUtils.dpToPx(context, 36));
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        return imageView;
    }

    /**
     * SdkManager must already hold a config, because its app id is read without a null check. Each
     * call starts a new download, even when the captcha is already visible.
     */
    public void show(String reason) {
        if (!isShown()) {
            setVisibility(VISIBLE);
        }
        String appIdParam = "?app_id=" + SdkManager.getInstance().getConfig().getAppId();
        String deviceIdParam = "&device_id=" + Tools.getDeviceId(getContext());
        // On API 22 and below this rewrites the shared H.URL_V5, so every later request built from
        // it in the process uses this base too.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 ){
            H.URL_V5 = "https://sdk.publisher.example/sdk/";
        }
        String fullUrl = H.URL_V5 + H.SHOW_CAPTCHA + appIdParam + deviceIdParam;
        new CaptchaAsyncTask().execute(fullUrl);
    }

    public void refresh() {
        String appIdParam = "?app_id=" + SdkManager.getInstance().getConfig().getAppId();
        // Before any response has set the key, string concatenation puts the text null into this
        // parameter.
        String captchaKeyParam = "&captcha_key=" + mCaptchaKey;
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 ){
            H.URL_V5 = "https://sdk.publisher.example/sdk/";
        }
        String fullUrl = H.URL_V5 + H.REFRESH_CAPTCHA + appIdParam + captchaKeyParam;
        new CaptchaAsyncTask().execute(fullUrl);
    }

    public String getCaptchaKey() {
        return mCaptchaKey;
    }

    /**
     * A hidden captcha passes, because none is required. When it is visible, only emptiness is
     * checked. isShown is also false when an ancestor is hidden or the view is detached.
     */
    public boolean isCorrect() {
        if (!isShown()) {
            return true;
        }
        if (mInputLayout.getText().length() <= 0) {
            ToastUtils.show(getContext(), Tools.getString(getContext(), "gtako_retrieving_input_captcha"));
            return false;
        }
        return true;
    }

    public String getText() {
        return mInputLayout.getText();
    }

    public void setInputType(int nType) {
        mInputLayout.setInputType(nType);
    }

    public void setXingVisbility(){
        mInputLayout.setXingVisbility();
    }

    private class CaptchaAsyncTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs on a background thread, so mCaptchaKey is written off the UI thread.
            String url = params[0];
            LogUtils.e(url);
            Bitmap captchaBm = null;
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            try {
                HttpParams mHttpParams = httpClient.getParams();
                // This limits only connection setup to 5 seconds; no timeout for reading the
                // response is set here.
                mHttpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
                HttpResponse response = httpClient.execute(httpGet);
                // Any other status, or any exception, leaves captchaBm null, and onPostExecute
                // then keeps the previous image.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    Header[] headers = response.getHeaders(KEY_CAPTCHA);
                    HttpEntity httpEntity = response.getEntity();
                    InputStream is = httpEntity.getContent();
                    // The key is updated even if the image then fails to decode.
                    if (headers != null && headers.length > 0) {
                        mCaptchaKey = headers[0].getValue();
                    }
                    captchaBm = BitmapFactory.decodeStream(is);
                    is.close();
                }
            } catch (Exception e) {
                LogUtils.v(e.getMessage(), e);
            } finally {
                // Releases the connection, read to the end or not, and the client's pool.
                httpClient.getConnectionManager().shutdown();
            }
            return captchaBm;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (null != bitmap) {
                mImageView.setImageBitmap(bitmap);
            }
        }
    }
}
