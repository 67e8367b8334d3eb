/*
 * Handles a tap on one gift cell so that at most one gift in the adapter's list is selected, and
 * tapping the selected gift again clears it. onClick does not run the selection logic itself. It
 * builds an AspectJ join point, packs itself, the view and that join point into an OnClickClosure,
 * and passes the closure to AntiShakeAspect's around advice, which decides whether onClickBody
 * runs. Every listener on one adapter shares that adapter's gift list and its selectedLayout
 * field.
 */
package com.valdavel.secretarea.gift;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.GiftConfigBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 礼物点击监听，点击经防抖切面处理后执行选中逻辑
 */

class GiftClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer below; each click's join point reuses it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GiftPagerAdapter outer;
    final GiftConfigBean.Gift gift;
    final GiftLinearLayout layout;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GiftPagerAdapter.java", GiftClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.gift.GiftPagerAdapter$1", "android.view.View", "v", "", "void"), 91);
    }

    GiftClickListener(GiftPagerAdapter giftpageradapter, GiftConfigBean.Gift gift, GiftLinearLayout giftlinearlayout) {
        outer = giftpageradapter;
        this.gift = gift;
        layout = giftlinearlayout;
    }

    static final void onClickBody(GiftClickListener listener, View view, JoinPoint joinPoint) {
        // Removes the highlight from the cell selected before, which may sit on another page of
        // the same adapter.
        if (listener.outer.selectedLayout != null) {
            listener.outer.selectedLayout.setSelected(false);
        }
        // Read before the loop clears every flag, because reading it afterwards would always give
        // false and a tap could never deselect. E.g. tapping an already selected gift: flag is
        // true, all flags are cleared, then this gift is set to false.
        boolean flag = listener.gift.isSelected();
        for (int i = 0; i < listener.outer.config.getGiftConfigVos().size(); i++) {
            if (listener.outer.config.getGiftConfigVos().get(i).isSelected()) {
                listener.outer.config.getGiftConfigVos().get(i).setSelected(false);
            }
        }

        listener.gift.setSelected(!flag);
        listener.layout.setSelected(listener.gift.isSelected());
        // Remembered even when the tap deselected, so the next tap simply unselects this cell
        // again.
        listener.outer.selectedLayout = listener.layout;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            // The closure's state array order must match the indices OnClickClosure.run reads.
            aspect.aroundJoinPoint(new OnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Throws the caught Throwable unchanged, checked or not, out of onClick, whose signature
     * declares no checked exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
