/*
 * Builds the confirmation body for closing an account: a scrollable block of agreement text above
 * a two-button row, with cancel on the left and confirm on the right, stacked in a transparent
 * vertical column. createLayout sets the inherited title and hides the back and close icons, so
 * the button row is the only way out of the screen. The button row is created inside createLayout
 * and kept in a field, so click listeners can only be attached after createLayout has run.
 */
package com.elvano.sdk.gtarcade.ko.module.exit.view;

import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.ko.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.ko.common.view.ParentFrameLayout;

public class CloseAccountLayout extends ParentFrameLayout {

    /**
     * Null until createLayout runs; both listener setters dereference it without a check.
     */
    private BtnLayout mBtnLayout;

    public CloseAccountLayout(Context context) {
        super(context);

    }

    @Override
    public View createLayout(Context context, String... strings) {
        setTitleText(Tools.getString(context, "gtako_account_logout"));
        setBackVisibility(false);
        setCloseVisibility(false);

        TextView descTextView = createContentTextView(context);

        // Both sizes are converted from dp so the row scales with screen density; only the left
        // label gets its own colour here, and the right keeps whatever colour BtnLayout gives it.
        mBtnLayout = new BtnLayout(context,
                LayoutUtils.dpToPx(context, 24),
                LayoutUtils.dpToPx(context, 20));
        mBtnLayout.setLeftText(Tools.getString(context, "gtako_logout_cancel"));
        mBtnLayout.setLeftTextColor(0xFFFF9B00);
        mBtnLayout.setRightText(Tools.getString(context, "gtako_confirm"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 26dp top and 20dp bottom margins space the buttons away from the text above and from
        // whatever follows the column.
        layoutParams.topMargin = LayoutUtils.dpToPx(context, 26);
        layoutParams.bottomMargin = LayoutUtils.dpToPx(context, 20);

        LinearLayout parentLayout = createParentLayout(context);
        parentLayout.addView(descTextView);
        parentLayout.addView(mBtnLayout, layoutParams);
        return parentLayout;
    }

    /**
     * The text view is full width minus 20dp on each side, wraps onto many lines and stops growing
     * at 160dp. The scrolling movement method then lets the user scroll the rest of a long
     * agreement inside that height, instead of the text pushing the buttons down.
     */
    private TextView createContentTextView(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, 20);
        layoutParams.rightMargin = LayoutUtils.dpToPx(context, 20);

        CustomTextView contentTextView = new CustomTextView(context);
        contentTextView.setSingleLine(false);
        contentTextView.setMaxHeight(LayoutUtils.dpToPx(context, 160));
        contentTextView.setText(Tools.getString(context, "gtako_cancellation_treaty"));
        contentTextView.setTextColor(0xFF333333);
        contentTextView.setTextSize(14);
        contentTextView.setGravity(Gravity.START);
        contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentTextView.setLayoutParams(layoutParams);
        return contentTextView;
    }

    /**
     * The column matches its parent's width and wraps its height around the text plus the button
     * row, with its children centred horizontally.
     */
    private LinearLayout createParentLayout(Context context) {
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackgroundColor(Color.TRANSPARENT);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        parentLayout.setLayoutParams(params);
        return parentLayout;
    }

    /**
     * Must be called after createLayout, because mBtnLayout is only assigned there; calling it
     * earlier throws a NullPointerException, and the same holds for setRightButtonListener.
     */
    public void setLeftButtonListener(View.OnClickListener listener) {
        mBtnLayout.setLeftButtonListener(listener);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        mBtnLayout.setRightButtonListener(listener);
    }
}
