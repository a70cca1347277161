/*
 * Lists the refund orders carried in a serialized Session extra inside a centered 330x378 dp
 * dialog. Picking an item hands its order info to the login manager's refund callback and closes
 * the dialog. The customer-service click opens a support web page through the web manager and
 * ignores repeat taps that come within two seconds.
 */
package com.elvano.sdk.gtarcade.ko.module.login;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.ko.callback.ItemCallback;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.SdkManager;
import com.elvano.sdk.gtarcade.ko.module.base.GoogleOrderInfo;
import com.elvano.sdk.gtarcade.ko.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.ko.module.base.response.Session;
import com.elvano.sdk.gtarcade.ko.module.login.view.GoogleRefundOrderLayout;
import com.elvano.sdk.gtarcade.ko.module.web.WebManager;

import java.util.List;

/**
 * 谷歌退单查询
 */
public class GoogleRefundOrderModel extends BaseModel {


    /**
     * Minimum gap in ms between accepted support taps; mLastLinkTime holds the last accepted tap
     * and starts at 0, so the first tap always passes.
     */
    private long mTimeOut = 2000;
    private long mLastLinkTime = 0;
    /**
     * Stays null when the intent has no Session, and the layout receives it as it is.
     */
    private List<GoogleOrderInfo> listInfo;

    public GoogleRefundOrderModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        Session session = (Session) intent.getSerializableExtra("googleRefundOrderInfo");
        if (session != null) {
            listInfo = session.getRefundOrders();
        }
        GoogleRefundOrderLayout googleRefundOrderLayout = new GoogleRefundOrderLayout(sdkActivity, listInfo, itemCallback);
        googleRefundOrderLayout.setOnClickListener(mCustomerService);

        // The MATCH_PARENT and WRAP_CONTENT values are replaced just below by fixed dp sizes.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        //设置dialog宽高
        params.width = LayoutUtils.dpToPx(mSdkActivity, 330);
        params.height = LayoutUtils.dpToPx(mSdkActivity, 378);
        params.gravity = Gravity.CENTER;

        mSdkActivity.setContentView(googleRefundOrderLayout, params);
    }

    ItemCallback itemCallback=new ItemCallback() {
        @Override
        public void callPay(GoogleOrderInfo info) {
            // The refund callback runs before the dialog is finished.
            LoginManager.getInstance().googleRefundCallback(info);
            paymentOrderFinish();
        }
    };

    private View.OnClickListener mCustomerService = new View.OnClickListener() {//客服
        @Override
        public void onClick(View v) {
            // Example: a tap at 1000 ms is accepted; one at 2500 ms is dropped because the gap of
            // 1500 is under 2000; one at 3100 ms passes. Dropped taps do not update the timestamp.
            if (System.currentTimeMillis() - mLastLinkTime < mTimeOut) {
                GtaLog.d("跳转需要时间,高抬贵手");
                return;
            }
            mLastLinkTime = System.currentTimeMillis();
            String gameId =SdkManager.getInstance().getConfig().getGameId();
            InitConfig supportConfig = SdkConfig.getInstance().getSupportConfig();
            String url="";
            if (supportConfig!=null){
                url =supportConfig.getValue();
            }
            url ="https://support.vendor.example/search?gid="+gameId;


            WebManager.getInstance().customerService(mSdkActivity, url);
        }
    };


    private void paymentOrderFinish() {
        if (mSdkActivity != null) {
            finish(mSdkActivity);
        }
    }

    //==================================================================================================
    //生命周期
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
