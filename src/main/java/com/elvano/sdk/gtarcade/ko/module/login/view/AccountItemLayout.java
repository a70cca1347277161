/*
 * One row of an account list in a RelativeLayout at least 36dp tall. A delete icon is pinned to
 * the right edge, and a single-line name text is placed to its left through a LEFT_OF rule on the
 * icon's id. The delete listener is stored as well as set on the icon, so callers can read it back
 * with getOnDeleteClickListener.
 */
package com.elvano.sdk.gtarcade.ko.module.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.view.CustomTextView;

public class AccountItemLayout extends RelativeLayout {
    /**
     * Id given to the delete image; the text's LEFT_OF rule finds its anchor among this layout's
     * children by this id.
     */
    private final int ID_IMAGE = 1;
    private TextView mTextView;
    private ImageView mDeleteImage;

    public AccountItemLayout(Context context, float fontSize) {
        super(context);
        mDeleteImage = createDeleteImage(context);
        mTextView = createTextView(context, fontSize);

        // Both children get their position from their own rules, so the order they are added in
        // does not decide where they sit.
        addView(mDeleteImage);
        addView(mTextView);
        setMinimumHeight(LayoutUtils.dpToPx(context, 36));
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private TextView createTextView(Context context, float fontSize) {
        CustomTextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setTextColor(0xFF808080);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(fontSize);
        // 10dp padding on the left and 4dp on the right keep the name off the row edge and the
        // icon.
        textView.setPadding(LayoutUtils.dpToPx(context, 10), 0, LayoutUtils.dpToPx(context, 4), 0);
        // A fixed 270dp by 36dp box whose right edge meets the delete icon's left edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 270),
                LayoutUtils.dpToPx(context, 36));
        layoutParams.addRule(RelativeLayout.LEFT_OF, ID_IMAGE);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private ImageView createIconImage(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 40), LayoutUtils.dpToPx(context, 36));
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, 12);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ImageView iconImage = new ImageView(context);
        iconImage.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_user"));
        iconImage.setPadding(LayoutUtils.dpToPx(context, 2), LayoutUtils.dpToPx(context, 8),
                LayoutUtils.dpToPx(context, 14), LayoutUtils.dpToPx(context, 8));
        iconImage.setLayoutParams(layoutParams);
        return iconImage;
    }

    private ImageView createDeleteImage(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 30), LayoutUtils.dpToPx(context, 36));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ImageView deleteImage = new ImageView(context);
        deleteImage.setId(ID_IMAGE);
        deleteImage.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_delete"));
        // Padding shrinks the 30dp by 36dp box to a 10dp by 6dp area for the drawable: 30-6-14
        // wide and 36-15-15 tall.
        deleteImage.setPadding(LayoutUtils.dpToPx(context, 6), LayoutUtils.dpToPx(context, 15),
                LayoutUtils.dpToPx(context, 14), LayoutUtils.dpToPx(context, 15));
        deleteImage.setLayoutParams(layoutParams);
        return deleteImage;
    }

    public void setText(String nickname) {
        mTextView.setText(nickname);
    }

    public void setDeleteImage(Drawable deleteImage) {
        mDeleteImage.setImageDrawable(deleteImage);
    }

    public void setDeleteVisible(boolean deleteVisible) {
        // GONE takes the icon out of layout, while INVISIBLE would keep its 30dp slot.
        mDeleteImage.setVisibility(deleteVisible ? VISIBLE : GONE);
    }

    /**
     * Kept because View has no public getter for its click listener, and getOnDeleteClickListener
     * has to return it.
     */
    private View.OnClickListener mDeleteClickListener;

    public void setOnDeleteClickListener(View.OnClickListener deleteClickListener) {
        mDeleteClickListener = deleteClickListener;
        // setOnClickListener also makes the icon clickable, so a row that gets a listener reacts
        // to taps on the icon.
        mDeleteImage.setOnClickListener(deleteClickListener);
    }

    public View.OnClickListener getOnDeleteClickListener() {
        return mDeleteClickListener;
    }
}
