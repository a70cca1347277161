/*
 * A single form field: a white, 40 dp tall vertical layout with a horizontal row above a thin
 * orange underline. The row holds a left icon, an optional red asterisk, a text box and an
 * optional right button. The layout listens to its own text box for focus and text changes. On
 * each change it swaps the icon between the two paths given to setLeftLogo and forwards the event
 * to an optional InputTextWatcher. The right button can run a per-second countdown, driven by
 * mHandler and mRunnable, which shares the mTime counter with setButtonStyle.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.InputTextWatcher;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;

import java.lang.reflect.Field;

public class InputLayout extends LinearLayout implements View.OnFocusChangeListener, TextWatcher {

    protected int mLayoutWidth;
    private LinearLayout mBox;
    private TextView mTextView;
    private TextView mAsteriskView;
    private Button mRightButton;
    private ImageView mLogoImage; //输入框前面的图片
    private View mLine;
    protected EditText mEditText;
    protected int mIconWidth;
    private int mTextWidth;

    private Context context;
    private String logoPathNormal;
    private String logoPathPress;

    private Handler mHandler;
    /**
     * Each tick shows the current count, lowers it and re-posts itself a second later. Once mTime
     * is zero or below, it calls setButtonStyle(2) instead, which restores the label and the
     * counter.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTime <= 0) {
                setButtonStyle(2);
            } else {
                String text = mTime-- + "s";
                mRightButton.setText(text);
                mHandler.postDelayed(mRunnable, 1000);
            }
        }
    };
    /**
     * Remaining seconds of the countdown. setButtonStyle(1) and mRunnable both read and decrement
     * it, and setButtonStyle(2) resets it to MAX_TIME.
     */
    private int mTime = MAX_TIME;
    private ImageView mDeleteImage;
    private InputTextWatcher inputWatcher;

    public InputLayout(Context context) {
        // The -1 is passed straight through as the top margin in pixels.
        this(context, -1);
    }

    public InputLayout(Context context, int topMargin) {
        super(context);
        init(context, topMargin);
        // The Handler is bound to the looper of the thread running the constructor, so countdown
        // ticks run on that thread; init does not use it, so creating it afterwards is fine.
        mHandler = new Handler();
    }

    final static private int MAX_TIME = 59;

    protected void init(Context context, int topMargin) {
        this.context = context;
        LayoutParams mainParams = new LayoutParams(LayoutUtils.dpToPx(context, 280), LayoutUtils.dpToPx(context, 40));
        mainParams.topMargin = topMargin;
        // Icon width in dp, read by createLogoView; it has to be set before createBoxView runs.
        mIconWidth = 14;
        setLayoutParams(mainParams);
        setBackgroundColor(Color.WHITE);

        mLine = createLineView(context);
        LayoutParams boxParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 30));
        boxParams.bottomMargin = LayoutUtils.dpToPx(context, 8);
        mBox = createBoxView(context);
        // The addView call below passes boxParams, which replace these params on mBox. The row
        // therefore ends up full width and 30 dp tall, with an 8 dp bottom margin.
        mBox.setLayoutParams(mainParams);
        setOrientation(VERTICAL);
        addView(mBox, boxParams);
        addView(mLine);

        setGravity(Gravity.CENTER_VERTICAL);
    }

    private LinearLayout createBoxView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(HORIZONTAL);
        layout.addView(createLogoView(context));
        layout.addView(createTextView(context));
        layout.addView(createEditText(context));
        // The asterisk starts hidden; setXingVisbility reveals it.
        mAsteriskView.setVisibility(GONE);
        LayoutParams buttonParams = new LayoutParams(LayoutUtils.dpToPx(context, 94), LayoutParams.MATCH_PARENT);

        // The first two drawables share the same light fill with a 15 dp corner radius. The fourth
        // is grey, with a radius of 20 passed without dp conversion.
        mRightButton = createButton(context, DrawableUtils.newSelector(new RoundCorner(0xfffff7e5, LayoutUtils.dpToPx(context, 15)), new RoundCorner(0xfffff7e5, LayoutUtils.dpToPx(context, 15)), null, new RoundCorner(0xff9b9b9b, 20)));

        mRightButton.setText("发送");
        // Stays hidden until setButtonText shows it.
        mRightButton.setVisibility(GONE);
        layout.addView(mRightButton, buttonParams);
        return layout;
    }

    private View createTextView(Context context) {
        mAsteriskView = new TextView(context);
        mAsteriskView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mAsteriskView.setText(" *");
        mAsteriskView.setTextColor(0xffee555a);
        return mAsteriskView;
    }

    public void setLeftLogo(Context context, String logoPathNormal, String logoPathPress) {
        Drawable drawable = DrawableUtils.getDrawable(context, logoPathNormal);
        mLogoImage.setImageDrawable(drawable);
        this.logoPathNormal = logoPathNormal;
        this.logoPathPress = logoPathPress;
    }

    public ImageView createLogoView(Context context) {
        // The width comes from mIconWidth (14 dp). The 10 dp top margin matches the text box's 10
        // dp top padding.
        LayoutParams mLogoParams = new LayoutParams(LayoutUtils.dpToPx(context, mIconWidth), LayoutParams.MATCH_PARENT);
        mLogoParams.topMargin = LayoutUtils.dpToPx(context, 10);
        mLogoImage = new ImageView(context);
        mLogoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mLogoImage.setAdjustViewBounds(true);
        mLogoImage.setLayoutParams(mLogoParams);
        return mLogoImage;
    }

    private Button createButton(Context context, Drawable drawable) {
        Button button = new Button(context);
        button.setPadding(0, 0, 0, 0);
        button.setTextColor(Color.rgb(255, 155, 0));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setBackground(drawable);
        return button;
    }

    private View createLineView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(0xffffbf5c);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, .5f));
        view.setLayoutParams(params);
        return view;
    }

    private EditText createEditText(Context context) {
        // Zero width with weight 1 makes the text box take all the row width left after the icon,
        // the asterisk and any visible button.
        LayoutParams editParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        mEditText = new EditText(context);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Default limit is 20 characters. setEditFilters and setMaxLength replace the whole filter
        // array, not just this limit.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        mEditText.setFilters(filters);
        mEditText.setGravity(Gravity.CENTER_VERTICAL);
        mEditText.setSingleLine();
        mEditText.setTextColor(0xff1b0b1b);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEditText.setLayoutParams(editParams);
        // Registering this layout as both listeners drives the delete icon, the logo swap and the
        // forwarding to inputWatcher.
        mEditText.addTextChangedListener(this);
        mEditText.setOnFocusChangeListener(this);

        mEditText.setHintTextColor(Color.rgb(209, 209, 209));
        // This overrides the text colour set a few lines up, because the later call wins.
        mEditText.setTextColor(Color.rgb(51, 51, 51));
        mEditText.setPadding(LayoutUtils.dpToPx(context, 6), LayoutUtils.dpToPx(context, 10), 0, 0);
        return mEditText;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setText(String str) {
        mEditText.setText(str);
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setHint(String str) {
        mEditText.setHint(str);
    }

    public void setTextSize(int textSize) {
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setEditText(String str) {
        mEditText.setText(str);
        // Moves the cursor after the new text, so "abc" puts it at index 3.
        mEditText.setSelection(str.length());//将光标追踪到内容的最后;
    }

    public void setEditFocusable(Boolean flag) {
        mEditText.setFocusableInTouchMode(flag);
        mEditText.setFocusable(flag);
    }

    /**
     * Replaces every filter on the text box with a single length limit, the same effect as
     * setMaxLength.
     */
    public void setEditFilters(int limitCount) {

        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limitCount)});
    }

    /**
     * Setting the text also makes the button visible, since it starts GONE.
     */
    public void setButtonText(String msg) {
        mRightButton.setText(msg);
        mRightButton.setVisibility(VISIBLE);
    }

    public void setButtonClickListener(OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }

    public Button getRightButton() {
        return mRightButton;
    }

    public void setInputType(int inputType) {
        mEditText.setInputType(inputType);
    }

    public void setPassword(boolean isPassword) {
        // Passing false switches to a method that displays the characters, so the text is shown
        // plainly.
        mEditText.setTransformationMethod(isPassword ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
    }

    /**
     * @param maxLength 允许输入的字符数
     */
    public void setMaxLength(int maxLength) {
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        mEditText.setFilters(filters);
    }

    // Focus事件
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Shows the delete icon only while the box has focus and holds text; with empty text its
        // visibility is left unchanged. Nothing happens while mDeleteImage is null.
        if (mEditText.length() > 0 && mDeleteImage != null) {
            mDeleteImage.setVisibility(hasFocus ? VISIBLE : GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (inputWatcher != null) {
            inputWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    /**
     * Change事件
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Here the delete icon follows only whether there is any text, regardless of focus.
        if (mDeleteImage != null) {
            mDeleteImage.setVisibility(s != null && s.length() > 0 ? VISIBLE : GONE);
        }
        if (inputWatcher != null) {
            inputWatcher.onTextChanged(s, start, before, count);
        }
        // Non-empty text shows the pressed icon and empty text the normal one. Both paths are
        // whatever setLeftLogo last stored (null before any call), and the icon is reloaded on
        // every change.
        if (s != null && s.length() > 0) {
            Drawable drawable = DrawableUtils.getDrawable(context, logoPathPress);
            mLogoImage.setImageDrawable(drawable);
        } else {
            Drawable drawable = DrawableUtils.getDrawable(context, logoPathNormal);
            mLogoImage.setImageDrawable(drawable);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (inputWatcher != null) {
            inputWatcher.afterTextChanged(s);
        }
    }

    /**
     * 修改光标颜色
     */
    private void setCursorDrawableColor(EditText editText, int color) {
        try {
            Field fCursorDrawableRes = TextView.class
                    .getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);
            Class<?> clazz = editor.getClass();
            Field fCursorDrawable = clazz
                    .getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = editText.getContext().getResources()
                    .getDrawable(mCursorDrawableRes);
            drawables[1] = editText.getContext().getResources()
                    .getDrawable(mCursorDrawableRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }

    public void setXingVisbility() {
        mAsteriskView.setVisibility(VISIBLE);
    }

    /**
     * Only one watcher is held: a new call replaces the previous one, and null stops forwarding.
     */
    public void setInputWatcher(InputTextWatcher watcher) {
        this.inputWatcher = watcher;
    }

    /**
     * Style 1 starts the countdown and style 2 ends it; any other value does nothing.
     */
    public void setButtonStyle(int style) {
        switch (style) {
            case 1:
                // The enabled check stops a second style-1 call from posting another runnable,
                // which would make the count drop twice per second. With mTime at 59, the button
                // shows "59s" and mTime becomes 58. Ticks then show 58s down to 1s, and the label
                // resets after about 59 seconds.
                if (mRightButton.isEnabled()) {
                    mRightButton.setEnabled(false);
                    String text = mTime-- + "s";
                    mRightButton.setText(text);
                    mHandler.postDelayed(mRunnable, 1000);
                }
                break;
            case 2:
                // Restores the label from the "gtako_acquire_captcha" string, re-enables the
                // button and refills the counter, so the next run starts again at MAX_TIME.
                mRightButton.setText(Tools.getString(context,"gtako_acquire_captcha"));
                mRightButton.setEnabled(true);
                mTime = MAX_TIME;
                break;
        }
    }

    /**
     * Sets the starting count before applying the style, so (1, 30) shows "30s" first. If the
     * button is already disabled, the count is still replaced and the running countdown carries on
     * from the new value. With style 2, the value is overwritten by MAX_TIME.
     */
    public void setButtonStyle(int style, int time) {
        this.mTime = time;
        setButtonStyle(style);
    }
}
