/*
 * Handles the recharge button of the package-list sheet. onClick sends the click through
 * AntiShakeAspect.aroundJoinPoint inside a PackageConfirmClickClosure. performClick checks the
 * adapter's selection and, when it is valid, asks the owner to create an order for the chosen
 * package. The join point's static part is built once, at class load.
 */
package com.valdavel.secretarea.recharge;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.bean.DiamondPackagesbean;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PackageConfirmClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final RechargeDialog owner;

    final DiamondPackageAdapter adapter;

    /**
     * This is the same list the adapter was built from, so the adapter's selected index addresses
     * it directly.
     */
    final List list;

    /**
     * Passed on to createOrder, which dismisses this sheet only after the order request succeeds.
     */
    final CommonDialog dialog;

    private static void initJoinPoint() {
        Factory
                factory = new Factory("RechargeHelper.java", PackageConfirmClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.recharge.RechargeHelper$6", "android.view.View", "v", "", "void"), 169);
    }

    static {
        initJoinPoint();
    }

    PackageConfirmClickListener(RechargeDialog owner, DiamondPackageAdapter adapter, List list, CommonDialog dialog) {
        this.owner = owner;
        this.adapter = adapter;
        this.list = list;
        this.dialog = dialog;
    }

    static final void performClick(PackageConfirmClickListener packageConfirmClickListener, View v, JoinPoint thisJoinPoint) {
        int selection = packageConfirmClickListener.adapter.getSelectedIndex();
        // Only 0 to itemCount-1 is accepted. For example, with 6 packages, index 5 passes, while
        // -1 or 6 shows a toast and creates no order.
        if (selection < 0 || selection >= packageConfirmClickListener.adapter.getItemCount()) {
            ToastUtil.showLongToastDefault("请选择充值的套餐");
            return;
        }
        packageConfirmClickListener.owner.createOrder((DiamondPackagesbean.Package) packageConfirmClickListener.list.get(selection), packageConfirmClickListener.dialog);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AntiShakeAspect antiShakeAspect = AntiShakeAspect.aspectOf();
            Object[] objects = new Object[]{this, v, linkClosureAndJoinPoint};
            antiShakeAspect.aroundJoinPoint(new PackageConfirmClickClosure(objects).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T
    {
        // Rethrows the caught throwable unchanged, checked or not, since the cast to T is erased.
        throw (T)ex;
    }
}
