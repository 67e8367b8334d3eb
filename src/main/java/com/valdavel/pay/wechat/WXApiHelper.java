/*
 * Creates WeChat API handles registered with the app id from resources, and checks that WeChat is
 * installed and supports the API, showing a toast with the reason on the first failed check.
 */
package com.valdavel.pay.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valdavel.pay.R;
import com.valdavel.framework.base.BaseApplication;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;

public class WXApiHelper {

    public static IWXAPI createApi(Context context) {
        // Uses the application context, so a passed Activity is never handed to the SDK.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        api.registerApp(ViewUtil.getStringById(R.string.WX_APP_ID));
        return api;
    }

    public static boolean isWeChatAvailable() {
        // A new handle is created and registered on each call.
        IWXAPI wxApi = createApi(BaseApplication.getAppContext());
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showLongToastDefault("未安装微信,请安装或更换支付方式");
            return false;
        }
        boolean supportApi = wxApi.isWXAppSupportAPI();
        if (!supportApi) {
            ToastUtil.showLongToastDefault("微信版本过低，请升级微信或更换支付方式");
            return false;
        }
        return true;
    }

}
