/*
 * Shows the terms-consent dialog, builds the list of contracts the user must accept, and routes
 * the user onward once they agree. The constructor reads the launch intent and sets a 330x310 dp
 * content view. It then fills mContractListInfo, either from a list handed back by the details
 * page or from SdkConfig, and mirrors each entry onto the layout's five checkbox slots. Checkbox
 * listeners keep the entries' states in step and show or hide the next button based on the
 * required entries. All-agree and the next button hand off to goToLogin or email confirmation, and
 * the detail icons pass the current list to TreatyDetailsModel.
 * Constants.TREATY_CONFIRM_MODEL_EXIT is reset to 0 here and set to 1 before every hand-off except
 * close.
 */
package com.elvano.sdk.gtarcade.ko.module.login;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.ko.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.ko.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.util.analysis.GtaKoAnalysisUtils;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.constant.Constants;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.base.ContractCheckBoxInfo;
import com.elvano.sdk.gtarcade.ko.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.ko.module.login.view.TreatyConfirmLayout;
import com.elvano.sdk.gtarcade.ko.module.upgrade.UpgradeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName TreatyConfirmModel
 * @Description 协议确认页
 */
public class TreatyConfirmModel extends BaseModel {

    /**
     * 游客登录类型（0 = 不是通过游客登录进入）
     */
    private int mGuestLoginType = 0;

    /**
     * 是否已确认过隐私协议（为 false 时同意后保存阅读状态）
     */
    private boolean mHasCheck = false;

    /**
     * Built once in the constructor; every checkbox, button and label change goes through it.
     */
    private TreatyConfirmLayout mLayout;

    /**
     * 是否已选择‘全部同意’
     */
    private boolean allCheckBox;

    /**
     * These are filled from SdkConfig only when no list came back in the intent; when a list is
     * copied instead, they stay null.
     */
    private InitConfig userContract; // 用户协议
    private InitConfig personalInfoContract; //  个人信息收集使用协议
    private InitConfig gamePlayContract; // 游戏运营规定
    private InitConfig adContract; // 广告规定
    private InitConfig teenagerContract; // 未成年协议

    /**
     * 隐私协议实体列表
     */
    private List<ContractCheckBoxInfo> mContractListInfo;
    /**
     * 返回的隐私协议实体列表
     */
    private List<ContractCheckBoxInfo> mBackContractListInfo;

    /**
     * Order matters: the layout must exist before showContractRule, which may hide its checkbox
     * views, and the list must be built before showCheckBoxState reads it.
     */
    public TreatyConfirmModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        // Reset to 0 each time the page is built; the all-agree, next and detail-icon paths set it
        // to 1 before they leave.
        Constants.TREATY_CONFIRM_MODEL_EXIT = 0;
        allCheckBox = false;
        mGuestLoginType = intent.getIntExtra("guestAutoLogin", 0);//返回0说明不是通过点击游客登录进入的
        // Defaults to true, so an intent without this extra skips saving the privacy-read flags on
        // agreement.
        mHasCheck = intent.getBooleanExtra("guestLoginHasCheck", true);
        // Present only when coming back from the details page; the cast is unchecked, so the extra
        // must hold ContractCheckBoxInfo items.
        mBackContractListInfo = (List<ContractCheckBoxInfo>) intent.getSerializableExtra("list_parameter");
        mLayout = new TreatyConfirmLayout(mSdkActivity);
        // The 330 and 310 dp sizes are converted to pixels for the screen density, and the box is
        // centred vertically.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutUtils.dpToPx(mSdkActivity, 330),
                LayoutUtils.dpToPx(mSdkActivity, 310));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        mSdkActivity.setContentView(mLayout, layoutParams);
        showContractRule();
        showCheckBoxState();
        setListener();
    }

    /**
     * Called last in the constructor, so the setChecked calls made in showCheckBoxState happen
     * before any checkbox listener is attached.
     */
    private void setListener() {
        // 全部同意
        mLayout.setAllAgreeListener(mAllAgreeListener);

        // 选择框（全部同意）点击
        mLayout.setButtonAllAgreeListener(mButtonAllAgreeListener);

        // 同意并注册
        mLayout.setNextButtonListener(mNextButtonListener);

        // 用户协议 > 图标点击监听
        mLayout.setUserIconListener(mUserIconListener);
        // 个人信息收集使用协议 > 图标点击监听
        mLayout.setPersonalDetailsIconListener(mPersonalDetailsIconListener);
        // 游戏运营规定 > 图标点击监听
        mLayout.setGameOperatingIconListener(mGameOperatingIconListener);
        // 广告规定 > 图标点击监听
        mLayout.setAdIconListener(mAdIconListener);

        // 未成年人 > cb0 监听
        mLayout.setTeenagerCheckBoxListener(mTeenagerCheckBoxListener);
        // 用户协议 > cb1 监听
        mLayout.setUserCheckBoxListener(mUserCheckBoxListener);
        // 个人信息收集使用协议 > cb2 监听
        mLayout.setPersonalDetailsCheckBoxListener(mPersonalDetailsCheckBoxListener);
        // 游戏运营规定 > cb3 监听
        mLayout.setGameOperatingCheckBoxListener(mGameOperatingCheckBoxListener);
        // 广告规定 > cb4 监听
        mLayout.setAdCheckBoxListener(mAdCheckBoxListener);
        // 关闭
        mLayout.setCloseClickListener(mCloseClickListener);
    }

    //跳转到登录页
    private void goToLogin() {
        // Shared end point of all-agree and of the next button when the teenager box is ticked.
        GtaLog.d("goToLogin()...");


        //同意协议了才保存本地
        if(!mHasCheck){
            // Saved only when the intent said the privacy terms had not yet been confirmed.
            PreferenceTools.saveBoolean(mSdkActivity, "gtako_privacy_is_read", true);
            PreferenceTools.saveBoolean(mSdkActivity, "gtako_privacy_is_first", true);
        }
        //上报同意隐私协议
        GtaKoAnalysisUtils.getInstance().reportPage(mSdkActivity, "同意隐私协议，准备登录", "go_to_login", "", "1");
        // A non-zero guest type ignores the stored source page and goes straight to guest login.
        if (mGuestLoginType == 0) {
            // The source page was stored earlier under this preference, and each recognised value
            // below picks the next screen. A null or unrecognised value matches no branch, so
            // nothing navigates and this page stays open.
            String type = PreferenceTools.getSaveString(mSdkActivity, "gtako_page_from_type", "fromType");
            GtaLog.d("goToLogin mGuestLoginType = " + mGuestLoginType + ",mFromType = " + type);
            if ("login".equals(type)) {
                LoginManager.getInstance().goToLoginWay(mSdkActivity);
                finish(mSdkActivity);
            } else if ("register".equals(type)) {
                LoginManager.getInstance().privacyBehooveUi(mSdkActivity);
                finish(mSdkActivity);
            } else if ("guestLogin".equals(type)) {
                // Unlike login and register, this branch and the guestUpgrade branch do not call
                // finish here.
                LoginManager.getInstance().treatyConfirmGuestLogin(mSdkActivity);
            } else if (type != null && type.contains("level")) {        //账户升级  -    记录格式为{level:type}
                // For a stored value such as level:3, the text after the colon, 3, is parsed as
                // the link type. A value with no colon, or with a non-numeric part, throws here.
                String linkType = type.split(":")[1];
                UpgradeManager.getInstance().linkType(mSdkActivity, Integer.parseInt(linkType));
                finish(mSdkActivity);
            } else if (type != null && type.contains("guestUpgrade")) {  //邮箱升级跳转  -   记录格式为{guestUpgrade:type}
                // For guestUpgrade:2, the text 2 is stored unparsed together with is_third_upgrade
                // = true, and then privacyBehooveUi opens.
                String linkType = type.split(":")[1];
                //保存登陆方式

                PreferenceTools.createSaveString(mSdkActivity, "third_upgrade_link_type",
                        "link_type", linkType);
                PreferenceTools.saveBoolean(mSdkActivity, "is_third_upgrade", true);
                LoginManager.getInstance().privacyBehooveUi(mSdkActivity);
            }


        } else {
            GtaLog.d("goToLogin mGuestLoginType = " + mGuestLoginType);
            LoginManager.getInstance().treatyConfirmGuestLogin(mSdkActivity);
        }
    }

    //协议规则展示页处理
    private void showContractRule() {
        // A list handed back from the details page takes priority, so the checkbox states stored
        // in its entries are kept. Copying it into a new ArrayList keeps this list separate from
        // the intent's list object.
        if (mBackContractListInfo != null) {
            mContractListInfo = new ArrayList<>(mBackContractListInfo);
            GtaLog.d("条约详情返回的list = " + mBackContractListInfo.size());
        } else {
            GtaLog.d("条约详情返回的list为空");
            mContractListInfo = new ArrayList<>();
            //未成年协议
            setContractData(null, 0, true, Tools.getString(mSdkActivity, "gtako_teenager_treaty"), "koGuardianContract", "", false);
            //设置协议详情界面
            userContract = SdkConfig.getInstance().getKoUserContract();
            setContractData(userContract, 1, true, Tools.getString(mSdkActivity, "gtako_user_treaty"),
                    "koUserContract", "file:///android_asset/html/user_contract.html", true);
            personalInfoContract = SdkConfig.getInstance().getKoPersonalInfoContract();
            setContractData(personalInfoContract, 2, true, Tools.getString(mSdkActivity, "gtako_personal_details_treaty"),
                    "koPersonalInfoContract", "file:///android_asset/html/personal_contract.html", true);
            gamePlayContract = SdkConfig.getInstance().getKoMGamePlayContract();
            setContractData(gamePlayContract, 3, true, Tools.getString(mSdkActivity, "gtako_game_operating_treaty"),
                    "koMGamePlayContract", "file:///android_asset/html/mGame_contract.html", true);
            adContract = SdkConfig.getInstance().getKoAdContract();
            setContractData(adContract, 4, true, Tools.getString(mSdkActivity, "gtako_advertising_treaty"),
                    "koAdContract", "file:///android_asset/html/ad_contract.html", false);
        }

        GtaLog.d("初始化条约长度 = " + mContractListInfo.size());
    }

    /**
     * 设置需要同意条约的数据集合
     */
    private void setContractData(InitConfig data, int position, boolean visible, String name, String key, String url, boolean required) {
        //添加数据至条约集合
        if (data != null) {
            // A config marked not-shown adds no entry and hides its slot. With visible = true,
            // which every caller passes, the view becomes GONE.
            if (!data.show()) {
                mLayout.getCurrentCheckBoxView(position).setVisibility(visible ? View.GONE : View.VISIBLE);
            } else {

                // A shown config supplies the name, key, URL and required flag itself; the local
                // fallbacks passed in are ignored.
                mContractListInfo.add(new ContractCheckBoxInfo(data.getName(), data.getKey(), data.getValue(), data.required()));
                mLayout.setAdLeftViewText(data.getName());
            }
        } else {
            // With no config at all, the local name, key, bundled asset URL and required flag are
            // used.
            mContractListInfo.add(new ContractCheckBoxInfo(name, key, url, required));
        }
    }

    /**
     * Pushes each entry's state and labels onto its slot. It shows the next button when the user,
     * personal-info and game-play entries are all checked, for example in a list handed back with
     * those boxes ticked.
     */
    private void showCheckBoxState() {
        if (mContractListInfo != null && mContractListInfo.size() > 0) {
            boolean userChecked = false;
            boolean personalInfoChecked = false;
            boolean gamePlayChecked = false;
            // The three flags start false, so a missing entry, such as one whose slot was hidden,
            // keeps the button hidden. The ad and teenager states never count here.
            for (int i = 0; i < mContractListInfo.size(); i++) {
                //设置checkbox
                int checkBoxPosition = getCurrentType(i, mContractListInfo);
                setCheckBoxData(mLayout, checkBoxPosition, i, mContractListInfo);

                if ("koUserContract".equals(mContractListInfo.get(i).getKey())) {
                    userChecked = mContractListInfo.get(i).getCheckBoxState();
                }
                if ("koPersonalInfoContract".equals(mContractListInfo.get(i).getKey())) {
                    personalInfoChecked = mContractListInfo.get(i).getCheckBoxState();
                }
                if ("koMGamePlayContract".equals(mContractListInfo.get(i).getKey())) {
                    gamePlayChecked = mContractListInfo.get(i).getCheckBoxState();
                }

                // Tested inside the loop, so the button appears once the last of the three is
                // seen; this method only ever turns the button on, never off.
                if (userChecked && personalInfoChecked && gamePlayChecked) {
                    mLayout.setNextButtonVisibility(true);
                }
            }
        }
    }

    /**
     * Maps an entry's key to its slot: 1 user, 2 personal info, 3 game play, 4 ad, and 0 for the
     * teenager key or any other key.
     */
    private int getCurrentType(int position, List<ContractCheckBoxInfo> contractCheckBoxInfo) {
        GtaLog.d("协议key:" + contractCheckBoxInfo.get(position).getKey());
        switch (contractCheckBoxInfo.get(position).getKey()) {
            case "koUserContract":
                return 1;
            case "koPersonalInfoContract":
                return 2;
            case "koMGamePlayContract":
                return 3;
            case "koAdContract":
                return 4;
            default:
                return 0;
        }
    }

    /**
     * 设置checkbox数据
     *
     * @param layout
     * @param checkboxPosition 对应cb
     * @param position         数组下标
     * @param contractCheckBoxInfo
     */
    private void setCheckBoxData(TreatyConfirmLayout layout, int checkboxPosition, int position, List<ContractCheckBoxInfo> contractCheckBoxInfo) {
        // Sets the slot's checked state and name, and a required or optional label chosen from the
        // entry's required flag.
        layout.getCurrentCheckBoxView(checkboxPosition).setChecked(contractCheckBoxInfo.get(position).getCheckBoxState());
        layout.getCurrentCheckBoxView(checkboxPosition).setLeftViewText(contractCheckBoxInfo.get(position).getName());
        layout.getCurrentCheckBoxView(checkboxPosition).setRightViewText(
                contractCheckBoxInfo.get(position).getRequired() ?
                        Tools.getString(mSdkActivity, "gtako_required") : Tools.getString(mSdkActivity, "gtako_choosable"));
    }

    //全部选中
    private void checkedAllAgree() {
        // Set before the checkboxes change, so if these setters trigger the checkbox listeners,
        // checkedState ignores them and leaves the next button alone.
        allCheckBox = true;
        //选中‘未成年人’
        mLayout.setTeenagerCheckBox(true);
        // 选中‘用户协议’
        mLayout.setUserCheckBox(true);
        // 选中‘个人信息收集使用协议’
        mLayout.setPersonalDetailsCheckBox(true);
        // 选中‘游戏运营规定’
        mLayout.setGameOperatingCheckBox(true);
        // 选中‘广告规定’
        mLayout.setAdCheckBox(true);

        // Every entry, required or optional, is marked checked before leaving, so a list sent on
        // later carries all states as true.
        if (mContractListInfo != null && mContractListInfo.size() > 0) {
            for (int i = 0; i < mContractListInfo.size(); i++) {
                mContractListInfo.get(i).setCheckBoxState(true);
            }
        }
        Constants.TREATY_CONFIRM_MODEL_EXIT = 1;
        // All-agree goes straight on without the next button, so the teenager branch that the
        // button takes never applies here.
        goToLogin();

    }

    /**
     * Keeps the list in step with one checkbox and decides the next button's visibility. Ticking
     * shows the button only when every required entry is checked; unticking hides it when any
     * required entry is unchecked. Example: user, personal-info and game-play entries are required
     * and checked, and the ad entry is optional. Unticking ad sets its state to false but finds no
     * required entry unchecked, so the button stays as it was.
     */
    private void checkedState(boolean isChecked, String key) {
        if (!allCheckBox) {
            if (mContractListInfo != null && mContractListInfo.size() > 0) {
                for (int i = 0; i < mContractListInfo.size(); i++) {
                    // Every entry with this key is updated; a key that is not in the list changes
                    // nothing.
                    if (mContractListInfo.get(i).getKey().equals(key)) {
                        mContractListInfo.get(i).setCheckBoxState(isChecked);
                    }
                }
            }

            // Starts true, so ticking a box when the list is empty, or when no required entry is
            // left unchecked, shows the button.
            boolean check = true;
            if (isChecked && mContractListInfo != null && mContractListInfo.size() > 0) {
                for (int i = 0; i < mContractListInfo.size(); i++) {
                    if (!mContractListInfo.get(i).getCheckBoxState() && mContractListInfo.get(i).getRequired()) {
                        check = false;
                    }
                }
            }
            GtaLog.d("选择了 = " + key + " ,选择状态 = " + isChecked);
            if (isChecked && check) {
                mLayout.setNextButtonVisibility(true);
            } else if (!isChecked) {
                if (mContractListInfo != null && mContractListInfo.size() > 0) {
                    for (int i = 0; i < mContractListInfo.size(); i++) {
                        if (!mContractListInfo.get(i).getCheckBoxState() && mContractListInfo.get(i).getRequired()) {
                            mLayout.setNextButtonVisibility(false);
                        }
                    }
                }
            }

        }
    }

    /**
     * Opens the full text of one contract and closes this page; the current list, with its
     * checkbox states, goes along to the details page.
     */
    private void treatyDetailsUi(String contract) {
        ContractCheckBoxInfo contractCheckBoxInfo = null;
        if (mContractListInfo != null && mContractListInfo.size() > 0) {
            for (int i = 0; i < mContractListInfo.size(); i++) {
                // The last entry with a matching key is sent. TreatyDetailsModel reads its name
                // and URL directly, so the key must be present in the list.
                if (mContractListInfo.get(i).getKey().equals(contract)) {
                    contractCheckBoxInfo = mContractListInfo.get(i);
                }
            }
        }
        Constants.TREATY_CONFIRM_MODEL_EXIT = 1;
        // The class name tells the details page where to return; it is the same string
        // TreatyDetailsModel compares before handing the list back.
        LoginManager.getInstance().treatyDetailsUi(mSdkActivity, "com.elvano.sdk.gtarcade.ko.module.login.TreatyConfirmModel", contractCheckBoxInfo, mContractListInfo);
        finish(mSdkActivity);
    }

    // ******************** Listener ********************//

    private View.OnClickListener mCloseClickListener = new View.OnClickListener() {
        // Closing reports the event and cancels through LoginManager, without saving the privacy
        // flags or setting the exit flag.
        @Override
        public void onClick(View v) {
            GtaLog.d("closeWin , 隐私协议关闭");
            GtaKoAnalysisUtils.getInstance().reportPage(mSdkActivity, "隐私协议关闭", "privacy_argument_close", "", "1");
            LoginManager.getInstance().privacyCancel();
            finish(mSdkActivity);
        }
    };

    /**
     * 全部同意 CheckBox 状态改变监听
     */
    private CompoundButton.OnCheckedChangeListener mAllAgreeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only ticking acts; unticking the all-agree box does nothing, and the entries keep
            // the states they had.
            if (isChecked) {
                checkedAllAgree();
            }
        }
    };

    /**
     * 全部同意 View 点击监听
     */
    private View.OnClickListener mButtonAllAgreeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shows the checked drawable on the box by hand, then runs the same all-agree path as
            // the checkbox.
            mLayout.getButtonBox()
                    .setBackground(DrawableUtils.getDrawable(mSdkActivity, "yz_ic_checkbox_checked"));
            checkedAllAgree();
        }
    };

    /**
     * 同意并注册 Button 点击监听
     */
    private View.OnClickListener mNextButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set before either branch, so it is 1 whichever way this button leaves the page.
            Constants.TREATY_CONFIRM_MODEL_EXIT = 1;
            if (!mLayout.getTeenagerCheckBox()) {//没有勾选未成年则跳转到邮箱确认，勾选了未成年则进入登录流程
                //同意协议了才保存本地
                if(!mHasCheck){
                    // Same flags and condition as in goToLogin, but this path sends no agree
                    // report before opening email confirmation.
                    PreferenceTools.saveBoolean(mSdkActivity, "gtako_privacy_is_read", true);
                    PreferenceTools.saveBoolean(mSdkActivity, "gtako_privacy_is_first", true);

                }
                //跳转到邮箱登录注册
                LoginManager.getInstance().goToEmailConfirm(mSdkActivity);
                finish(mSdkActivity);
            } else {
                goToLogin();
            }
        }
    };

    // 未成年人 CheckBox 状态改变监听
    private CompoundButton.OnCheckedChangeListener mTeenagerCheckBoxListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uses koGuardianContract, the key given to the teenager entry in showContractRule, so
            // the matching entry's state is updated.
            checkedState(isChecked, "koGuardianContract");
        }
    };

    // 用户协议 CheckBox 状态改变监听
    private CompoundButton.OnCheckedChangeListener mUserCheckBoxListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            checkedState(isChecked, "koUserContract");
        }
    };

    // 个人信息收集使用协议  CheckBox 状态改变监听
    private CompoundButton.OnCheckedChangeListener mPersonalDetailsCheckBoxListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            checkedState(isChecked, "koPersonalInfoContract");
        }
    };

    // 游戏运营规定  CheckBox 状态改变监听
    private CompoundButton.OnCheckedChangeListener mGameOperatingCheckBoxListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            checkedState(isChecked, "koMGamePlayContract");
        }
    };

    // 广告规定  CheckBox 状态改变监听
    private CompoundButton.OnCheckedChangeListener mAdCheckBoxListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            checkedState(isChecked, "koAdContract");
        }
    };

    // 用户协议 View 点击监听
    private View.OnClickListener mUserIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            treatyDetailsUi("koUserContract");
        }
    };

    // 个人信息收集使用协议  View 点击监听
    private View.OnClickListener mPersonalDetailsIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            treatyDetailsUi("koPersonalInfoContract");
        }
    };

    // 游戏运营规定  View 点击监听
    private View.OnClickListener mGameOperatingIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            treatyDetailsUi("koMGamePlayContract");
        }
    };

    // 广告规定  View 点击监听
    private View.OnClickListener mAdIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            treatyDetailsUi("koAdContract");
        }
    };

    /**
     * fb google+ 账号认证监听
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both sign-in managers receive every result, whatever the request code.
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
