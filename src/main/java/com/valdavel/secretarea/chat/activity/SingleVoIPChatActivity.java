/*
 * Adapts the call library's single-call screen. It wires the gift button to a gift picker, opens
 * EndCallActivity when a call ends, and plays animations for gifts received during the call. Gift
 * events arrive through a bus subscription that init opens and onDestroy disposes. The global
 * broadcast manager excludes this activity from onCreate until onDestroy.
 */
package com.valdavel.secretarea.chat.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.valdavel.framework.callback.ResultCallback;
import com.valdavel.framework.event.ReceiveGiftEvent;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.globalbroadcast.GlobalBroadCastManager;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.GiftConfigBean;
import com.valdavel.secretarea.gift.GiftController;
import com.valdavel.secretarea.widget.giftanimationview.GiftAnimationManager;

import io.rong.callkit.SingleCallActivity;
import io.rong.callkit.util.DialogUtils;
import io.reactivex.disposables.Disposable;

public class SingleVoIPChatActivity extends SingleCallActivity {

    private Disposable giftDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onSendGiftClickListener belongs to the base class; assigning it here routes the
        // gift-button and end-call callbacks into this activity.
        onSendGiftClickListener = new OnSendGiftClickListener() {
            @Override
            public void onSendGiftClick() {
                showGiftDialog();
            }

            @Override
            public void onEndCall(String chatSetUrl, String userInfoStr, int superLike, int beLiked, String states) {
                EndCallActivity.launch(SingleVoIPChatActivity.this, chatSetUrl, userInfoStr, superLike, beLiked, states);
            }
        };
        GlobalBroadCastManager.excludeActivity(SingleVoIPChatActivity.this);

    }

    private void showGiftDialog() {
        // GiftController receives showRechargeConfirm as a callback taking a View; when it calls
        // back, the confirm dialog below opens.
        new GiftController(this, targetId, 1, 0L,
                this::showRechargeConfirm).fetchGiftConfig();

    }

    private void showRechargeConfirm(View view) {
        // The dialog warns that recharging ends the current call. Confirming sets isFinish and
        // goToCharge before hanging up, so the hang-up path sees both flags.
        DialogUtils.showCommonEnsureDialog(this, "提示", "去充值将会切断本次通话", "去充值", "取消", new ResultCallback() {
            @Override
            public void OnSuccess(Object o) {
                isFinish = true;
                goToCharge = true;
                onHangupBtnClick(null);
            }
        });
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.rc_voip_activity_single_call);
    }

    @SuppressLint("CheckResult")
    @Override
    public void init() {
        super.init();
        // observeOn delivers events on the main thread, so onReceiveGift and the animation it
        // starts run on the UI thread.
        giftDisposable = Rx2Bus.getInstance().toObservable(ReceiveGiftEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onReceiveGift);

    }

    private void onReceiveGift(ReceiveGiftEvent event) throws Exception {
        // 通话中
        if (targetId.equals(event.getTargetId()) && visible) {
            // A gift plays only if it is for this call's peer and the screen is visible; other
            // gifts are ignored. The event's fields are copied into a Gift bean because playGift
            // takes that type.
            GiftConfigBean.Gift gift = new GiftConfigBean.Gift();
            gift.setId(event.getGiftId());
            gift.setAnimCount(event.getCount());
            gift.setName(event.getName());
            gift.setIcon(event.getIcon());
            GiftAnimationManager.playGift(this, gift);
        }
    }

    @Override
    public boolean supportGiftAnim() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // giftDisposable is still null if init never ran, hence the check.
        if (giftDisposable != null) {
            giftDisposable.dispose();
        }
        GlobalBroadCastManager.includeActivity(SingleVoIPChatActivity.this);
    }
}
