/*
 * Receives WeChat payment results and forwards each one to PayResultBus. The SDK API is created
 * and registered on demand in initApi, from onResume or onNewIntent, and then given the current
 * intent. onResp shows a toast for a cancelled payment, posts the response, unregisters and clears
 * the API, and finishes.
 */
package com.valdavel.secretarea.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.pay.callback.PayResultBus;
import com.valdavel.pay.wechat.WXApiHelper;
import com.valdavel.secretarea.R;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are ignored.
    }

    @Override
    public void onResume() {
        super.onResume();
        initApi();
        // onCreate does no SDK work, so the intent is first handled here on each resume.
        wxApi.handleIntent(getIntent(), this);
    }

    private void initApi() {
        // The null check makes repeated calls create and register the API only once; after onResp
        // clears it, the next call recreates it.
        if (wxApi == null) {
            wxApi = WXApiHelper.createApi(this);
            wxApi.registerApp(ViewUtil.getStringById(R.string.WX_APP_ID));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initApi();
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Only 0 and -2 have branches; other codes get no toast but are still posted below.
        switch (baseResp.errCode) {
            case 0:
                //支付成功
                break;
            case -2:
                //支付取消
                ToastUtil.showLongToastDefault("支付取消");
                break;
        }
        PayResultBus.postResult(baseResp);
        // Clearing the field after unregistering means any later initApi call registers a fresh
        // API.
        if (wxApi != null) {
            wxApi.unregisterApp();
            wxApi = null;
        }
        finish();
    }
}
