/*
 * Builds a centred horizontal row of login choices. Each choice is a GoogleLoginButton made by
 * createLoginButton, so all of them share the same icon size, label style, padding and margins.
 * The Google, Facebook and guest buttons are added in an order that depends on the Google and
 * Facebook buttons' visibility. The fourth button is built but not put in the row. Callers get
 * every button through its getter to attach click handling.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;

public class GoogleAuthLoginLayout extends LinearLayout {
    private GoogleLoginButton mGoogleLoginButton;
    private GoogleLoginButton mFacebookLoginButton;
    private GoogleLoginButton mGuestLoginButton;
    private GoogleLoginButton mGtarcadeLoginButton;

    public GoogleAuthLoginLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);

        mGoogleLoginButton = createLoginButton(context, "gtako_google", "yz_ic_google");
        mFacebookLoginButton = createLoginButton(context, "gtako_facebook", "yz_ic_facebook");
        mGuestLoginButton = createLoginButton(context, "gtako_guest", "yz_ic_guest");
        mGtarcadeLoginButton = createLoginButton(context, "gtako_gtarcade", "yz_ic_gtarcade");

        // When Google or Facebook is showing, a hidden Google button goes to the end, after
        // Facebook and guest; when neither is showing, the guest button leads and the other two
        // follow.
        if (mGoogleLoginButton.getVisibility() == View.VISIBLE || mFacebookLoginButton.getVisibility() == View.VISIBLE) {
            if (mGoogleLoginButton.getVisibility() != View.VISIBLE) {
                addView(mFacebookLoginButton);
                addView(mGuestLoginButton);
                addView(mGoogleLoginButton);
            } else {
                addView(mGoogleLoginButton);
                addView(mFacebookLoginButton);
                addView(mGuestLoginButton);
            }
        } else {
            addView(mGuestLoginButton);
            addView(mGoogleLoginButton);
            addView(mFacebookLoginButton);
        }
    }

    /**
     * name and iconName are resource names passed to Tools.getString and the icon loader; sizes
     * are in dp, converted to pixels: an 18dp square icon and a 14dp gap before the label.
     */
    private GoogleLoginButton createLoginButton(Context context, String name, String iconName) {

        GoogleLoginButton button =
            new GoogleLoginButton(context, iconName, LayoutUtils.dpToPx(context, 18), LayoutUtils.dpToPx(context, 18),
                                  LayoutUtils.dpToPx(context, 14), Gravity.CENTER);

        button.setNameViewText(Tools.getString(context, name));
        button.setNameViewSize(12);

        button.setNameViewColor(0xff767d7f);

        // Loads the font from assets again for each button; Typeface.createFromAsset throws if the
        // file is not in the assets folder.
        button.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Roboto-Medium.ttf"));

        int paddingV = LayoutUtils.dpToPx(context, 6);
        int paddingH = LayoutUtils.dpToPx(context, 8);
        button.setPadding(paddingH, paddingV, paddingH, paddingV);

        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                          LinearLayout.LayoutParams.WRAP_CONTENT);

        // 4dp on each side gives 8dp between neighbouring buttons.
        layoutParams.rightMargin = LayoutUtils.dpToPx(context, 4);
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, 4);


        button.setLayoutParams(layoutParams);
        return button;
    }

    public View getGoogleButton() {
        return mGoogleLoginButton;
    }

    public View getFacebookButton() {
        return mFacebookLoginButton;
    }

    public View getGuestLoginButton() {
        return mGuestLoginButton;
    }

    /**
     * This button is not a child of the row, so a caller that wants it shown has to add it to a
     * parent itself.
     */
    public View getGtarcadeButton() {
        return mGtarcadeLoginButton;
    }
}
