package com.elvano.sdk.gtarcade.ko.module.web.view;

/**
 * Title-bar settings of one web page, read from the Base64 JSON in the page's "extend_params"
 * query parameter. Field names are the JSON keys.
 */
public class WebTitle {

    private String title;
    private String url;
    private LeftButton leftButton;
    private RightButton rightButton;

    public WebTitle() {
    }

    public WebTitle(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Never null: a page whose JSON has no (or a null) leftButton gets an empty one with an unset
     * style, created on first access.
     */
    public LeftButton getLeftButton() {
        if (leftButton == null) {
            leftButton = new LeftButton();
        }
        return leftButton;
    }

    /**
     * May be null when the page sets no right button.
     */
    public RightButton getRightButton() {
        return rightButton;
    }

    public void setRightButton(RightButton rightButton) {
        this.rightButton = rightButton;
    }

    /**
     * Two titles are equal when their urls are, so a page stack can be searched by url.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WebTitle)) {
            return false;
        }
        String other = ((WebTitle) o).url;
        return url == null ? other == null : url.equals(other);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
