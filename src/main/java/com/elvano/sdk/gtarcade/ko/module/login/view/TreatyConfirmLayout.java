/*
 * Builds a consent screen with a bold "agree to all" row, a hidden next button and a divider
 * pinned above a scrolling list of five agreement rows, each a CheckBoxLayout. createLayout must
 * run before anything else, because it assigns every view field; until then the accessors below
 * would dereference null. The public methods are thin wrappers: they forward listeners, checked
 * state, label text and visibility to the matching row. The class only relays events and does not
 * link the rows to each other; callers must wire that up, for example ticking every row when the
 * all-agree box changes.
 */
package com.elvano.sdk.gtarcade.ko.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.CheckBoxLayout;
import com.elvano.sdk.gtarcade.ko.common.view.ParentFrameLayout;
import com.elvano.sdk.gtarcade.ko.common.view.UnClickableBtn;

public class TreatyConfirmLayout extends ParentFrameLayout {

	public CheckBoxLayout hahaha;

	public CheckBoxLayout mAllCheckBox;
	public Button mNextButton;

	public CheckBoxLayout mTeenager;
	public CheckBoxLayout mUser;
	public CheckBoxLayout mPersonalDetails;
	public CheckBoxLayout mGameOperating;
	public CheckBoxLayout mAd;

	public TreatyConfirmLayout(Context context) {
		super(context);
	}

	@Override
	public View createLayout(Context context, String... param) {
		setTitleText(Tools.getString(context, "gtako_permissions_confirm"));
		setBackVisibility(false);

		RelativeLayout topLayout = createTopLayout(context);
		// The top row is fixed at 26 dp tall, the same height as the next button built in
		// createTopLayout, so the button fills the row vertically.
		LinearLayout.LayoutParams lyAllCheckBox = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 26));
		View lineView = createLineView(context);

		// Only the agreement rows go inside this scroll view. The all-agree row and the divider
		// stay fixed above it while the list scrolls.
		ScrollView scrollView = createScrollView(context);

		// 18岁
		mTeenager = new CheckBoxLayout(context, 20, 8);
		mTeenager.setLeftViewText(Tools.getString(context, "gtako_teenager_treaty"));
		mTeenager.setRightViewVisibility(true);
		mTeenager.setRightViewText(Tools.getString(context, "gtako_choosable"));
		// 用户协议
		mUser = new CheckBoxLayout(context, 20, 8);
		mUser.setLeftViewText(Tools.getString(context, "gtako_user_treaty"));
		mUser.setRightViewVisibility(true);
		mUser.setRightViewText(Tools.getString(context, "gtako_required"));
		mUser.setRightIconVisibility(false);
		// 个人信息保护
		mPersonalDetails = new CheckBoxLayout(context, 20, 8);
		mPersonalDetails.setLeftViewText(Tools.getString(context, "gtako_personal_details_treaty"));
		mPersonalDetails.setRightViewVisibility(true);
		mPersonalDetails.setRightViewText(Tools.getString(context, "gtako_required"));
		mPersonalDetails.setRightIconVisibility(false);
		// 游戏运营
		mGameOperating = new CheckBoxLayout(context, 20, 8);
		mGameOperating.setLeftViewText(Tools.getString(context, "gtako_game_operating_treaty"));
		mGameOperating.setRightViewVisibility(true);
		mGameOperating.setRightViewText(Tools.getString(context, "gtako_required"));
		mGameOperating.setRightIconVisibility(true);
		// 广告协议
		mAd = new CheckBoxLayout(context, 20, 8);
		mAd.setLeftViewText(Tools.getString(context, "gtako_advertising_treaty"));
		mAd.setRightViewVisibility(true);
		mAd.setRightViewText(Tools.getString(context, "gtako_choosable"));
		mAd.setRightIconVisibility(true);

		// One params instance is shared by all five rows, so changing its margins later changes
		// the spacing of every row at once. Rows end up 20 dp apart, because the 10 dp bottom
		// margin and the 10 dp top margin add up.
		LinearLayout.LayoutParams lyTreaty = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lyTreaty.topMargin = LayoutUtils.dpToPx(context, 10);
		lyTreaty.bottomMargin = LayoutUtils.dpToPx(context, 10);

		LinearLayout parentLayout = createParentLayout(context);
		// The order of these calls sets the vertical order on screen: top row, then divider, then
		// the scrolling list.
		parentLayout.addView(topLayout, lyAllCheckBox);
		parentLayout.addView(lineView);

		// The same factory builds the inner vertical list that the scroll view wraps. Its
		// horizontal-centre gravity centres the rows.
		LinearLayout childLayout = createParentLayout(context);
		// The order rows are added here is the same order getCurrentCheckBoxView uses for indices
		// 0 to 4.
		childLayout.addView(mTeenager, lyTreaty);
		childLayout.addView(mUser, lyTreaty);
		childLayout.addView(mPersonalDetails, lyTreaty);
		childLayout.addView(mGameOperating, lyTreaty);
		childLayout.addView(mAd, lyTreaty);

		scrollView.addView(childLayout);
		parentLayout.addView(scrollView);
		return parentLayout;
	}

	private ScrollView createScrollView(Context context) {
		ScrollView scrollView = new ScrollView(context);
		RelativeLayout.LayoutParams lyScroll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		scrollView.setLayoutParams(lyScroll);
		return scrollView;
	}

	private RelativeLayout createTopLayout(Context context) {
		RelativeLayout topLayout = new RelativeLayout(context);
		// 全选按钮
		mAllCheckBox = new CheckBoxLayout(context, 20, 8, "isShow");
		mAllCheckBox.setLeftViewText(Tools.getString(context, "gtako_all_following_agree"));
		mAllCheckBox.setLeftViewTextSize(17);
		mAllCheckBox.setLeftViewTextColor(-13421773);
		mAllCheckBox.setLeftViewBoldText(true);
		RelativeLayout.LayoutParams lyCheckBox = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lyCheckBox.addRule(RelativeLayout.CENTER_VERTICAL);
		mAllCheckBox.setLayoutParams(lyCheckBox);
		// 下一步按钮
		mNextButton = new UnClickableBtn(context);
		mNextButton.setTextSize(12);
		mNextButton.setTextColor(Color.WHITE);
		mNextButton.setText(Tools.getString(context, "gtako_next"));
		mNextButton.setBackgroundDrawable(new RoundCorner(-417509, LayoutUtils.dpToPx(context, 2)));
		mNextButton.setGravity(Gravity.CENTER);
		mNextButton.setPadding(0, 0, 0, 0);
		mNextButton.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lyButton =
				new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 66), LayoutUtils.dpToPx(context, 26));
		lyButton.addRule(RelativeLayout.CENTER_VERTICAL);
		// The button sits at the end edge and is vertically centred. It is added after the
		// full-width checkbox row, so RelativeLayout draws it on top where the two overlap.
		lyButton.addRule(RelativeLayout.ALIGN_PARENT_END);
		mNextButton.setLayoutParams(lyButton);

		topLayout.addView(mAllCheckBox);
		topLayout.addView(mNextButton);
		// The 25 dp end padding keeps the right-aligned button away from the container's edge.
		topLayout.setPadding(0, 0, LayoutUtils.dpToPx(context, 25), 0);
		return topLayout;
	}

	private View createLineView(Context context) {
		View lineView = new View(context);
		lineView.setBackgroundColor(-16548);
		LinearLayout.LayoutParams lyLine =
				new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 290), LayoutUtils.dpToPx(context, 1));
		lyLine.topMargin = LayoutUtils.dpToPx(context, 14);
		lineView.setLayoutParams(lyLine);
		return lineView;
	}

	private LinearLayout createParentLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundColor(Color.TRANSPARENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams lyLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(lyLayout);
		return layout;
	}

	/**
	 * This listener goes to the all-agree row's separate button box, the one returned by
	 * getButtonBox. It is distinct from the checked-change listener set in setAllAgreeListener.
	 */
	public void setButtonAllAgreeListener(OnClickListener listener) {
		mAllCheckBox.setButtonBoxListener(listener);
	}

	public Button getButtonBox() {
		return mAllCheckBox.getButtonBox();
	}

	public void setAllAgreeListener(OnCheckedChangeListener listener) {
		mAllCheckBox.setCheckBoxListener(listener);
	}

	public boolean isAllCheckBox() {
		return mAllCheckBox.isChecked();
	}

	public void setAllCheckBox(boolean check) {
		mAllCheckBox.setChecked(check);
	}

	public void setNextButtonListener(OnClickListener listener) {
		mNextButton.setOnClickListener(listener);
	}

	/**
	 * false uses GONE rather than INVISIBLE, so the hidden button takes up no space in the top
	 * row.
	 */
	public void setNextButtonVisibility(boolean visibility) {
		mNextButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	/**
	 * The same listener is attached to the right icon, the left text and the right text, so
	 * tapping any of the three fires one callback. The teenager row has no equivalent setter.
	 */
	public void setUserIconListener(OnClickListener listener) {
		mUser.setRightIconListener(listener);
		mUser.setLeftViewListener(listener);
		mUser.setRightViewListener(listener);
	}

	public void setPersonalDetailsIconListener(OnClickListener listener) {
		mPersonalDetails.setRightIconListener(listener);
		mPersonalDetails.setLeftViewListener(listener);
		mPersonalDetails.setRightViewListener(listener);
	}

	public void setGameOperatingIconListener(OnClickListener listener) {
		mGameOperating.setRightIconListener(listener);
		mGameOperating.setLeftViewListener(listener);
		mGameOperating.setRightViewListener(listener);
	}

	public void setAdIconListener(OnClickListener listener) {
		mAd.setRightIconListener(listener);
		mAd.setLeftViewListener(listener);
		mAd.setRightViewListener(listener);
	}

	// 是否不显示18岁
	public void setTeenagerNoVisibility(boolean noVisibility) {
		mTeenager.setVisibility(noVisibility ? View.GONE : View.VISIBLE);
	}

	// 是否不显示用户协议
	public void setUserNoVisibility(boolean noVisibility) {
		mUser.setVisibility(noVisibility ? View.GONE : View.VISIBLE);
	}

	// 是否不显示个人信息协议
	public void setPersonalDetailsNoVisibility(boolean noVisibility) {
		mPersonalDetails.setVisibility(noVisibility ? View.GONE : View.VISIBLE);
	}

	// 是否不显示游戏运维协议
	public void setGameOperatingNoVisibility(boolean noVisibility) {
		mGameOperating.setVisibility(noVisibility ? View.GONE : View.VISIBLE);
	}

	// 是否不显示广告协议
	public void setAdNoVisibility(boolean noVisibility) {
		mAd.setVisibility(noVisibility ? View.GONE : View.VISIBLE);
	}

	/**
	 * Maps 0 to teenager, 1 to user, 2 to personal details, 3 to game operating and 4 to ad. For
	 * example, index 2 returns mPersonalDetails. Any other value, such as 5 or -1, matches no case
	 * and returns null, so callers must check the result.
	 */
	public CheckBoxLayout getCurrentCheckBoxView(int index) {
		CheckBoxLayout currentCheckBoxLayout = null;
		switch (index) {
			case 0:
				currentCheckBoxLayout = mTeenager;
				break;
			case 1:
				currentCheckBoxLayout = mUser;
				break;
			case 2:
				currentCheckBoxLayout = mPersonalDetails;
				break;
			case 3:
				currentCheckBoxLayout = mGameOperating;
				break;
			case 4:
				currentCheckBoxLayout = mAd;
				break;
		}
		return currentCheckBoxLayout;
	}

	/**
	 * The getters and setters below read or write one row's checked state. None of them change the
	 * all-agree box.
	 */
	public boolean getTeenagerCheckBox() {
		return mTeenager.isChecked();
	}

	public void setTeenagerCheckBox(boolean check) {
		mTeenager.setChecked(check);
	}

	public void setTeenagerCheckBoxListener(OnCheckedChangeListener listener) {
		mTeenager.setCheckBoxListener(listener);
	}

	public boolean getUserCheckBox() {
		return mUser.isChecked();
	}

	public void setUserCheckBox(boolean check) {
		mUser.setChecked(check);
	}

	public void setUserCheckBoxListener(OnCheckedChangeListener listener) {
		mUser.setCheckBoxListener(listener);
	}

	public boolean getPersonalDetailsCheckBox() {
		return mPersonalDetails.isChecked();
	}

	public void setPersonalDetailsCheckBox(boolean check) {
		mPersonalDetails.setChecked(check);
	}

	public void setPersonalDetailsCheckBoxListener(OnCheckedChangeListener listener) {
		mPersonalDetails.setCheckBoxListener(listener);
	}

	public boolean getGameOperatingCheckBox() {
		return mGameOperating.isChecked();
	}

	public void setGameOperatingCheckBox(boolean check) {
		mGameOperating.setChecked(check);
	}

	public void setGameOperatingCheckBoxListener(OnCheckedChangeListener listener) {
		mGameOperating.setCheckBoxListener(listener);
	}

	public boolean getAdCheckBox() {
		return mAd.isChecked();
	}

	public void setAdCheckBox(boolean check) {
		mAd.setChecked(check);
	}

	public void setAdCheckBoxListener(OnCheckedChangeListener listener) {
		mAd.setCheckBoxListener(listener);
	}

	/**
	 * Left text is the agreement title and right text is the tag; createLayout fills both from
	 * string resources. These setters overwrite them later.
	 */
	public void setTeenagerLeftViewText(String text) {
		mTeenager.setLeftViewText(text);
	}

	public void setTeenagerRightViewText(String text) {
		mTeenager.setRightViewText(text);
	}

	public void setUserLeftViewText(String text) {
		mUser.setLeftViewText(text);
	}

	public void setUserRightViewText(String text) {
		mUser.setRightViewText(text);
	}

	public void setPersonalDetailsLeftViewText(String text) {
		mPersonalDetails.setLeftViewText(text);
	}

	public void setPersonalDetailsRightViewText(String text) {
		mPersonalDetails.setRightViewText(text);
	}

	public void setGameOperatingLeftViewText(String text) {
		mGameOperating.setLeftViewText(text);
	}

	public void setGameOperatingRightViewText(String text) {
		mGameOperating.setRightViewText(text);
	}

	public void setAdLeftViewText(String text) {
		mAd.setLeftViewText(text);
	}

	public void setAdRightViewText(String text) {
		mAd.setRightViewText(text);
	}
}
