/*
 * Draws a three-segment strength bar in which the first mLevel segments are colored and the rest
 * are gray. Segments are 45dp long with 8dp gaps, spanning 0-45, 53-98 and 106-151dp, along y = 0.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;

public class PwdLevelView extends View {
	private Paint paint = new Paint();
	private int mLevel;

	public PwdLevelView(Context context) {
		super(context);
		paint.setColor(Color.GRAY);
		// The stroke is centered on y = 0, so only its lower half falls inside the view; the
		// view's height limits the visible thickness.
		paint.setStrokeWidth(LayoutUtils.dpToPx(context, 159));// 画笔宽度
		mLevel = 1;// 默认为1
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int mLineWidth = LayoutUtils.dpToPx(getContext(), 45);// 线条宽度
		int mInterval = LayoutUtils.dpToPx(getContext(), 8);// 线条间隔

		switch (mLevel) {
		case 0:
			paint.setColor(Color.GRAY);
			break;
		case 1:
			paint.setColor(0xffffbf33);
			break;
		case 2:
			paint.setColor(0xffffaf00);
			break;
		case 3:
			paint.setColor(0xffff9b00);
			break;
		}

		for (int i = 0; i < 3; i++) {
			// Once i reaches mLevel, the paint stays gray for the remaining segments. Level 1
			// colors segment 0 only, and level 3 never matches, so all three are colored.
			if (mLevel == i) {
				paint.setColor(Color.GRAY);
			}
			canvas.drawLine(i * mLineWidth + i * mInterval, 0, (i + 1) * mLineWidth + i * mInterval, 0, paint);
		}
	}

	public void setPwdLevel(int level) {
		// Values above 3 are clamped to 3. Negative values match no case, and onDraw then draws
		// every segment in the paint's previous color.
		if (level > 3) {
			level = 3;
		}
		switch (level) {
		case 0:
			paint.setColor(Color.GRAY);
			break;
		case 1:
			paint.setColor(0xffffbf33);
			break;
		case 2:
			paint.setColor(0xffffaf00);
			break;
		case 3:
			paint.setColor(0xffff9b00);
			break;
		}
		mLevel = level;
		invalidate();
	}
}
