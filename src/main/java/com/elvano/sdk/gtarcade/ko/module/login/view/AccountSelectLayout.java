/*
 * Builds an account entry field: a user icon, a single-line text view and a drop-down arrow in a
 * row, with a thin orange underline beneath. At construction it counts stored accounts whose type
 * is 0 or 1 and hides the arrow when there are none, which also makes arrow clicks do nothing. The
 * first arrow tap builds a popup list of those accounts ordered by login_time, and each tap then
 * toggles it while swapping the arrow between its down and up icons. Picking a row fills the text
 * and records the account for returnItemAccount(); deleting a row removes it from both the list
 * and the database.
 */
package com.elvano.sdk.gtarcade.ko.module.login.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.base.Account;
import com.elvano.sdk.gtarcade.ko.module.login.LoginManager;

import java.util.List;
import java.util.Locale;

import static com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils.dpToPx;

public class AccountSelectLayout extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private ImageView mIconImage;
    protected TextView mTextView;
    private ImageView mDropDownImage;
    private PopupWindow mPopupWindow;
    private AccountAdapter mPopupAdapter;

    private DbUtils mDbUtils;
    /**
     * Set once by showOrHideImage during construction; deletions don't change it.
     */
    private long mAccountCount;
    /**
     * Stays null until a popup row is tapped.
     */
    private Account returnItemAccount;//返回选择的account类。

    public AccountSelectLayout(Context context) {
        super(context);
        mContext = context;
        // Must exist before createInputView runs, because showOrHideImage inside it queries this
        // database.
        mDbUtils = DbUtils.create(context, "yz_grarcade_ko.db");
        LinearLayout inputViewParentLayout = createInputView(context);
        View lineView = createLineView(context);
        addView(inputViewParentLayout);
        addView(lineView);
        // Fixed 290x40dp with 20dp side margins; the row and underline inside are also 290dp wide.
        LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(dpToPx(context, 290), dpToPx(context, 40));
        parentLayoutParams.leftMargin = dpToPx(context, 20);
        parentLayoutParams.rightMargin = dpToPx(context, 20);
        setLayoutParams(parentLayoutParams);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
    }


    private LinearLayout createInputView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        mIconImage = createIconImage(context);
        mTextView = createTextView(context);
        mDropDownImage = addDropDownIcon(context);
        // Has to follow addDropDownIcon, since it may hide mDropDownImage.
        showOrHideImage();
        layout.addView(mIconImage);
        layout.addView(mTextView);
        layout.addView(mDropDownImage);
        layout.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(context, 290), dpToPx(context, 40)));
        return layout;
    }

    private ImageView createIconImage(Context context) {
        LinearLayout.LayoutParams iconImageParams = new LinearLayout.LayoutParams(dpToPx(context, 30), dpToPx(context, 40));
        ImageView image = new ImageView(context);
        image.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_user"));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setAdjustViewBounds(true);
        int top = dpToPx(context, 18);
        int right = dpToPx(context, 10);
        int bottom = dpToPx(context, 8);
        int left = dpToPx(context, 5);
        // Padding of 18dp on top and 8dp below pushes the icon toward the bottom of the 40dp row,
        // near the underline.
        image.setPadding(left, top, right, bottom);
        image.setLayoutParams(iconImageParams);
        return image;
    }

    private TextView createTextView(Context context) {
        CustomTextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setTextSize(14F);
        textView.setTextColor(0xFF333333);
        textView.setHintTextColor(0xFFD1D1D1);
        int right = dpToPx(context, 30);
        // Reserves 30dp on the end side of the text: on the right for most locales, on the left
        // when the default language is Arabic.
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            textView.setPadding(right, 0, 0, dpToPx(context, 6));
        } else {
            textView.setPadding(0, 0, right, dpToPx(context, 6));
        }
        textView.setLayoutDirection(LAYOUT_DIRECTION_LOCALE);
        textView.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setGravity(Gravity.BOTTOM);
        // Zero width with weight 1 gives the text the space left between the two 30dp icons, 230dp
        // of the 290dp row.
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(0, dpToPx(context, 40), 1.0F);
        textView.setLayoutParams(textViewParams);
        return textView;
    }

    private ImageView addDropDownIcon(Context context) {
        ImageView dropDownImageView = new ImageView(context);
        LinearLayout.LayoutParams dropDownImageViewParams = new LinearLayout.LayoutParams(dpToPx(context, 30), dpToPx(context, 40));
        int top = dpToPx(context, 18);
        int right = dpToPx(context, 10);
        int bottom = dpToPx(context, 8);
        int left = dpToPx(context, 8);
        // Arguments go in as (right, top, left, bottom), so the left edge gets 10dp and the right
        // edge 8dp.
        dropDownImageView.setPadding(right, top, left, bottom);
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
        dropDownImageView.setScaleType(scaleType);
        dropDownImageView.setAdjustViewBounds(true);
        dropDownImageView.setLayoutParams(dropDownImageViewParams);
        dropDownImageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_arrow_down"));
        // Arrow taps are routed to this layout's onClick.
        dropDownImageView.setOnClickListener(this);
        return dropDownImageView;
    }


    private void showOrHideImage() {
        try {
            // If the query throws, mAccountCount keeps its default 0 and the arrow is hidden.
            mAccountCount = mDbUtils.count(Selector.from(Account.class).where("type", "=", 1).or("type", "=", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mAccountCount <= 0) {
            mDropDownImage.setVisibility(GONE);
        }
    }

    /**
     * Ignores taps when no accounts were counted. The popup and its list are built only on the
     * first tap, so they show the database as it stood at that moment.
     */
    public void onClick(View v){
        if(mAccountCount>0){
            if(mPopupWindow==null){
                createPopup();
            }
            showOrHidePopup();
        }
    }



    private View createLineView(Context context) {
        View lineView = new View(context);
        lineView.setBackgroundColor(0xFFFFBF5C);
        LinearLayout.LayoutParams lineViewParams = new LinearLayout.LayoutParams(dpToPx(context, 290), dpToPx(context, 1));
        lineView.setLayoutParams(lineViewParams);
        return lineView;
    }

    public void setImageDrawable(Drawable drawable) {
        mIconImage.setImageDrawable(drawable);
    }

    public void setTextText(String text) {
        mTextView.setText(text);
    }

    public String getText(){
        return mTextView.getText().toString();
    }

    public void setHint(String text) {
        mTextView.setHint(text);
    }

    public void setTextSize(int size) {
        // The size is taken in raw pixels, unlike the 14sp set at creation.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setInputType(int type) {
        mTextView.setInputType(type);
    }

    public void setPassword(boolean password) {
        // true masks the characters; false uses HideReturnsTransformationMethod to show the text
        // plainly.
        TransformationMethod method = password ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance();
        mTextView.setTransformationMethod(method);
    }

    public void setMaxLength(int size) {
        // Replaces every existing input filter with this single length filter.
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(size);
        InputFilter[] array = new InputFilter[1];
        array[0] = filter;
        mTextView.setFilters(array);
    }


    private void createPopup() {
        ListView listView = createListView();
        // Takes this layout's current width. The popup matches the field only if layout has
        // already happened.
        int width = getWidth();
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mPopupWindow = new PopupWindow(listView, width, height, true);
        // Runs whenever the popup closes, whether by a row pick, a delete or any other dismissal,
        // so the arrow always returns to its down icon.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDropDownImage.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_down"));
            }
        });
    }

    private void showOrHidePopup() {
        // Requires mPopupWindow to exist; onClick creates it before calling here.
        if (mPopupWindow.isShowing()) {
            mDropDownImage.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_down"));
            mPopupWindow.dismiss();
        } else {
            mDropDownImage.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_up"));
            // Anchors the popup directly below this whole layout.
            mPopupWindow.showAsDropDown(this);
        }
    }

    private static final int LIST_LINES = 3;

    private ListView createListView() {
        // Uses this layout's height when the popup is built; a 40dp field caps the list at 3 ×
        // 40dp = 120dp.
        int height = getHeight() * LIST_LINES;
        ListView listView = new ListView(getContext()) {
            // Limit the list height to LIST_LINES rows
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int limit = height;
                int heightSpec = heightMeasureSpec;
                if (limit > -1) {
                    // AT_MOST lets the list wrap its rows but never grow past the limit.
                    heightSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightSpec);
            }
        };
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(dpToPx(mContext, 0));
        // Same type filter as the count in showOrHideImage, so the list shows the accounts that
        // were counted.
        Selector selector = Selector.from(Account.class).where("type", "=", 1).or("type", "=", 0).orderBy("login_time", true);
        List<Account> accounts = null;
        try {
            // On failure accounts stays null, and the adapter then reports zero rows.
            accounts = mDbUtils.findAll(selector);
            GtaLog.debugLog("数据库账号:" + accounts);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPopupAdapter = new AccountAdapter(accounts);
        listView.setAdapter(mPopupAdapter);
        RoundCorner listBackground = new RoundCorner(Color.WHITE, 0, 1, 0xF2A0A0A0, 0xF2A0A0A0);
        listView.setBackgroundDrawable(listBackground);
        RoundCorner background = new RoundCorner(Color.TRANSPARENT, 0);
        listView.setSelector(background);
        // A transparent cache color hint keeps the list background from being painted over while
        // scrolling.
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // listItemClick fills the field and closes the popup. selectAccount records the pick
                // for returnItemAccount().
                listItemClick(mPopupAdapter, position);
                selectAccount(mPopupAdapter, position);
            }
        });
        return listView;
    }

    /**
     * Works on the list loaded in createListView. delete() changes that list and the database
     * together.
     */
    private class AccountAdapter extends BaseAdapter {
        private List<Account> mAccounts;

        public AccountAdapter(List<Account> accounts) {
            mAccounts = accounts;
        }

        public void update(){
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (convertView == null) {
                view = new AccountItemLayout(mContext, 12f);
                ((AccountItemLayout)view).setOnDeleteClickListener(new OnDeleteClickListener());
            }
            // Every bind installs a new delete listener, whether the row view is new or recycled.
            AccountItemLayout accountItemLayout = (AccountItemLayout) view;
            accountItemLayout.setOnDeleteClickListener(new OnDeleteClickListener());
            // Reads back the listener just installed so the row's current account can be attached;
            // a delete tap then acts on the account this row last showed.
            OnDeleteClickListener accountClickListener = (OnDeleteClickListener) accountItemLayout.getOnDeleteClickListener();
            Account account = getItem(position);
            accountItemLayout.setText(account.getUsername());
            accountItemLayout.setDeleteImage(DrawableUtils.getDrawable(mContext, "yz_ic_delete"));
            // Type 0 rows hide the delete icon and type 1 rows show it. Both branches set
            // visibility, so a recycled row never keeps the previous state, since the query
            // returns only these two types.
            if (account.getType() == 0) {
                accountItemLayout.setDeleteVisible(false);
            } else if (account.getType() == 1) {
                accountItemLayout.setDeleteVisible(true);
            }
            accountClickListener.setAccount(account);
            return accountItemLayout;
        }

        @Override
        public Account getItem(int position) {
            // Not reached when mAccounts is null, because getCount then returns 0.
            return mAccounts.get(position);
        }

        @Override
        public int getCount() {
            return mAccounts == null ? 0 : mAccounts.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void delete(Account account) {
            // Acts only when the account is still in the list, so a repeated tap on a removed row
            // does nothing.
            if (mAccounts != null && mAccounts.contains(account)) {
                try {
                    // The in-memory row is removed before the database delete, so it leaves the
                    // list even if the database call throws.
                    mAccounts.remove(account);
                    mDbUtils.delete(account);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int size = mAccounts.size();
                // With the last account gone the popup closes, the arrow is hidden,
                // LoginManager.treatyConfirmUi is called and the host Activity is finished.
                // mContext must be an Activity here, or the cast fails.
                if (size < 1) {
                    mPopupWindow.dismiss();
                    mDropDownImage.setVisibility(GONE);
                    LoginManager.getInstance().treatyConfirmUi(mContext, 0, true, "login");
                    BaseModel.finish((Activity) mContext);
                } else {
                    notifyDataSetChanged();
                    mPopupAdapter.update();
                    if (mTextView != null && mAccounts != null && mAccounts.size() > 0) {
                        // Any deletion resets the field to the first remaining row. For example,
                        // deleting the third of three accounts shows the first one's username.
                        mTextView.setText(mAccounts.get(0).getUsername());
                    }
                }
            }
        }
    }


    /**
     * Holds the account bound in getView; a tap before any account is set does nothing.
     */
    private class OnDeleteClickListener implements View.OnClickListener {
        private Account account;

        public void setAccount(Account account) {
            this.account = account;
        }

        @Override
        public void onClick(View v) {
            if (account != null) {
                mPopupAdapter.delete(account);
            }
        }
    }

    private void listItemClick(AccountAdapter adapter, int position) {
        Account account = adapter.getItem(position);
        if (account != null) {
            if (mTextView != null) {
                // Fills the field with the picked username. The dismiss below triggers the
                // listener that resets the arrow icon.
                mTextView.setText(account.getUsername());
            }
        }
        mPopupWindow.dismiss();
    }

    //listview每一项的点击事件，主要是为了返回account类
    private void selectAccount(AccountAdapter adapter, int position){
        // Only the pick is stored here; the log line just records the row count.
        Account account = adapter.getItem(position);
        returnItemAccount = account;
        GtaLog.d("长度"+(adapter.getCount()));
    }

    /**
     * Returns null until a row is picked. Deleting the picked account doesn't clear it.
     */
    public Account returnItemAccount() {
        return returnItemAccount;
    }

}
