/*
 * Starts an order payment and later checks its trade status through PayApi. payOrder asks the
 * server for payment parameters and saves them, with the channel and order number, through
 * SpUtil.setPayJson. It then opens WeChat Pay when a prepayid is present and hands the parameters
 * to AlipayTask otherwise. payOrderByJson takes such a saved object and sends its channel and
 * order number to queryTrade. Both requests run on the io scheduler, deliver results on the main
 * thread, and pass IntentKeys.tokenValue as it is when the method is called.
 */
package com.valdavel.secretarea.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.util.SpUtil;
import com.valdavel.pay.callback.AlipayTask;
import com.valdavel.pay.wechat.WXApiHelper;
import com.valdavel.secretarea.api.PayApi;
import com.valdavel.secretarea.bean.OrderInfo;
import com.valdavel.secretarea.config.IntentKeys;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 订单支付: 向支付中心取支付参数, 再拉起微信或支付宝; 支付成功后按保存的参数查询交易结果
 */
public class OrderUtils {

    /**
     * 返回的支付参数里有 prepayid 走微信, 否则把参数(credential)交给支付宝。
     * 参数连同渠道和订单号存进 SpUtil.setPayJson, 供支付成功后查询。
     */
    public static void payOrder(final Activity activity, final OrderInfo orderInfo) {
        // onSuccess uses the same Activity later to start the WeChat or Alipay call.
        ServiceFactory.getInstance().getService(PayApi.class)
                .pay("", orderInfo.getOrderSeq(), orderInfo.getPayChannel(), orderInfo.getOrderType(), IntentKeys.tokenValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<String>(activity) {
                    @Override
                    public void onSuccess(String payData) {
                        // A null parse result is replaced with an empty object, so the channel and
                        // order number are still saved. With no prepayid, that case goes to
                        // Alipay.
                        JSONObject param = JSON.parseObject(payData);
                        if (param == null) {
                            param = new JSONObject();
                        }
                        param.put("payChannel", orderInfo.getPayChannel());
                        param.put("orderSeq", orderInfo.getOrderSeq());
                        // The saved JSON has the shape payOrderByJson reads: the server fields
                        // plus payChannel and orderSeq.
                        SpUtil.setPayJson(param.toJSONString());
                        if (param.containsKey("prepayid")) {
                            PayReq req = new PayReq();
                            // Each PayReq field is copied from a lower-case key of the server
                            // response, and a missing key leaves that field null.
                            req.appId = param.getString("appid");
                            req.partnerId = param.getString("partnerid");
                            req.prepayId = param.getString("prepayid");
                            req.packageValue = param.getString("package");
                            req.nonceStr = param.getString("noncestr");
                            req.timeStamp = param.getString("timestamp");
                            req.sign = param.getString("sign");
                            WXApiHelper.createApi(activity).sendReq(req);
                        } else {
                            // Alipay receives the whole object, including the added payChannel and
                            // orderSeq keys.
                            new AlipayTask(activity).pay2(param);
                        }
                    }
                });
    }

    /**
     * 按保存的支付参数向支付中心查询交易(支付成功后同步订单状态)
     */
    public static void payOrderByJson(JSONObject payJson) {
        // Nothing is sent when there are no saved parameters.
        if (payJson == null) {
            return;
        }
        ServiceFactory.getInstance().getService(PayApi.class)
                .queryTrade(payJson.getString("payChannel"), payJson.getString("orderSeq"), IntentKeys.tokenValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<String>() {
                    // The query result is not processed here.
                    @Override
                    public void onSuccess(String result) {
                    }
                });
    }
}
