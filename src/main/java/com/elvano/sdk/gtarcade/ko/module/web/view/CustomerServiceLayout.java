/*
 * Builds in code a full-screen white panel with a title bar on top, and a WebView and an error
 * view that both fill the space below it, plus a centered animated loading spinner. The title bar
 * owns the left and right controls, and most public methods simply forward to it, including back
 * presses. Callers take the WebView and the error view to drive loading and failure display, and
 * show or hide the spinner themselves.
 */
package com.elvano.sdk.gtarcade.ko.module.web.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;

/**
 * 封装了webView，topBar，progress
 */

public class CustomerServiceLayout extends RelativeLayout {
    /**
     * Fixed view id for the title bar; the WebView and error view use BELOW rules against it, so
     * it must stay a positive id that no sibling shares.
     */
    private final int ID_TITLE = 1;
    private WebView mWebView;
    private WebTitleLayout mWebTitle;
    private ProgressBar mProgressBar;
    private WebErrorLayout mWebErrorLayout;

    public CustomerServiceLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Returns the title bar as a plain View; init always creates it, so it is non-null after
     * construction.
     */
    public View getTitle(){
        if(mWebTitle!=null){
            return mWebTitle;
        }
        return null;
    }

    private void init(Context context) {
        // The title bar and its id are set before the children that are placed relative to
        // ID_TITLE.
        mWebTitle = new WebTitleLayout(context);
        mWebTitle.setId(ID_TITLE);

        mWebView = createWebView(context);
        mProgressBar = createProgressBar(context);
        mWebErrorLayout = createErrorLayout(context);

        // Children added later draw on top, so the spinner and error view cover the WebView when
        // they are visible.
        addView(mWebTitle);
        addView(mWebView);
        addView(mProgressBar);
        addView(mWebErrorLayout);
        setLayoutParams(new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        setBackgroundColor(Color.WHITE);

    }

    private WebErrorLayout createErrorLayout(Context context) {
        //错误layout
        WebErrorLayout errorLayout = new WebErrorLayout(context);
        // Starts hidden; callers reach it through getErrorLayout to show it.
        errorLayout.setVisibility(GONE);
        LayoutParams params = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, ID_TITLE);
        errorLayout.setLayoutParams(params);
        return errorLayout;
    }

    public WebView createWebView(Context context) {
        WebView  webView = new WebView(context);
        LayoutParams params = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Placed below the title bar and filling the rest of the panel.
        params.addRule(RelativeLayout.BELOW, ID_TITLE);
        webView.setLayoutParams(params);
        return webView;
    }

    public ProgressBar createProgressBar(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        // Indeterminate, so the animation drawable plays instead of a progress level.
        progressBar.setIndeterminate(true);

        AnimationDrawable animationDrawable = new AnimationDrawable();
        // Loops forever over six frames of 100 ms each, so one full cycle takes 600 ms.
        animationDrawable.setOneShot(false);
        animationDrawable.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading1"), 100);
        animationDrawable.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading2"), 100);
        animationDrawable.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading3"), 100);
        animationDrawable.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading4"), 100);
        animationDrawable.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading5"), 100);
        animationDrawable.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading6"), 100);

        progressBar.setIndeterminateDrawable(animationDrawable);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centered on the whole panel, title area included, not only on the area below the title.
        params.addRule(CENTER_IN_PARENT);
        progressBar.setLayoutParams(params);
        return progressBar;
    }


    public void setLeftLayout() {
        // Applies one preset of four flags to the title bar's left side; what each flag means is
        // decided by WebTitleLayout.setLeftVisible.
        mWebTitle.setLeftVisible(true, false, true, true);
    }


    /**
     * @param leftVisible   左边布局是否显示
     * @param titleVisible  标题是否显示
     */
    public void setLeftLayout(boolean leftVisible, boolean titleVisible) {
        // Hides or shows the left buttons and the title text separately.
        mWebTitle.setLeftLayoutVisible(leftVisible);
        mWebTitle.setTitleVisible(titleVisible);

    }

    /**
     * 左边按钮的点击事件
     *
     * @param close   close点击事件
     * @param back    back点击事件
     * @param refresh refresh点击事件
     * @param forward forward点击事件
     */
    public void setLeftClickListener(OnClickListener close, OnClickListener back, OnClickListener refresh, OnClickListener forward) {
        mWebTitle.setLeftListener(close, back, refresh, forward);
    }

    /**
     * 右边按钮的点击事件
     *
     * @param button    button点击事件
     * @param close     close点击事件
     * @param more      more点击事件
     */
    public void setRightClickListener(OnClickListener button, OnClickListener close, OnClickListener more) {
        mWebTitle.setRightClickListener(button, close, more);
    }
    public void setRightText(String text,boolean visable){
        mWebTitle.setRightText(text,visable);
    }

    public void setRightImage(Drawable drawable,boolean visable){
        mWebTitle.setRightDrawable(drawable,visable);
    }

    public ImageView getRightImageView(){
          return mWebTitle.getRightImageView();
    }
    /*
    * 设置右边布局的显示
    * */
    public void setRightLayout(boolean visible, boolean showButton, boolean isDefault){
          mWebTitle.setRightVisible(visible,showButton,isDefault);
    }


    /**
     * 返回键交给标题栏处理
     *
     * @return 标题栏的处理结果
     */
    public   boolean  onBackPressed(){
     // Returns the title bar's answer, so the caller can tell whether the back press was used up
     // there.
     return    mWebTitle.onBackPressed();
    }

    public void showProgressBar(boolean isShow) {
        // GONE also frees the spinner's space in layout, not just its drawing.
        mProgressBar.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    /**
     * 设置titleLayout的title
     */
    public void setTitleText(String title){
        mWebTitle.setTitle(title);
    }


    public WebView getWebView() {
        return mWebView;
    }
    public WebErrorLayout  getErrorLayout(){
        return mWebErrorLayout;
    }
}
