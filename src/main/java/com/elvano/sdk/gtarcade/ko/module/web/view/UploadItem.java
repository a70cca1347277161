package com.elvano.sdk.gtarcade.ko.module.web.view;

import android.graphics.drawable.Drawable;

/**
 * One app offered by the upload chooser. type is UploadModel.CAMERA_REQ or IMAGE_REQ.
 */
public class UploadItem {

    private Drawable appIcon;
    private String appName;
    private String packageName;
    private int type;

    public UploadItem() {
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
