/*
 * Process-wide singleton holding the logged-in Account and the named InitConfig entries from a
 * ConfigResponse. parse walks the response's config list and files each entry into one field by an
 * exact, case-sensitive match on its key, skipping keys it does not know. Each InitConfig getter
 * returns null until parse has seen that key. The account stays null until setLoginAccount is
 * called, and parse never touches it. Only getInstance is synchronized; parse, the setter and the
 * getters read and write the fields without locking.
 */
package com.elvano.sdk.gtarcade.ko.config;

import com.elvano.sdk.gtarcade.ko.module.base.Account;
import com.elvano.sdk.gtarcade.ko.module.base.response.ConfigResponse;
import com.elvano.sdk.gtarcade.ko.module.base.response.InitConfig;

import java.util.List;

public final class SdkConfig {
    /**
     * Set only through setLoginAccount; parse neither clears nor replaces it.
     */
    private Account mAccount;
    private InitConfig mForgetPswConfig;
    private InitConfig mRegisterProtocalConfig;
    private InitConfig mLoginViewConfig;
    private InitConfig mSupportConfig;
    private InitConfig mKoTeenagerContract;
    private InitConfig mKoUserContract;
    private InitConfig mKoPersonalInfoContract;
    private InitConfig mKoMGamePlayContract;
    private InitConfig mKoAdContract;
    private InitConfig mPayPrivacyContract;
    private InitConfig mH5UserHomeConfig;
    private InitConfig mPrivacyArgumentVisibleConfig;
    private InitConfig mAccountRestore;
    private InitConfig mPrivacyAgree;
    private InitConfig mPrivacyAgree2;
    private InitConfig mRefundSupportUrlConfig;
    private InitConfig mSupportEmail;

    public InitConfig getLoginViewConfig() {
        return mLoginViewConfig;
    }

    public InitConfig getRefundSupportUrlConfig() {
        return mRefundSupportUrlConfig;
    }

    public InitConfig getSupportEmail() { return mSupportEmail; }

    public InitConfig getSupportConfig() {
        return mSupportConfig;
    }

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static SdkConfig sSdkConfig;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private SdkConfig() {

    }

    /**
     * Locking on the class makes the null check and the creation one step, so two threads calling
     * this at the same time still share one instance.
     */
    public static final synchronized SdkConfig getInstance() {

        if(sSdkConfig == null) {

            sSdkConfig = new SdkConfig();

        }

        return sSdkConfig;
    }

    /**
     * A null or unsuccessful response changes nothing. A successful one never clears fields, so an
     * entry missing from a later response keeps the value stored by an earlier one.
     */
    public void parse(ConfigResponse response) {

        if(response != null && response.isSuccess()) {
            List<InitConfig> configs = response.getConfig();
            // A successful response with no list is handled like an empty one: every field is left
            // as it was.
            if (configs == null) {
                return;
            }
            // Each element must be non-null because getKey is called on it. When a key appears
            // twice, the later entry wins; e.g. two supportUrl entries leave mSupportConfig
            // holding the second.
            for (InitConfig config : configs) {
                // Calling equals on the literal means a null key matches no branch instead of
                // throwing.
                if ("forgotpwdUrl".equals(config.getKey())) {
                    mForgetPswConfig = config;
                } else if ("contractUrl".equals(config.getKey())) {
                    mRegisterProtocalConfig = config;
                } else if ("supportUrl".equals(config.getKey())) {
                    mSupportConfig = config;
                } else if ("loginViewType".equals(config.getKey())) {
                    mLoginViewConfig = config;
                } else if ("koGuardianContract".equals(config.getKey())) {
                    mKoTeenagerContract = config;
                } else if ("koUserContract".equals(config.getKey())) {
                    mKoUserContract = config;
                } else if ("koPersonalInfoContract".equals(config.getKey())) {
                    mKoPersonalInfoContract = config;
                } else if ("koMGamePlayContract".equals(config.getKey())) {
                    mKoMGamePlayContract = config;
                } else if ("koAdContract".equals(config.getKey())) {
                    mKoAdContract = config;
                } else if ("payPrivacyContract".equals(config.getKey())) {
                    mPayPrivacyContract = config;
                } else if ("H5UserHome".equals(config.getKey())) {
                    mH5UserHomeConfig = config;
                } else if ("supportEmail".equals(config.getKey())) {
                    mSupportEmail = config;
                } else if ("refundSupportUrl".equals(config.getKey())) {
                    mRefundSupportUrlConfig = config;
                } else if ("privacyAgreementVisible".equals(config.getKey())) {
                    mPrivacyArgumentVisibleConfig = config;
                } else if ("DelAccountInstructions".equals(config.getKey())) {
                    mAccountRestore = config;
                } else if ("yszn1".equals(config.getKey())) {
                    mPrivacyAgree = config;
                } else if ("yszn2".equals(config.getKey())) {
                    mPrivacyAgree2 = config;
                }
            }
        }
    }

    public void setLoginAccount(Account account) {

        this.mAccount = account;

    }

    public Account getAccount() {

        return mAccount;
    }

    public InitConfig getForgetPswConfig() {
        return mForgetPswConfig;
    }

    public InitConfig getRegisterProtocalConfig() {
        return mRegisterProtocalConfig;
    }

    /**
     * Holds the entry parsed under the koGuardianContract key.
     */
    public InitConfig getKoTeenagerContract() {
        return mKoTeenagerContract;
    }

    public InitConfig getKoUserContract() {
        return mKoUserContract;
    }

    public InitConfig getKoPersonalInfoContract() {
        return mKoPersonalInfoContract;
    }

    public InitConfig getKoMGamePlayContract() {
        return mKoMGamePlayContract;
    }

    public InitConfig getKoAdContract() {
        return mKoAdContract;
    }

    public InitConfig getPayPrivacyContract() {
        return mPayPrivacyContract;
    }

    public InitConfig getH5UserHomeConfig() {
        return mH5UserHomeConfig;
    }

    /**
     * Returns the entry parsed under the privacyAgreementVisible key.
     */
    public InitConfig getPrivacyArgumentVisible() {
        return mPrivacyArgumentVisibleConfig;
    }

    /**
     * Returns the entry parsed under the DelAccountInstructions key.
     */
    public InitConfig getAccountRestore() {
        return mAccountRestore;
    }

    public InitConfig getPrivacyAgree() {
        return mPrivacyAgree;
    }

    public InitConfig getPrivacyAgree2() {
        return mPrivacyAgree2;
    }
}
