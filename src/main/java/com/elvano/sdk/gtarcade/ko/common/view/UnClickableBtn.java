/*
 * Button whose clickability follows setSelected's argument while its selected state is the
 * opposite: setSelected(true) leaves it clickable and unselected.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;

/**
 * 可点击状态跟随参数，选中状态与之相反
 */
public class UnClickableBtn extends CustomButton {

    public UnClickableBtn(Context activity) {
        super(activity);
    }

    @Override
    public void setSelected(boolean selected) {
        setClickable(selected);
        super.setSelected( !selected);
    }


}
