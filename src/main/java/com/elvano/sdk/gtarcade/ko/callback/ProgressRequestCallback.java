/*
 * RequestCallBack that can cover the screen with a non-cancellable loading dialog from the moment
 * it is constructed until the request completes, fails or is cancelled. The constructors decide
 * whether a dialog is shown and with what text. Each completion method calls dissmissDialog, so
 * subclasses that override them must call super or the dialog stays up. Only onFailure toasts;
 * success leaves reporting to the caller.
 */
package com.elvano.sdk.gtarcade.ko.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.LoadingLayout;

/**
 * Request callback that shows a modal loading dialog while the request runs (only with a loading text,
 * and only on an Activity that is not finishing). Every completion path calls {@link #dissmissDialog()};
 * a failure also toasts the network-error text.
 */
public class ProgressRequestCallback<T> extends RequestCallBack<T> {

    /** The third-party login a request belongs to. */
    public static enum OtherLoginType {
        FACEBOOK, GOOGLE
    }

    /**
     * Used both to host the dialog and to resolve the network-error text in onFailure.
     */
    private final Context mContext;
    /**
     * Null when no dialog was shown or after it was dismissed, so a second dismiss does nothing.
     */
    private Dialog mDialog;

    /** No dialog. */
    public ProgressRequestCallback(Context context) {
        this(context, false);
    }

    /**
     * @param showDialog true shows the dialog with the default loading text
     */
    public ProgressRequestCallback(Context context, boolean showDialog) {
        mContext = context;
        // With showDialog false this behaves like the one-argument constructor.
        if (showDialog) {
            showDialog(null);
        }
    }

    /** Shows the dialog with {@code loadingText}. */
    public ProgressRequestCallback(Context context, String loadingText) {
        mContext = context;
        showDialog(loadingText);
    }

    /**
     * Shows the dialog with {@code loadingText}; {@code type} (may be null) names the third-party login.
     */
    public ProgressRequestCallback(Context context, OtherLoginType type, String loadingText) {
        this(context, loadingText);
    }

    /** Dismisses the dialog; no toast (callers report the response themselves). */
    @Override
    public void onSuccess(T response) {
        dissmissDialog();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        dissmissDialog();
        // The toast always shows the shared network-error text; msg is not shown.
        ToastUtils.show(mContext, Tools.getString(mContext, "gtako_network_error"));
    }

    @Override
    public void onCancelled() {
        dissmissDialog();
    }

    /**
     * Dismisses the loading dialog if one is showing; safe to call without one.
     */
    protected void dissmissDialog() {
        if (mDialog != null) {
            try {
                // Checked because the dialog may already have been dismissed some other way.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (RuntimeException e) {
                // The activity's window is already gone.
            }
            // Cleared even if dismiss threw, so the dialog is not touched again.
            mDialog = null;
        }
    }

    private void showDialog(String loadingText) {
        // A dialog needs a live Activity window, so a non-Activity context or a finishing Activity
        // gets no dialog and mDialog stays null.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        LoadingLayout layout = new LoadingLayout(mContext);
        // With a null text the LoadingLayout keeps its own default text.
        if (loadingText != null) {
            layout.setText(loadingText);
        }
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layout, layout.getLayoutParams());
        // Back presses and outside touches cannot close the dialog; only a completion path can.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the LoadingLayout itself visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDialog.show();
    }
}
