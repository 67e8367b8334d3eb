// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.openapi.WXAPIFactory). WeChat counts as installed
// when its package (com.tencent.mm) is on the device. A sign-in request is handed over and answers nothing by
// itself (WeChat would answer later through the app's wxapi.WXEntryActivity); a payment request is answered
// at once as not paid (ERR_COMM) through the app's wxapi.WXPayEntryActivity, the way WeChat answers.
// handleIntent reads an answer from the intent's extras: "_wxapi_command_type" (1 sign-in, 5 payment),
// "_wxapi_baseresp_errcode", "_wxapi_baseresp_errstr", and for sign-in "_wxapi_sendauth_resp_token" (the code)
// and "_wxapi_sendauth_resp_state".
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context.getApplicationContext(), appId);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;
        private boolean registered;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId != null) {
                this.appId = appId;
            }
            registered = isWXAppInstalled();
            return registered;
        }

        @Override
        public void unregisterApp() {
            registered = false;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return isWXAppInstalled();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !isWXAppInstalled()) {
                return false;
            }
            if (req instanceof PayReq) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("_wxapi_command_type", PayReq.TYPE);
                intent.putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_COMM);
                intent.putExtra("_wxapi_baseresp_errstr", "未支付");
                context.startActivity(intent);
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey("_wxapi_command_type") || handler == null) {
                return false;
            }
            BaseResp resp;
            switch (extras.getInt("_wxapi_command_type")) {
                case SendAuth.TYPE:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = extras.getString("_wxapi_sendauth_resp_token");
                    auth.state = extras.getString("_wxapi_sendauth_resp_state");
                    resp = auth;
                    break;
                case PayReq.TYPE:
                    resp = new PayResp();
                    break;
                default:
                    return false;
            }
            resp.errCode = extras.getInt("_wxapi_baseresp_errcode");
            resp.errStr = extras.getString("_wxapi_baseresp_errstr");
            handler.onResp(resp);
            return true;
        }
    }
}
