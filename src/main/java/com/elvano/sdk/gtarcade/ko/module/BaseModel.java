/*
 * Base for page models that SdkActivity instantiates by name and drives through its lifecycle
 * callbacks; the default callbacks do nothing. Two static flags, shared by every model, decide
 * what a model's destruction means. If either flag is set, onDestroy clears it. If neither is set,
 * onDestroy reports a cancelled login. Subclasses override the getBack* hooks so the back key
 * reopens SdkActivity with another model.
 */
package com.elvano.sdk.gtarcade.ko.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvano.sdk.gtarcade.ko.module.login.LoginManager;

import java.io.Serializable;
import java.util.List;

public class BaseModel<T> {

    /**
     * onBackPressed uses this as context and launcher, so it must be non-null whenever
     * getBackModel returns a non-empty name.
     */
    protected SdkActivity mSdkActivity;
    protected WebActivity mWebSdkActivity;
    // 是否已经登录成功
    private static Boolean isLogin = false;
    // 是否已经退出
    private static Boolean isFinish = false;

    /**
     * Raises the shared finish flag before closing, so the next model onDestroy clears the flag
     * instead of cancelling login.
     */
    public static void finish(Activity activity) {
        isFinish = true;
        activity.finish();
    }

    /**
     * Only one branch runs. If both flags are set, only isLogin is cleared, and isFinish stays set
     * for the next destroyed model.
     */
    public void onDestroy() {
        if (isLogin) {// 销毁的是登录页面
            isLogin = false;
        } else if (isFinish) {// 销毁退出页面
            isFinish = false;
        } else {// 销毁其他页面
            LoginManager.getInstance().loginCancel();
        }
    }

    public static void isLogin(Boolean isLogin) {
        BaseModel.isLogin = isLogin;
    }

    public static void isFinish(Boolean finish) {
        BaseModel.isFinish = finish;
    }

    public void onCreate(Bundle savedInstanceState) {// 对应activity的onCreate()

    }

    public void onStart() {// 对应activity的onStart()
    }

    public void onResume() {// 对应activity的onResume()
    }

    public void onPause() {// 对应activity的onPause()
    }

    public void onStop() {// 对应activity的onStop()
    }

    public void onSaveInstanceState(Bundle outState) {// 对应activity的onSaveInstanceState()
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    protected String getBackModel() {
        return "";
    }

    protected String getBackParameter() {
        return "";
    }

    protected Intent getBackData() {
        return null;
    }

    protected List<T> getBackList() {
        return null;
    }

    /**
     * Acts only when getBackModel is non-empty. Extras from getBackData are merged first, so
     * "parameter" and "list_parameter" override keys of the same name. Setting isFinish keeps this
     * page's destruction from counting as a login cancel. The method always returns false, so
     * SdkActivity still runs its default back handling.
     */
    public boolean onBackPressed() {
        String backModel = getBackModel();
        if (!TextUtils.isEmpty(backModel)) {
            Intent intent = new Intent(mSdkActivity, SdkActivity.class);
            intent.putExtra(SdkActivity.MODEL_NAME, backModel);
            if (getBackData() != null) {
                intent.putExtras(getBackData());
            }
            intent.putExtra("parameter", getBackParameter());
            // A non-null list returned by getBackList must be Serializable, or this cast throws
            // ClassCastException; a null list is stored as a null extra.
            intent.putExtra("list_parameter", (Serializable) getBackList());
            isFinish = true;

            mSdkActivity.startActivity(intent);
        }
        return false;
    }

}
