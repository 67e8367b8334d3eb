/*
 * Runs a diamond recharge flow over network calls and bottom sheets. loadPackages fetches the
 * packages and, in parallel, fetches the pay channels into a cache. The package sheet's confirm
 * button calls createOrder; on success it opens showConfirmDialog, either with the cached channels
 * or, if none are cached yet, after a second channel query. Tapping a channel row calls
 * selectPayChannel and then startPay, which registers this object on PayResultBus; onPayResult
 * reports the outcome and unregisters on success. Network results arrive on the main thread, and
 * the activity is held weakly.
 */
package com.valdavel.secretarea.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdavel.pay.callback.PayResultBus;
import com.valdavel.pay.PayResultListener;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.ConfigBean;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.interceptor.ParamKeys;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.SpUtil;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.pay.result.PayResult;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.DiamondPackagesApi;
import com.valdavel.secretarea.api.OrderApi;
import com.valdavel.secretarea.bean.DiamondPackagesbean;
import com.valdavel.secretarea.bean.OrderExtJsonBean;
import com.valdavel.secretarea.bean.OrderInfo;
import com.valdavel.secretarea.bean.OrderJsonBean;
import com.valdavel.secretarea.bean.OrderResultBean;
import com.valdavel.secretarea.bean.PayChannel;
import com.valdavel.secretarea.bean.PayChannelBean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.utils.NumberUtils;
import com.valdavel.secretarea.utils.OrderUtils;
import com.valdavel.secretarea.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Registered as a pay result listener in startPay; one instance keeps its channel cache and
 * confirm dialog for the whole flow.
 */
public class RechargeDialog implements PayResultListener {
    /**
     * Holds the current confirm sheet. It is package-private because DismissClickListener
     * dismisses it through the owner; onPayResult also closes it on success.
     */
    CommonDialog dialog = null;
    /**
     * Every progress HUD call checks both the reference and get() first; the dialog builders and
     * observers receive get() directly.
     */
    private WeakReference<BaseActivity> activityRef;
    /**
     * Channel cache: cleared at the start of loadPackages, filled only by a successful background
     * query, and read by createOrder to skip a second query.
     */
    private PayChannelBean payChannelBean;
    /**
     * Optional; it runs only when a payment reports success.
     */
    private ActionCallback payCallback;
    //订单中的充值类型
    private int rechargeType;

    public RechargeDialog(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
        // Type 0 is written into each order's extension JSON unless the second constructor
        // overrides it.
        rechargeType = 0;
    }

    public RechargeDialog(BaseActivity activity, int rechargeType) {
        this(activity);
        this.rechargeType = rechargeType;
    }

    public void setCallback(ActionCallback cb) {
        this.payCallback = cb;
    }


    /***
     * 开始充值--获取充值套餐
     */
    public void loadPackages() {
        //重置充值渠道
        this.payChannelBean = null;
        //获取充值套餐
        ServiceFactory.getInstance().getService(DiamondPackagesApi.class)
                .getDiamondPackages("Android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Runs when the request is subscribed, so the loading HUD appears before the
                    // call goes out.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().getSvProgressHud().showWithStatus("加载中...");
                        }
                    }
                })
                .subscribe(new NetResultObserver<DiamondPackagesbean>(activityRef.get()) {
                    // Delivered on the main thread because of observeOn, which lets handlePackages
                    // build a dialog here.
                    @Override
                    public void onSuccess(DiamondPackagesbean diamondPackagesbean) {
                        handlePackages(diamondPackagesbean);
                    }

                    // Dismisses the HUD first in both branches, then shows the sheet only for a
                    // non-null result with a non-empty list; a null or empty result gives a retry
                    // toast instead.
                    public void handlePackages(DiamondPackagesbean diamondPackagesbean) {
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().getSvProgressHud().dismiss();
                        }
                        if (diamondPackagesbean != null && CollectionUtils.isNotEmpty(diamondPackagesbean.getDiamondPackageList())) {
                            showPackageDialog(diamondPackagesbean.getDiamondPackageList());
                        } else {
                            ToastUtil.showLongToastDefault("钻石套餐数据错误,请重试!");
                        }
                    }
                });
        //同时查询支付渠道
        queryPayChannels(true, null, null);
    }


    /***
     * 展示套餐列表
     */
    public void showPackageDialog(List<DiamondPackagesbean.Package> list) {
        RecyclerView recyclerView;
        // A new sheet is built on each call and kept only locally; the cancel and confirm
        // listeners hold the reference they need.
        CommonDialog d = new CommonDialog.Builder(activityRef.get())
                .setLayoutId(R.layout.dialog_diamond_package_list)
                .setFromBottom(true)
                .setWidthMatchParent()
                .build();
        recyclerView = (RecyclerView) d.findView(R.id.rv_diamond_package);
        // Uses three columns in a vertical staggered grid; for example, six packages fill two
        // rows.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL));


        // The adapter owns the selection state that PackageConfirmClickListener reads back.
        DiamondPackageAdapter adapter = new DiamondPackageAdapter(activityRef.get(), list);
        recyclerView.setAdapter(adapter);

        d.setOnClickListener(R.id.tv_cancel, new CancelClickListener(this, d));
        // The same list goes to both the adapter and the listener, so a selected index maps to the
        // same package in both.
        d.setOnClickListener(R.id.tv_recharge, new PackageConfirmClickListener(this, adapter, list, d));

        d.show();


    }

    /**
     * 添加充值订单数据
     */

    public void createOrder(DiamondPackagesbean.Package rechargePackage, CommonDialog dialog) {
        // The request body is nested: the extension bean is serialized to a JSON string and stored
        // as a field of the outer bean, which is then serialized again for the request.
        OrderJsonBean orderJsonBean = new OrderJsonBean();
        orderJsonBean.setUserId(DeviceInfo.getUserId());
        OrderExtJsonBean extJsonBean = new OrderExtJsonBean();
        extJsonBean.setDiamondPackageId(rechargePackage.getId());
        extJsonBean.setRechargeType(rechargeType);
        extJsonBean.setSecretChannel(DeviceInfo.getChannel());
        orderJsonBean.setJson(JSON.toJSONString(extJsonBean));
        // The price is a string; for example, "6.00" becomes 6.0. A non-numeric value throws
        // NumberFormatException and null throws NullPointerException, before any request is made.
        orderJsonBean.setOrderFee(Double.parseDouble(rechargePackage.getPrice()));
        ServiceFactory.getInstance().getService(OrderApi.class)
                .createOrder(JSON.toJSONString(orderJsonBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().getSvProgressHud().showWithStatus("创建订单中...");
                        }
                    }
                })
                .subscribe(new NetResultObserver<OrderResultBean>(activityRef.get()) {
                    @Override
                    public void onSuccess(OrderResultBean orderResult) {
                        handleOrder(orderResult);
                    }

                    // The package sheet closes only here, after the order succeeds, so it stays
                    // open while the request is pending.
                    public void handleOrder(OrderResultBean orderResult) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // No cached channels means the background query has not finished, has
                        // failed or returned an empty list. Querying again with onlyChannels false
                        // keeps the HUD up until the channels arrive, then opens the confirm
                        // sheet.
                        if (payChannelBean == null) {
                            queryPayChannels(false, orderResult, rechargePackage);
                        } else {
                            // On the cached path no further request is made, so the HUD from order
                            // creation is dismissed here.
                            if (activityRef != null && activityRef.get() != null) {
                                activityRef.get().getSvProgressHud().dismiss();
                            }
                            showConfirmDialog(orderResult, payChannelBean, rechargePackage);
                        }
                    }
                });
    }


    /***
     * 获取支付渠道
     */
    public void queryPayChannels(boolean onlyChannels, OrderResultBean orderResultBean, DiamondPackagesbean.Package rechargePackage) {
        // Every argument except the token and the version name is a literal.
        ServiceFactory.getInstance().getService(OrderApi.class)
                .queryPayChannels("Android", "0", 65, IntentKeys.tokenValue, "3333", DeviceInfo.getVersionName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<PayChannelBean>(activityRef.get()) {
                    @Override
                    public void onSuccess(PayChannelBean payChannelBean) {
                        handleChannels(payChannelBean);
                    }

                    // In background mode a failure is silent and the cache stays null, which makes
                    // createOrder query again later.
                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                        if (!onlyChannels) {
                            ToastUtil.showLongToastDefault("数据错误,请重试!");
                        }
                    }

                    // With onlyChannels true this only fills the cache and leaves the HUD alone,
                    // because the package request's handler dismisses it. With false it dismisses
                    // the HUD and opens the confirm sheet without caching the result.
                    public void handleChannels(PayChannelBean payChannelBean) {
                        if (activityRef != null && activityRef.get() != null) {
                            if (!onlyChannels) {
                                activityRef.get().getSvProgressHud().dismiss();
                            }
                        }
                        // An empty channel list is treated the same as a null response.
                        if (payChannelBean != null && CollectionUtils.isNotEmpty(payChannelBean.getPayChannelList())) {
                            if (!onlyChannels) {
                                showConfirmDialog(orderResultBean, payChannelBean, rechargePackage);
                            } else {
                                RechargeDialog.this.payChannelBean = payChannelBean;
                            }

                        } else {
                            if (!onlyChannels) {
                                ToastUtil.showLongToastDefault("数据错误,请重试!");
                            }

                        }

                    }
                });
    }

    /**
     * Overwrites the dialog field, so later dismissals from DismissClickListener and onPayResult
     * target this sheet.
     */
    public void showConfirmDialog(OrderResultBean orderResultBean, PayChannelBean payChannelBean, DiamondPackagesbean.Package rechargePackage) {
        dialog = new CommonDialog.Builder(activityRef.get())
                .setLayoutId(R.layout.dialog_recharge_confirm)
                .setFromBottom(true)
                .setWidthMatchParent()
                .build();
        // The display name falls back in order: stored username, then user id, then a fixed
        // default label.
        ConfigBean configBean = ConfigDao.getInstance().getByKey(ParamKeys.usernameKey);
        String username = "";
        if (configBean != null) {
            username = configBean.getValue();
        }
        if (StringUtils.isEmpty(username)) {
            username = DeviceInfo.getUserId();
            if (StringUtils.isEmpty(username)) {
                username = "秘境用户";
            }
        }
        dialog.setText(R.id.tv_name, username);
        // The fee is prefixed with the yen sign and formatted by NumberUtils.
        dialog.setText(R.id.tv_money, "\u00A5" + NumberUtils.formatDouble(orderResultBean.getOrderFee()));
        dialog.setText(R.id.tv_diamond, NumberUtils.formatNumberString(rechargePackage.getDiamondNum()));
        RelativeLayout rlAlipay = (RelativeLayout) dialog.findView(R.id.rl_alipay);
        ImageView ivAlipayIcon = (ImageView) dialog.findView(R.id.iv_alipay_icon);
        TextView tvAlipayTitle = (TextView) dialog.findView(R.id.tv_alipay_title);
        RelativeLayout rlWechatPay = (RelativeLayout) dialog.findView(R.id.rl_wechat_pay);
        ImageView ivWechatIcon = (ImageView) dialog.findView(R.id.iv_wechat_icon);
        TextView tvWechatName = (TextView) dialog.findView(R.id.tv_wechat_name);
        // Row visibility follows the channel count. With 1 channel, both rows are hidden. With 2,
        // only the Alipay row is shown, filled from entry 1. With 3 or more, both rows are shown,
        // filled from entries 1 and 2. Entry 0 never appears in a row, and a null or empty list
        // keeps the layout's defaults.
        if (payChannelBean != null && CollectionUtils.isNotEmpty(payChannelBean.getPayChannelList())) {
            if (payChannelBean.getPayChannelList().size() == 1) {
                ViewUtil.hide(rlAlipay);
                ViewUtil.hide(rlWechatPay);
            } else if (payChannelBean.getPayChannelList().size() == 2) {
                //展示支付宝
                ViewUtil.show(rlAlipay);
                ImageLoader2.builder()
                        .withUrl(((PayChannel) payChannelBean.getPayChannelList().get(1)).getLogo())
                        .withTarget(ivAlipayIcon)
                        .withContext(activityRef.get())
                        .build()
                        .display();
                tvAlipayTitle.setText(StringUtils.emptyIfNull(((PayChannel) payChannelBean.getPayChannelList().get(1)).getChannelName()));
                ViewUtil.hide(rlWechatPay);
            } else if (payChannelBean.getPayChannelList().size() >= 3) {
                //展示支付宝
                ViewUtil.show(rlAlipay);
                ImageLoader2.builder()
                        .withUrl(((PayChannel) payChannelBean.getPayChannelList().get(1)).getLogo())
                        .withTarget(ivAlipayIcon)
                        .withContext(activityRef.get())
                        .build()
                        .display();
                tvAlipayTitle.setText(StringUtils.emptyIfNull(((PayChannel) payChannelBean.getPayChannelList().get(1)).getChannelName()));
                //展示微信
                ViewUtil.show(rlWechatPay);
                ImageLoader2.builder()
                        .withUrl(((PayChannel) payChannelBean.getPayChannelList().get(2)).getLogo())
                        .withTarget(ivWechatIcon)
                        .withContext(activityRef.get())
                        .build()
                        .display();
                tvWechatName.setText(StringUtils.emptyIfNull(((PayChannel) payChannelBean.getPayChannelList().get(2)).getChannelName()));
            }
        }
        dialog.setOnClickListener(R.id.tv_cancel, new DismissClickListener(this));
        // These are the same ids as rlAlipay and rlWechatPay above, looked up again for the
        // listeners.
        RelativeLayout rl_alipay = (RelativeLayout) dialog.findViewById(R.id.rl_alipay);
        RelativeLayout rl_wechat_pay = (RelativeLayout) dialog.findViewById(R.id.rl_wechat_pay);
        // Listeners are attached whether or not the rows are visible. Each takes its own row first
        // and the other second, and pays with a fixed channel index: 1 for Alipay, 2 for WeChat.
        rl_alipay.setOnClickListener(new AlipayClickListener(this, rl_alipay, rl_wechat_pay, orderResultBean, payChannelBean));
        rl_wechat_pay.setOnClickListener(new WechatPayClickListener(this, rl_wechat_pay, rl_alipay, orderResultBean, payChannelBean));
        dialog.show();
    }

    /**
     * payIndex picks an entry of the channel list and must be below the list size; for example,
     * index 2 needs at least three channels, which is also when the WeChat row is shown.
     */
    void startPay(int payIndex, OrderResultBean orderResult, PayChannelBean payChannelBean) {
        //注册支付回调
        PayResultBus.register(this);
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderPrice(orderResult.getOrderFee());
        orderInfo.setOrderSeq(orderResult.getOrderSeq());
        // The order type is sent as the string "65", the same value queryPayChannels passes as a
        // number.
        orderInfo.setOrderType("65");
        orderInfo.setPayChannel(((PayChannel) payChannelBean.getPayChannelList().get(payIndex)).getCode());
        OrderUtils.payOrder(activityRef.get(), orderInfo);
    }

    /**
     * Keeps the two rows mutually exclusive. If rl1 is already selected nothing changes, though
     * the callers still start payment afterwards.
     */
    void selectPayChannel(View rl1, View rl2) {
        if (rl1.isSelected()) {
            //已经选中
            return;
        }
        rl1.setSelected(true);
        rl2.setSelected(false);
    }


    @Override
    public void onPayResult(PayResult payResult) {
        // Only "success" and "fail" are acted on; any other status is ignored and the listener
        // stays registered.
        if (StringUtils.equalsText(payResult.getStatus(), "success")) {
            //支付成功
            if (payCallback != null) {
                payCallback.onAction();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().getSvProgressHud().showSuccessWithStatus("充值成功");
            }
            // Reads a stored pay JSON string and hands the parsed object to
            // OrderUtils.payOrderByJson after the success HUD is shown.
            JSONObject payJsonObject = JSON.parseObject(SpUtil.getPayJson());
            OrderUtils.payOrderByJson(payJsonObject);
            //取消注册支付回调
            PayResultBus.unregister(this);
        } else if (StringUtils.equalsText(payResult.getStatus(), "fail")) {
            // On failure nothing is dismissed and the listener stays registered, so another tap on
            // a channel row can report here again.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().getSvProgressHud().showErrorWithStatus("充值失败");
            }
        }
    }
}
