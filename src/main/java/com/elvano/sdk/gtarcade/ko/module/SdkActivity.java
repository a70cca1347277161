/*
 * A shared activity that hosts whichever BaseModel subclass the launching intent names under
 * MODEL_NAME. onCreate sets up an untitled window with a transparent background, builds the model
 * by reflection, then forwards lifecycle, result, permission and back callbacks to it. Every
 * forward checks for null, so if the model cannot be built the activity runs with default
 * behaviour and no model.
 */
package com.elvano.sdk.gtarcade.ko.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.elvano.sdk.gtarcade.ko.common.util.Tools;

import java.lang.reflect.InvocationTargetException;

/**
 * 根据model名称加载对应界面的共用activity
 */
@SuppressWarnings("unchecked")
public class SdkActivity extends FragmentActivity {

    public static final String MODEL_NAME = "model";
    private BaseModel mBaseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // initModelAndView and the model's onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Touches that reach the decor view hide the soft keyboard, and returning true consumes
        // them.
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Tools.hideKeyboard(SdkActivity.this);
                return true;
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // An alpha of 1.0 keeps window content fully opaque, while the background drawable stays
        // transparent.
        layoutParams.alpha = 1.0F;
        window.setAttributes(layoutParams);
        // The model is built after the window setup and then receives the same savedInstanceState.
        initModelAndView();
        if (mBaseModel != null) {
            mBaseModel.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mBaseModel != null) {
            mBaseModel.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBaseModel != null) {
            mBaseModel.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBaseModel != null) {
            mBaseModel.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBaseModel != null) {
            mBaseModel.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden first; the model's onDestroy runs after the activity's own
        // teardown, and that is where BaseModel decides whether login was cancelled.
        Tools.hideKeyboard(this);
        super.onDestroy();
        if (mBaseModel != null) {
            mBaseModel.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mBaseModel != null) {
            mBaseModel.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mBaseModel != null) {
            mBaseModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mBaseModel != null) {
            mBaseModel.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 根据intent中的model名称实例化model
     */
    private void initModelAndView() {
        // 获取参数
        Intent intent = getIntent();
        // The named class needs a public constructor taking exactly (this runtime activity class,
        // Intent). A null name makes Class.forName throw NullPointerException, which the final
        // catch handles. Exceptions thrown inside the constructor arrive wrapped in
        // InvocationTargetException. Every failure only prints a stack trace and leaves mBaseModel
        // null.
        if (intent != null) {
            String modelName = intent.getStringExtra(MODEL_NAME);
            try {
                mBaseModel = (BaseModel) Class.forName(modelName)
                        .getConstructor(getClass(), Intent.class)
                        .newInstance(SdkActivity.this, intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Default handling runs when there is no model or the model returns false. The base model
        // always returns false, so only an override that returns true can suppress it.
        if (mBaseModel == null || !mBaseModel.onBackPressed()) {
            super.onBackPressed();
        }
    }


}
