/*
 * Singleton that opens the refund-policy screen and passes the player's answer back to the
 * caller's callback. userRefundPolicyUi stores the callback and starts SdkActivity, naming the
 * model class in the "model" extra. The model later calls callBackSuccess (code 0) or
 * callBackFailed (code -1).
 */
package com.elvano.sdk.gtarcade.ko.module.other;

import android.content.Context;
import android.content.Intent;

import com.elvano.sdk.gtarcade.ko.callback.RefundPolicyCallback;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;

public class OtherManager{
    private static OtherManager sOtherManager;
    private RefundPolicyCallback mCallback;

    public static synchronized OtherManager getInstance() {
        if (sOtherManager == null) {
            sOtherManager = new OtherManager();
        }
        return sOtherManager;
    }

   public void userRefundPolicyUi(Context context, RefundPolicyCallback callback) {
        // Only the latest callback is kept. Both report methods do nothing while no callback is
        // stored.
        mCallback = callback;
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", UserRefundPolicyModel.class.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void callBackFailed(){
        if (mCallback != null){
            mCallback.onFailed(-1,"玩家未确认");
        }
    }
    public void callBackSuccess(){
        if (mCallback != null){
            mCallback.onSuccess(0,"玩家已确认");
        }
    }

}
