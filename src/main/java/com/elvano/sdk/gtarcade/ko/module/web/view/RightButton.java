package com.elvano.sdk.gtarcade.ko.module.web.view;

/**
 * Right side of a web page's title bar (JSON, field names are the keys). Styles: 0 nothing, 1
 * "more" icon, 2 text, 3 image from the image url, 4 dollar icon, 5 share icon; null means unset.
 * A tap loads action unless localFunction is set.
 */
public class RightButton {

    private Integer style;
    private String text;
    private String image;
    private String action;
    private boolean localFunction;

    public RightButton() {
    }

    public Integer getStyle() {
        return style;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getAction() {
        return action;
    }

    public boolean isLocalFunction() {
        return localFunction;
    }
}
