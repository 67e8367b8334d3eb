/*
 * Maps a WeChat BaseResp or an AlipayResult to one status, "success", "cancel" or "fail", plus a
 * memo taken from the result. A null or any other type leaves both as empty strings, so callers
 * comparing the status see none of the three values.
 */
package com.valdavel.pay.result;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 用于整合微信支付返回的结果{@link BaseResp},或者支付宝支付结果,{@link com.valdavel.pay.result.AlipayResult}
 */
public class PayResult {
    private String status = "";
    private String memo = "";

    public PayResult(Object resultObject) {
        if (resultObject == null) {
            return;
        }
        if (resultObject instanceof BaseResp) {//微信支付结果
            BaseResp base = (BaseResp) resultObject;
            // Only ERR_OK and ERR_USER_CANCEL get their own status; every other errCode becomes
            // fail.
            switch (base.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    status = "success";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    status = "cancel";
                    break;
                default:
                    //ERR_COMM(-1), 一般错误
                    //ERR_AUTH_DENIED(-4), 发送,授权被拒绝
                    //ERR_UNSUPPORT(-5),  微信不支持错误
                    status = "fail";
                    break;
            }
            memo = base.errStr;
        } else if (resultObject instanceof AlipayResult) {
            AlipayResult result = (AlipayResult) resultObject;
            String resultStatus = result.getResultStatus();
            /**
             * 返回码	描述
             *9000	订单支付成功
             *8000	正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
             *4000	订单支付失败
             *5000	重复请求
             *6001	用户中途取消
             *6002	网络连接出错
             *6004	支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
             */
            if (TextUtils.equals(resultStatus, "9000")) {
                status = "success";
            } else if (TextUtils.equals(resultStatus, "6001")) {
                status = "cancel";
            } else {
                // Every code but 9000 and 6001 lands here, including 8000 and 6004, whose outcome
                // the table above marks as unknown.
                status = "fail";
            }

            memo = result.getMemo();

        }
    }

    public String getStatus() {
        return status;
    }

}
