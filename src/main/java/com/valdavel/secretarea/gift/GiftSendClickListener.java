/*
 * Send-button listener for GiftDialog, routed through AntiShakeAspect: onClick wraps this
 * listener, the view and a join point in a GiftSendClickClosure and passes it to the aspect's
 * aroundJoinPoint. The advice checks that a gift is selected and that the count field holds a
 * positive number. It then passes the count and gift to the dialog's itemListener.
 */
package com.valdavel.secretarea.gift;

import android.view.View;
import android.widget.TextView;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.GiftConfigBean;
import com.valdavel.secretarea.config.IntentKeys;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GiftSendClickListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer; each click's join point is made from it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GiftDialog outer;

    static {
        initStaticPart();
    }

    // Join point metadata describing the woven onClick execution
    private static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("GiftDialog.java", GiftSendClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.gift.GiftDialog$4", "android.view.View", "v", "", "void"),
                176);
    }

    GiftSendClickListener(GiftDialog giftDialog) {
        this.outer = giftDialog;
    }

    static final void onClickAdvice(GiftSendClickListener listener, View v, JoinPoint joinPoint) {
        GiftConfigBean.Gift gift = GiftDialog.getSelectedGift(listener.outer.bean);
        // With no gift selected, the user is prompted and nothing is sent.
        if (gift == null) {
            ToastUtil.showLongToastDefault("请选择要赠送的礼物～");
            return;
        }

        TextView tv_gift_size = (TextView) listener.outer.dialog.findView(R.id.tv_gift_size);
        // An empty count field returns silently. Text like "3" becomes 3 and goes on, while "0" is
        // rejected with a toast. Non-numeric text makes parseInt throw NumberFormatException.
        if (tv_gift_size.getText().toString().length() > 0) {
            int size = Integer.parseInt(tv_gift_size.getText().toString().trim());
            if (size <= 0) {
                ToastUtil.showLongToastDefault("礼物数量必须大于0");
                return;
            }
            if (listener.outer.itemListener != null) {
                // type chooses the callback: onGiftSelected for defaultSelection and
                // onGiftUnselected otherwise. Without an itemListener, a valid click has no
                // further effect.
                if (listener.outer.type == IntentKeys.defaultSelection) {
                    listener.outer.itemListener.onGiftSelected(size, gift);
                } else {
                    listener.outer.itemListener.onGiftUnselected(size, gift);
                }
            }
        }
    }

    // The click body runs through the anti-shake aspect
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] closureArgs = {this, v, joinPoint};
            aspect.aroundJoinPoint(new GiftSendClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the aspect, checked ones included, pass through unchanged.
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
