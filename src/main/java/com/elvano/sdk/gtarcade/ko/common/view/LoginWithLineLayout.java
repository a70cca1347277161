/*
 * Draws a divider row: a short grey line, a light grey caption from the "gtako_other_login"
 * string, and a second identical line, all vertically centred.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;

public class LoginWithLineLayout extends LinearLayout {
    public LoginWithLineLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // createLine is called twice because each line needs its own View instance; adding a view
        // that already has a parent throws.
        View leftLine = createLine(context);
        TextView textView = createTextView(context);
        View rightLine = createLine(context);
        addView(leftLine);
        addView(textView);
        addView(rightLine);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private TextView createTextView(Context context) {
        CustomTextView textView = new CustomTextView(context);
        // The size is in sp, and the 10 dp side padding keeps the caption clear of both lines.
        textView.setTextSize(12);
        textView.setTextColor(0xffc9c9c9);
        textView.setText(Tools.getString(context,"gtako_other_login"));
        int padding = LayoutUtils.dpToPx(context, 10);
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }

    private View createLine(Context context) {
        View view = new View(context);
        view.setBackgroundColor(0xffd7d7d7);
        // Each line is fixed at 74 by 1 dp, so the row does not stretch with its parent.
        view.setLayoutParams(new LayoutParams(LayoutUtils.dpToPx(context, 74), LayoutUtils.dpToPx(context, 1)));
        return view;
    }
}
