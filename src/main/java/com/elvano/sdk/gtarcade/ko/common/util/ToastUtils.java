/*
 * Shows short centered messages through one Toast that is built on the first call and reused
 * afterwards. That toast carries a custom text view with white text, a rounded background and
 * padding scaled to the layout width. Later calls only change the text and show it again.
 */
package com.elvano.sdk.gtarcade.ko.common.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.view.CustomTextView;

public class ToastUtils {
    private static Toast mToast = null;
    private static CustomTextView mView;

    public static void show(Context context, String text) {
        if (mToast == null) {
            // The toast and its view are kept for the process, so they hold the application, not a screen.
            context = context.getApplicationContext();
            // The padding is 35/600 of the layout width; a width of 1080 gives 1080 * 35 / 600 =
            // 63 on each side.
            int padding = LayoutUtils.getLayoutWidth(context) * 35 / 600;

            // The view that makeText builds is replaced by mView below, so the text shown always
            // comes from setText.
            mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            mToast.setGravity(android.view.Gravity.CENTER, 0, 0);

            mView = new CustomTextView(context);
            mView.setTextColor(Color.WHITE);
            mView.setBackgroundDrawable(new RoundCorner(context, 0xB3000000));
            mView.setPadding(padding, padding, padding, padding);


            mToast.setView(mView);
        }
        mView.setText(text);
        mToast.show();
    }
}
