/*
 * Builds a vertical column of four fixed-size login buttons, each an icon plus a localized label,
 * followed by a register hint, and lets the caller attach click listeners and show or hide each
 * button. createLayout hides the back control and builds the column, and that is where every
 * button field and the hint field get assigned. Until it has run they are null, so the listener
 * and visibility setters would throw a NullPointerException if called earlier. Each button is
 * built by the same factory, so all share one size, font, label style and padding and differ only
 * in label key, icon and top margin.
 */
package com.elvano.sdk.gtarcade.ko.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.GoogleLoginButton;
import com.elvano.sdk.gtarcade.ko.common.view.LogInRegisterHintLayout;
import com.elvano.sdk.gtarcade.ko.common.view.ParentFrameLayout;

public class LoginLayoutB extends ParentFrameLayout {
    private GoogleLoginButton mFacebookLoginButton;
    private GoogleLoginButton mGoogleLoginButton;
    private GoogleLoginButton mGuestLoginButton;
    private GoogleLoginButton mGtarcadeLoginButton;

    private View mGoogleLine;
    private View mGtarcadeLine;
    private View mGuestLine;
    private View mFacebookLine;

    private LogInRegisterHintLayout mLogInRegisterHintLayout;

    public LoginLayoutB(Context context) {
        super(context);
    }

    @Override
    public View createLayout(Context context, String... strings) {
        setBackVisibility(false);
        return createLinearLayout(context);
    }

    private LinearLayout createLinearLayout(Context context) {
        // The first button gets a top margin of 0 so the column starts flush; the other three go
        // through the three-argument overload and get a 16dp gap above them.
        mFacebookLoginButton = createLoginButton(context, "facebook_login", "yz_ic_facebook_new", 0);
        mGoogleLoginButton = createLoginButton(context, "google_login", "yz_ic_google_new");
        mGuestLoginButton = createLoginButton(context, "guest_login", "yz_ic_guest_new");
        mGtarcadeLoginButton = createLoginButton(context, "yoozoo_login", "yz_ic_gtarcade_new");
        mLogInRegisterHintLayout = new LogInRegisterHintLayout(context);

        // The hint row is a fixed 30dp high and only as wide as its content. Its END gravity
        // overrides the parent's horizontal centering for this child alone, pushing it to the
        // trailing edge.
        LinearLayout.LayoutParams hintLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(context, 30));
        hintLayoutParams.gravity = Gravity.END;
        hintLayoutParams.topMargin = LayoutUtils.dpToPx(context, 16);
        hintLayoutParams.leftMargin = LayoutUtils.dpToPx(context, 20);

        LinearLayout linearLayout = createParentLayout(context);
        // The order of these addView calls is the top-to-bottom order on screen.
        linearLayout.addView(mFacebookLoginButton);
        linearLayout.addView(mGoogleLoginButton);
        linearLayout.addView(mGuestLoginButton);
        linearLayout.addView(mGtarcadeLoginButton);
        linearLayout.addView(mLogInRegisterHintLayout, hintLayoutParams);
        return linearLayout;
    }

    /**
     * Supplies the default 16dp top margin used for every button except the first.
     */
    private GoogleLoginButton createLoginButton(Context context, String content, String icon) {
        return createLoginButton(context, content, icon, LayoutUtils.dpToPx(context, 16));
    }

    /**
     * content is a string resource key resolved through Tools.getString, not display text, while
     * icon is handed straight to the button constructor. Typeface.createFromAsset throws a
     * RuntimeException if Roboto-Medium.ttf is absent from the assets, so building the layout
     * fails outright in that case.
     */
    private GoogleLoginButton createLoginButton(Context context, String content, String icon, int topMargin) {
        GoogleLoginButton googleLoginButton = new GoogleLoginButton(context, icon);
        googleLoginButton.setNameViewText(Tools.getString(context, content));
        googleLoginButton.setNameViewSize(11);
        googleLoginButton.setNameViewColor(0xff333333);
        googleLoginButton.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Roboto-Medium.ttf"));

        // Every button is fixed at 160 by 33dp regardless of label length; the 9dp left padding
        // keeps the icon off the button's edge.
        LinearLayout.LayoutParams loginButtonLp = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 160), LayoutUtils.dpToPx(context, 33));
        loginButtonLp.topMargin = topMargin;
        googleLoginButton.setPadding(LayoutUtils.dpToPx(context, 9), 0, 0, 0);
        googleLoginButton.setLayoutParams(loginButtonLp);
        return googleLoginButton;
    }

    /**
     * Produces a 140dp by 1dp horizontal rule in an opaque orange, spaced 6dp below whatever
     * precedes it.
     */
    private View createLineView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(0xffffbf5c);
        LinearLayout.LayoutParams viewLp = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 140),
                LayoutUtils.dpToPx(context, 1));
        viewLp.topMargin = LayoutUtils.dpToPx(context, 6);
        view.setLayoutParams(viewLp);
        return view;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Centering the children lines the fixed-width buttons up in the middle of the full-width
        // column.
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams parentLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(parentLp);
        return linearLayout;
    }

    public void setFacebookClickListener(OnClickListener listener) {
        mFacebookLoginButton.setOnClickListener(listener);
    }

    /**
     * false maps to GONE rather than INVISIBLE, so a hidden button gives up its space and margin
     * and the buttons below it move up.
     */
    public void setFacebookVisibility(boolean visibility) {
        mFacebookLoginButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
        // separator lines are not created in this layout
        if (mFacebookLine != null) {
            mFacebookLine.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setGoogleClickListener(OnClickListener listener) {
        mGoogleLoginButton.setOnClickListener(listener);
    }

    public void setGoogleVisibility(boolean visibility) {
        mGoogleLoginButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
        if (mGoogleLine != null) {
            mGoogleLine.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setGuestClickListener(OnClickListener listener) {
        mGuestLoginButton.setOnClickListener(listener);
    }

    public void setGuestVisibility(boolean visibility) {
        mGuestLoginButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
        if (mGuestLine != null) {
            mGuestLine.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setGtarcadeClickListener(OnClickListener listener) {
        mGtarcadeLoginButton.setOnClickListener(listener);
    }

    public void setGtarcadeVisibility(boolean visibility) {
        mGtarcadeLoginButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
        if (mGtarcadeLine != null) {
            mGtarcadeLine.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The listener goes to the hint layout's register control, not to the hint layout as a whole.
     */
    public void setRegisterHintClickListener(OnClickListener listener) {
        mLogInRegisterHintLayout.setRegisterClickListener(listener);
    }
}
