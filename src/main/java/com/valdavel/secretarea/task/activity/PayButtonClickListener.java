/*
 * Checks the bounty amount typed into the publish dialog when the pay button is clicked, then
 * opens the next dialog on the activity. onClick wraps the listener, view and a join point in a
 * PayButtonClickClosure for the anti-shake aspect, and running the closure calls handleClick.
 * handleClick reads amountInput and shows either a lower- or upper-limit warning or the payment
 * confirmation, which carries the template's title and id and this dialog.
 */
package com.valdavel.secretarea.task.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.bean.TaskTemplateBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PayButtonClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final PublishTaskActivity activity;
    final EditText amountInput;
    final CommonDialog dialog;
    final TaskTemplateBean.Template template;

    private static void initJoinPoint() {
        Factory factory = new Factory("PublishTaskActivity.java", PayButtonClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.task.activity.PublishTaskActivity$5", "android.view.View", "v", "", "void"), 162);
    }

    /**
     * Captures the input field and template when the dialog is built. The text itself is read only
     * when a click is handled.
     */
    PayButtonClickListener(PublishTaskActivity activity, EditText amountInput, TaskTemplateBean.Template template, CommonDialog dialog) {
        this.activity = activity;
        this.amountInput = amountInput;
        this.template = template;
        this.dialog = dialog;
    }

    static {
        initJoinPoint();
    }

    static final void handleClick(PayButtonClickListener listener, View v, JoinPoint joinPoint) {
        String amount = listener.amountInput.getText().toString();
        if (!TextUtils.isEmpty(amount)) {
            int amountInt;
            try {
                amountInt = Integer.valueOf(amount).intValue();
            } catch (NumberFormatException e) {
                // Integer.valueOf fails either on a non-digit, which is rethrown, or on an
                // all-digit value beyond int range, which is clamped. For example, "99999999999"
                // becomes Integer.MAX_VALUE and lands in the upper-limit branch.
                if (!TextUtils.isDigitsOnly(amount)) {
                    throw e;
                }
                amountInt = Integer.MAX_VALUE;
            }
            // The accepted range is 520 to 10000000 inclusive. "519" gives the lower-limit
            // warning, "520" and "10000000" go to confirmation, and "10000001" gives the upper
            // one. "-5" parses and also gets the lower-limit warning.
            if (amountInt < 520) {
                listener.activity.showDiamondCountWarning(false);
            } else if (amountInt > 10000000) {
                listener.activity.showDiamondCountWarning(true);
            } else {
                // The raw text is passed on, not the parsed int, so "0600" reaches the
                // confirmation and the insert request as "0600".
                listener.activity.showWarningDialog(amount, listener.template.getTitle(), listener.template.getId(), listener.dialog);
            }
        } else {
            // Empty input only shows a toast, and the amount dialog stays open.
            ToastUtil.showLongToastDefault("请输入赏金数");
        }
    }

    // The click body runs through the anti-shake aspect, which drops repeated clicks.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            // Order must match PayButtonClickClosure.run's casts: listener, view, join point.
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new PayButtonClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
