/*
 * Registers the share feature as the module "mobsharesdk". It initializes MobSDK when the app is
 * created, forwards named function calls to the MobShareHandler singleton through
 * ClassUtils.invoke, and submits the privacy policy grant to MobSDK. Outside foreign mode the
 * grant is sent only after the stored "isRead" preference is true, and at most once per process.
 */
package com.elvano.bcore.module.mobshare;

import android.app.Application;
import android.content.Context;

import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class MobShareModule extends BCoreModule {

    public static final MobShareModule getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final MobShareModule mInstance = new MobShareModule();
    }

    @Override
    public String getModuleName() {
        return "mobsharesdk";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.0";
    }

    @Override
    public void attachBaseContext(Application app, Context baseContext, String pwd) {
        BCoreLog.d("attachBaseContext");
    }

    @Override
    public void appOnCreate(Context context) {
        BCoreLog.d("appOnCreate");
        // MobSDK is initialized before the grant is submitted, so the submit call below runs
        // against an initialized SDK.
        MobSDK.init(context);
        submitPolicyGrantResult(context);
    }

    @Override
    public Object callFunction(String functionName, Map<String, Object> map) {
        BCoreLog.d("MobShareModule:callFunction|方法名为：" + functionName);
        // The handler singleton, the module name, the function name and the argument map are all
        // passed along, and the result of invoke is returned unchanged.
        return ClassUtils.invoke(MobShareHandler.getInstance(), getModuleName(), functionName, map);
    }

    /**
     * In-memory guard for domestic mode; once set it stays true until the process restarts, even
     * if the stored preference later changes.
     */
    private boolean isRead = false;

    public void submitPolicyGrantResult(Context context) {
        // Foreign mode submits the grant on every call, without the preference check or the guard.
        if (BCoreUrls.getInstance().isForeign()) {
            MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
                @Override
                public void onComplete(Void v) {
                    BCoreLog.d("海外隐私协议授权结果提交：成功");
                }

                @Override
                public void onFailure(Throwable t) {
                    BCoreLog.d("海外隐私协议授权结果提交：失败");
                }
            });
        } else {
            boolean policyRead = PreferenceTools.getBoolean(context,"isRead");
            if(policyRead){
                BCoreLog.d("submitPolicyGrantResult：isRead=="+isRead);
                if(!isRead){
                    MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
                        @Override
                        public void onComplete(Void v) {
                            BCoreLog.d("国内隐私协议授权结果提交：成功");
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            BCoreLog.d("国内隐私协议授权结果提交：失败");
                        }
                    });
                    // Set right after the submit starts, without waiting for its result, so a
                    // failed submission is not retried in this process.
                    isRead = true;
                }

            }
        }
    }
}
