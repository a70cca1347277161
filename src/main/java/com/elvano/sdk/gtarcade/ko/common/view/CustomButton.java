/*
 * A Button subclass that adds nothing; both constructors just pass their arguments on to Button.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButton extends Button {
    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
