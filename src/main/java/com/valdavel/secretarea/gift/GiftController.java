/*
 * Drives the gift flow for one chat partner. fetchGiftConfig checks the bound phone number, loads
 * the gift list, pads it to full pages of eight and opens a GiftDialog. The dialog's two item
 * callbacks post either a friend-request record or a plain gift to the server. On success the
 * controller closes the dialog, parses permission data from the response, sends a private RongIM
 * gift message, posts bus events and plays animations. On failure it shows a recharge or error
 * prompt. The host activity is held weakly, and each callback first checks isActivityGone, so
 * results that arrive after the page is gone skip their work.
 */
package com.valdavel.secretarea.gift;

import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.rtc.SessionHelper;
import cn.rongcloud.rtc.events.SendGiftSuccess;

import com.alibaba.fastjson.JSONObject;
import com.valdavel.framework.ActivityStack;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.BasicUserInfo;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.event.PermissionChangeEvent;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.interceptor.ParamKeys;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.FriendCache;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.activity.BindPhoneActivity;
import com.valdavel.secretarea.api.ChatFriendListRequest;
import com.valdavel.secretarea.api.GiftConfigApi;
import com.valdavel.secretarea.api.GiftSendApi;
import com.valdavel.secretarea.bean.GiftConfigBean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.event.GalleryUpdateEvent;
import com.valdavel.secretarea.event.RefreshGlobalBroadcastEvent;
import com.valdavel.secretarea.recharge.RechargeDialog;
import com.valdavel.secretarea.widget.giftanimationview.GiftAnimationManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.message.SCGiftSendedMessage;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.lang.ref.WeakReference;

/**
 * 礼物控制类
 *
 */

public class GiftController {
    /**
     * Set by showGiftDialog and null until a config has loaded; both send paths dismiss it on
     * success and on failure.
     */
    private GiftDialog giftDialog;
    /**
     * Weak so this controller does not keep a closed activity alive; call get() only after
     * isActivityGone returns false.
     */
    private WeakReference<BaseActivity> activityRef;
    /**
     * Overwritten by both constructors. fetchGiftConfig requests kindTwo when this equals
     * IntentKeys.defaultSelection and kindOne for any other value.
     */
    private int giftType = 1;
    /**
     * Not reassigned in this class, so dispatchGiftSent always ends in notifyGiftSent.
     */
    private OnGiftSendedListener giftSendedListener = (count, sendedGift, havePermission) -> notifyGiftSent(count, sendedGift, havePermission);

    private String targetUserId;
    /**
     * Sent with the target user id in both server calls.
     */
    private long sessionId;
    /**
     * Stays null with the four-argument constructor; the recharge prompt's confirm button then
     * opens a RechargeDialog instead. It is also handed to GiftDialog.
     */
    private View.OnClickListener rechargeClickListener;

    /**
     * 初始化 礼物控制类
     *
     * @param activity 宿主页面
     * @param userId   对方用户ID
     * @param giftType 礼物种类
     * @param sessionId  会话ID
     */
    public GiftController(BaseActivity activity, String userId, int giftType, long sessionId) {
        this.activityRef = new WeakReference<>(activity);
        this.giftType = giftType;
        this.targetUserId = userId;
        this.sessionId = sessionId;
    }

    /**
     * 初始化 礼物控制类
     *
     * @param activity           宿主页面
     * @param userId             对方用户ID
     * @param giftType           礼物种类
     * @param sessionId            会话ID
     * @param rechargeClickListener 充值点击监听
     */
    public GiftController(BaseActivity activity, String userId, int giftType, long sessionId, View.OnClickListener rechargeClickListener) {
        this.activityRef = new WeakReference<>(activity);
        this.giftType = giftType;
        this.targetUserId = userId;
        this.sessionId = sessionId;
        this.rechargeClickListener = rechargeClickListener;
    }

    /**
     * 获取礼物配置列表
     */
    public void fetchGiftConfig() {
        // The stored phone must be 11 digits, begin with 1, and have a second digit from 3 to 9: a
        // number starting 139 passes, one starting 129 fails. On failure the top activity goes to
        // the bind-phone page and no request is made.
        if (!ConfigDao.getInstance().getByKey(ConfigKeys.phoneKey).getValue().matches("^1[3456789]\\d{9}$")) {
            // 直接跳转到绑定手机号页面
            BindPhoneActivity.launch(ActivityStack.getTopActivity());
            return;
        }

        // The request runs on the io scheduler and results arrive on the main thread, so the HUD
        // and dialog calls in the callbacks run on the UI thread. The observer receives the
        // activity, or null if it is already gone, when it is constructed.
        ServiceFactory.getInstance().getService(GiftConfigApi.class)
                .getConfig((this.giftType == IntentKeys.defaultSelection) ? IntentKeys.kindTwo : IntentKeys.kindOne)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Shows the loading HUD as the request starts; skipped if the page has closed.
                    if (!isActivityGone()) {
                        activityRef.get().getSvProgressHud().showWithStatus("加载中...");
                    }
                })
                .subscribe(new NetResultObserver<GiftConfigBean>(isActivityGone() ? null : activityRef.get()) {
                    @Override
                    public void onSuccess(GiftConfigBean giftConfigBean) {
                        handleGiftConfig(giftConfigBean);
                    }

                    public void handleGiftConfig(GiftConfigBean giftConfigBean) {
                        // The HUD closes before the result is checked, so a null config or an
                        // empty list ends loading without opening a dialog.
                        if (!isActivityGone() && activityRef.get().getSvProgressHud().isShowing()) {
                            activityRef.get().getSvProgressHud().dismiss();
                        }

                        if (giftConfigBean != null && CollectionUtils.isNotEmpty(giftConfigBean.getGiftConfigVos())) {
                            showGiftDialog(giftConfigBean, targetUserId);
                        }
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                        // super.onFault runs first, then the loading HUD is closed if it is still
                        // showing.
                        if (!isActivityGone() && activityRef.get().getSvProgressHud().isShowing()) {
                            activityRef.get().getSvProgressHud().dismiss();
                        }
                    }
                });
    }

    /**
     * 显示礼物窗口
     *
     * @param config 礼物列表
     */
    private void showGiftDialog(GiftConfigBean config, String userId) {
        FriendCache.getInstance().getFriend(userId);
        // Checks the list and the activity again, because the activity may have closed while the
        // request was in flight.
        if (config != null && CollectionUtils.isNotEmpty(config.getGiftConfigVos()) && !isActivityGone()) {
            // fillEmptyGifts pads config in place and returns it, so giftConfig and config are the
            // same object.
            GiftConfigBean giftConfig = fillEmptyGifts(config);
            // onGiftSelected posts a friend-request record and onGiftUnselected posts a plain
            // gift. A config whose diamond type is 1 marks either send as a diamond payment, which
            // only changes how a 1007 failure is reported.
            giftDialog = new GiftDialog(activityRef.get(), giftConfig, this.giftType, new GiftItemListener() {
                @Override
                public void onGiftSelected(int count, GiftConfigBean.Gift selectedGift) {
                    sendFriendRequest(count, selectedGift, config.getDiamondType() == 1);
                }

                @Override
                public void onGiftUnselected(int count, GiftConfigBean.Gift selectedGift) {
                    sendGift(count, selectedGift, config.getDiamondType() == 1);
                }
            },rechargeClickListener);

            giftDialog.show();

        }
    }

    /**
     * 如果礼物列表数量小于8的倍数时，动态填充礼物列表对象，用于占位
     */
    public static GiftConfigBean fillEmptyGifts(GiftConfigBean config) {
        // Pads the list to a multiple of eight with gifts flagged as empty, changing the given
        // list and returning the same config. E.g. 10 gifts: 10 % 8 = 2, so 6 placeholders make 16
        // entries, two full pages. With 8 or 16 gifts nothing is added. A null config or an empty
        // list is returned unchanged.
        if (config != null && CollectionUtils.isNotEmpty(config.getGiftConfigVos())) {
            int size = config.getGiftConfigVos().size();
            int page = 8;
            int t = size % page;
            if (t != 0) {
                int j = page - t;

                for (int i = 0; i < j; i++) {
                    GiftConfigBean.Gift gift = new GiftConfigBean.Gift();
                    gift.setEmptyBean(true);
                    config.getGiftConfigVos().add(gift);
                }
            }
        }

        return config;
    }

    private boolean isActivityGone() {
        // True when no reference was set or the referenced activity has been collected.
        return activityRef == null || activityRef.get() == null;
    }

    private void notifyGiftSent(int count, GiftConfigBean.Gift selectedGift, BasicUserInfo.Permission havePermissionVo) {
        // Message fields: the gift's name, icon and id (cast to int), the count, the target's
        // nickname from FriendCache, and the permission level, or 0 when no permission came back.
        SCGiftSendedMessage sendedMessage = SCGiftSendedMessage
                .obtain(selectedGift.getName(), selectedGift.getIcon(), count,
                        FriendCache.getInstance().getFriend(targetUserId).getNickName(), targetUserId, havePermissionVo == null ? 0 : havePermissionVo.getLevel()
                        , (int) selectedGift.getId());

        // Push text is the local username, 送给你, the gift name, * and the count; 3 of a gift named
        // Rose gives the username followed by 送给你Rose*3.
        StringBuilder builder = new StringBuilder(ConfigDao.getInstance().getByKey(ParamKeys.usernameKey).getValue());
        builder.append("送给你").append(selectedGift.getName()).append("*").append(count);
        String pushContent = builder.toString();

        Message message = Message.obtain(targetUserId, Conversation.ConversationType.PRIVATE, sendedMessage);
        // Sent with no send callback, so delivery results are not observed here.
        RongIM.getInstance().sendMessage(message, pushContent, null, (IRongCallback.ISendMediaMessageCallback) null);
        // Only when the server returned permission data: tag it with the target id, announce it on
        // the bus, and insert the unlock message into the session.
        if (havePermissionVo != null) {
            havePermissionVo.setUserId(targetUserId);
            Rx2Bus.getInstance().post(new PermissionChangeEvent(havePermissionVo));
            SessionHelper.insertUnlockMessage(havePermissionVo);
        }
    }

    /**
     * 发送好友请求
     */
    private void sendFriendRequest(int count, GiftConfigBean.Gift selectedGift, boolean useDiamond) {
        // Posts count, gift id, target id and session id; the server's reply arrives as a raw
        // string that dispatchGiftSent and showGiftAnimation parse as JSON.
        ServiceFactory.getInstance().getService(ChatFriendListRequest.class)
                .addRecord(count, selectedGift.getId(), targetUserId, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (!isActivityGone()) {
                            activityRef.get().getSvProgressHud().showWithStatus("正在发送好友申请...");
                        }
                    }
                }).subscribe(new NetResultObserver<String>(isActivityGone() ? null : activityRef.get()) {
            @Override
            public void onSuccess(String sendedGift) {
                handleFriendRequestSuccess(sendedGift);
            }

            public void handleFriendRequestSuccess(String sendedGift) {
                // When the page is gone, everything below is skipped, including the chat message
                // and the bus events.
                if (!isActivityGone()) {

                    if (activityRef.get().getSvProgressHud().isShowing()) {
                        activityRef.get().getSvProgressHud().dismiss();
                    }

                    if (giftDialog != null) {
                        giftDialog.dismiss();
                    }

                    // 派发礼物发送成功通知
                    dispatchGiftSent(sendedGift, count, selectedGift);

                    // Both send paths post GalleryUpdateEvent(true) and SendGiftSuccess.
                    GalleryUpdateEvent updateEvent = new GalleryUpdateEvent(true);
                    Rx2Bus.getInstance().post(updateEvent);

                    Rx2Bus.getInstance().post(new SendGiftSuccess());

                    ToastUtil.showLongToastDefault("好友申请已发送");

                    // Stores the count on the gift object from the shared config list, where the
                    // animation reads it.
                    selectedGift.setAnimCount(count);
                    GiftAnimationManager.playGift(activityRef.get(), selectedGift);

                    showGiftAnimation(sendedGift);

                }
            }

            @Override
            public void onFault(NetException exception) {
                if (!isActivityGone()) {
                    if (activityRef.get().getSvProgressHud().isShowing()) {
                        // dismissImmediately clears the loading HUD before the same HUD may show
                        // an error status below.
                        activityRef.get().getSvProgressHud().dismissImmediately();
                    }

                    if (giftDialog != null) {
                        giftDialog.dismiss();
                    }

                    // For server code 1007, diamond-paid configs get an insufficient-balance toast
                    // and others get the recharge prompt with default button texts. Any other code
                    // shows the server message on the HUD.
                    if (TextUtils.equals(exception.getCode(), "1007")) {
                        if (useDiamond) {
                            ToastUtil.showLongToastDefault("余额不足");
                        } else {
                            showRechargeWarning(null, null);
                        }
                    } else {
                        activityRef.get().getSvProgressHud().showErrorWithStatus(exception.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 返回结果要求显示特效时刷新全局广播
     */
    private void showGiftAnimation(String sendedGift) {
        // Posts RefreshGlobalBroadcastEvent only for a non-empty response whose JSON has
        // showAnimation true, e.g. {"showAnimation":true}; a missing key or false posts nothing.
        if (!TextUtils.isEmpty(sendedGift)) {
            JSONObject jsonObject = JSONObject.parseObject(sendedGift);
            if (jsonObject != null && jsonObject.containsKey("showAnimation") && jsonObject.getBoolean("showAnimation")) {
                Rx2Bus.getInstance().post(new RefreshGlobalBroadcastEvent());
            }
        }
    }

    private void dispatchGiftSent(String sendedGift, int count, GiftConfigBean.Gift selectedGift) {
        if (this.giftSendedListener != null) {
            // Stays null unless the response has havePermissionVo. In that case it is parsed from
            // that nested JSON, and a top-level level value overrides its level:
            // {"havePermissionVo":{...},"level":3} yields level 3.
            BasicUserInfo.Permission havePermissionVo = null;

            JSONObject jsonObject = JSONObject.parseObject(sendedGift);
            if (jsonObject != null && jsonObject.containsKey("havePermissionVo")) {
                havePermissionVo = JSONObject.parseObject(jsonObject.getString("havePermissionVo"), BasicUserInfo.Permission.class);

                if (jsonObject.containsKey("level")) {
                    havePermissionVo.setLevel(jsonObject.getInteger("level"));
                }
            }

            // 派发礼物发送成功通知
            GiftController.this.giftSendedListener.onGiftSendedListener(count, selectedGift, havePermissionVo);
        }
    }

    /**
     * 赠送礼物
     */
    private void sendGift(int count, GiftConfigBean.Gift gift, boolean useDiamond) {
        // Same request, HUD and dialog handling as sendFriendRequest, but it posts giveGift. On
        // success the global-broadcast check runs before the local gift animation.
        ServiceFactory.getInstance().getService(GiftSendApi.class)
                .giveGift(this.sessionId, count, gift.getId(), targetUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (!isActivityGone()) {
                            activityRef.get().getSvProgressHud().showWithStatus("赠送中...");
                        }
                    }
                }).subscribe(new NetResultObserver<String>(isActivityGone() ? null : activityRef.get()) {
            @Override
            public void onSuccess(String stringNetResult) {
                handleGiftSuccess(stringNetResult);
            }

            public void handleGiftSuccess(String sendedGift) {
                if (!isActivityGone()) {

                    if (activityRef.get().getSvProgressHud().isShowing()) {
                        activityRef.get().getSvProgressHud().dismiss();
                    }

                    if (giftDialog != null) {
                        giftDialog.dismiss();
                    }

                    // 派发礼物发送成功通知
                    dispatchGiftSent(sendedGift, count, gift);

                    ToastUtil.showLongToastDefault("赠送成功！她会看到你的爱哦～");

                    GalleryUpdateEvent updateEvent = new GalleryUpdateEvent(true);
                    Rx2Bus.getInstance().post(updateEvent);

                    Rx2Bus.getInstance().post(new SendGiftSuccess());

                    showGiftAnimation(sendedGift);

                    gift.setAnimCount(count);
                    GiftAnimationManager.playGift(activityRef.get(), gift);

                }
            }

            @Override
            public void onFault(NetException exception) {
                if (!isActivityGone()) {
                    if (activityRef.get().getSvProgressHud().isShowing()) {
                        activityRef.get().getSvProgressHud().dismissImmediately();
                    }

                    if (giftDialog != null) {
                        giftDialog.dismiss();
                    }

                    // Same 1007 handling as the friend-request path.
                    if (TextUtils.equals(exception.getCode(), "1007")) {
                        if (useDiamond) {
                            ToastUtil.showLongToastDefault("余额不足");
                        } else {
                            showRechargeWarning(null, null);
                        }
                    } else {
                        activityRef.get().getSvProgressHud().showErrorWithStatus(exception.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 显示充值提示对话框
     *
     * @param cancelText  取消按钮文字
     * @param confirmText 确认按钮文字
     */
    public void showRechargeWarning(String cancelText, String confirmText) {
        // The dialog cannot be cancelled, so only its two buttons close it. Null or empty texts
        // keep the layout's own labels, which is how both send paths call it.
        final CommonDialog dialog = new CommonDialog.Builder(activityRef.get())
                .setLayoutId(R.layout.dialog_recharge_warning)
                .setCancelable(false)
                .build();

        if (!TextUtils.isEmpty(cancelText)) {
            dialog.setText(R.id.tv_cancel, cancelText);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            dialog.setText(R.id.tv_confirm, confirmText);
        }

        dialog.setOnClickListener(R.id.tv_confirm, v -> onRechargeConfirm(dialog, v));
        dialog.setOnClickListener(R.id.tv_cancel, v -> onRechargeCancel(dialog, v));

        dialog.show();
    }

    private void onRechargeConfirm(CommonDialog dialog, View v) {
        // Uses the listener from the five-argument constructor if one was given; otherwise opens a
        // RechargeDialog and loads its packages. The warning closes either way.
        if (rechargeClickListener != null) {
            rechargeClickListener.onClick(v);
        } else {
            RechargeDialog rechargeDialog = new RechargeDialog(activityRef.get());
            rechargeDialog.loadPackages();
        }

        dialog.dismiss();
    }

    private static void onRechargeCancel(CommonDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 礼物发送请求回调
     */
    public interface OnGiftSendedListener {
        /**
         * 礼物发送回调
         *
         * @param sendedCount    发送数量
         * @param selectedGift   被选中的礼物
         * @param havePermission 权限信息
         */
        void onGiftSendedListener(int sendedCount, GiftConfigBean.Gift selectedGift, BasicUserInfo.Permission havePermission);
    }
}
