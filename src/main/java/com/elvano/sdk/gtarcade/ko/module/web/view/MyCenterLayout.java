/*
 * Full-screen panel holding a WebView with an image on top of it that starts hidden and stands in
 * for the page when there is no network. Callers switch between the two with setWebViewVisibility
 * and setNoNetworkVisibility, and attach a click listener to the image.
 */
package com.elvano.sdk.gtarcade.ko.module.web.view;

import android.content.Context;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;

/*
* MyCenter layout
* */
public class MyCenterLayout extends RelativeLayout{
    private WebView mWebView;
    private ImageView mImageView;

    public MyCenterLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        // The image is added after the WebView so it draws above it when both are visible.
        mImageView=createNoNetworkView(context);
        mWebView=createWebView(context);
        addView(mWebView);
        addView(mImageView);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    private ImageView createNoNetworkView( Context context){
        // Fills the parent, and FIT_CENTER scales the drawable to fit inside that area while
        // keeping its aspect ratio.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(DrawableUtils.getDrawable(context,"yz_ic_success"));
        imageView.setLayoutParams(lp);
        // Hidden until setNoNetworkVisibility(true) is called.
        imageView.setVisibility(GONE);

        return imageView;
    }
    public WebView createWebView(Context context){
        WebView  webView=new WebView(context);
        LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        return  webView;
    }

    /**
     * Affects the image only; the WebView's visibility is set separately, so both views can be
     * visible at once.
     */
    public void setNoNetworkVisibility(boolean visibiliy){

        mImageView.setVisibility(visibiliy?VISIBLE : GONE);
    }

    public void setNoNetworkClickListener(OnClickListener listener){
        mImageView.setOnClickListener(listener);
    }

    public WebView getWebView(){
        return mWebView;
    }
    public void  setWebViewVisibility(boolean visibility){
        mWebView.setVisibility(visibility ? VISIBLE : GONE);
    }
}
