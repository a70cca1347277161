/*
 * Public entry point that a game calls for setup, login and logout, account linking, customer
 * service, refunds, payment, role reporting and identity checks. A lazily created singleton holds
 * no state of its own; each call forwards its arguments to the singleton of a manager class.
 * SdkManager receives most calls, while OtherManager, UpgradeManager and ForgotManager take the
 * refund-policy screen, identification and bind checks. Only init adds logic, refusing a null
 * config before anything is forwarded.
 */
package com.elvano.sdk.gtarcade.ko;

import android.content.Context;

import com.elvano.sdk.gtarcade.ko.callback.IdentificationCallback;
import com.elvano.sdk.gtarcade.ko.callback.InitCallback;
import com.elvano.sdk.gtarcade.ko.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.ko.callback.LoginCallback;
import com.elvano.sdk.gtarcade.ko.callback.PayCallBack;
import com.elvano.sdk.gtarcade.ko.callback.RefundPolicyCallback;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.config.GameConfig;
import com.elvano.sdk.gtarcade.ko.config.PayConfig;
import com.elvano.sdk.gtarcade.ko.module.SdkManager;
import com.elvano.sdk.gtarcade.ko.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.ko.module.base.response.CheckBindResponse;
import com.elvano.sdk.gtarcade.ko.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.ko.module.forgot.ForgotManager;
import com.elvano.sdk.gtarcade.ko.module.other.OtherManager;
import com.elvano.sdk.gtarcade.ko.module.upgrade.UpgradeManager;

public class GtarcadeSDK {

    private static GtarcadeSDK gtaSDK;

    /**
     * Synchronized so concurrent first calls create a single instance; later calls return the same
     * object.
     */
    public synchronized static GtarcadeSDK getInstance() {
        if (gtaSDK == null) {
            gtaSDK = new GtarcadeSDK();
        }
        return gtaSDK;
    }

    /**
     * 初始化SDK
     *
     * @param context
     */
    public void init(Context context, GameConfig gameConfig, InitCallback initCallBack) {
        // With no config the call stops after a toast built from a string resource: SdkManager is
        // not initialized and initCallBack is never invoked, so callers cannot wait on the
        // callback for this case.
        if (gameConfig == null) {
            ToastUtils.show(context, Tools.getString(context, "gtako_uninitialized"));
            return;
        }
        SdkManager.getInstance().init(context, gameConfig, initCallBack);
    }


    public void login(Context context, LoginCallback loginCallback) {
        SdkManager.getInstance().login(context, loginCallback);
    }

    public void guestLogin(Context context, LoginCallback loginCallback) {
        SdkManager.getInstance().guestLogin(context, loginCallback);
    }

    public void logout(Context context, LogoutCallback logoutCallback) {
        SdkManager.getInstance().logout(context, logoutCallback);
    }

    public void guestUpgrade(Context context) {
        SdkManager.getInstance().guestUpgrade(context);
    }

    public void queryLinkStatus(Context context, LinkStatusCallback linkStatusCallback) {
        SdkManager.getInstance().queryLinkStatus(context, linkStatusCallback);
    }

    public void myCenter(Context context, LogoutCallback logoutCallback){
        SdkManager.getInstance().myCenter(context, logoutCallback);
    }

    public void customerService(Context context){
        SdkManager.getInstance().customerService(context);
    }

    public void refundCustomerService(Context context){
        SdkManager.getInstance().refundCustomerService(context);
    }

    public void googleRefundOrder(Context context, String payParams){
        SdkManager.getInstance().googleRefundOrder(context, payParams);
    }

    //调用退款政策界面
    public void userRefundPolicyUi(Context context, RefundPolicyCallback refundPolicyCallback){
        OtherManager.getInstance().userRefundPolicyUi(context, refundPolicyCallback);
    }

    public void pay(Context context, PayConfig payConfig, PayCallBack payCallBack) {
        // Payment goes to SdkManager's webPay method, with the config and callback passed
        // unchanged.
        SdkManager.getInstance().webPay(context, payConfig, payCallBack);
    }

    public void enterGame(String roleId, String roleName, int roleLevel, int vipLevel, String zoneId, String zoneName) {
        // SdkManager takes the arguments in a different order, zone id first and role name last;
        // for example enterGame("r1", "Ann", 10, 2, "z1", "Zone") forwards ("z1", "r1", 10, 2,
        // "Zone", "Ann"), so a change to either signature must keep this mapping.
        SdkManager.getInstance().enterGame(zoneId, roleId, roleLevel, vipLevel, zoneName, roleName);
    }

    public void levelUp(String roleId, String roleName, int level, int vipLevel, String serverId, String serverName){
        // Same reordering as enterGame, with the server id and name in the zone slots.
        SdkManager.getInstance().levelUp(serverId, roleId, level, vipLevel, serverName, roleName);
    }

    /**
     * 实名认证方法
     * @param context
     * @param type
     * @param identificationCallback
     */
    public void identification(Context context,int type,IdentificationCallback identificationCallback)
    {
        // type is passed through unchanged; its meaning is left to UpgradeManager.
        UpgradeManager.getInstance().identification(context, type, identificationCallback);
    }

    /**
     * 验证手机号或邮箱是否实名
     * @param context
     * @param identificationCallback
     */
    public void checkIdentification(Context context, OnRequestListener<CheckBindResponse> identificationCallback){
        // The check goes through ForgotManager's getBindByAccount, and the result arrives on the
        // listener as a CheckBindResponse.
        ForgotManager.getInstance().getBindByAccount(context, identificationCallback);
    }
}
