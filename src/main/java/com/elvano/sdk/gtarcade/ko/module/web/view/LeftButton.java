package com.elvano.sdk.gtarcade.ko.module.web.view;

/**
 * Left side of a web page's title bar (JSON, field names are the keys). Styles: -1 default, 0
 * none, 1 back, 2 close, 3 back and close; null means the page did not set one.
 */
public class LeftButton {

    private Integer style;
    private boolean needConfirm;
    private String closeTitle;
    private String closeMessage;
    // Worked out from the style when the page is shown; not part of the JSON.
    private transient boolean showBack;
    private transient boolean showClose;

    public LeftButton() {
    }

    public Integer getStyle() {
        return style;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    /**
     * True when closing the page first asks for confirmation with closeTitle and closeMessage.
     */
    public boolean needConfirm() {
        return needConfirm;
    }

    public String getCloseTitle() {
        return closeTitle;
    }

    public String getCloseMessage() {
        return closeMessage;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }
}
