/*
 * Click listener for the save button of EditCommonInfoActivity. It trims the input, ignores empty
 * text, sends a nickname through a confirm dialog and saves any other field straight away. As in
 * the other listeners here, onClick passes the click to AntiShakeAspect, and advise holds the
 * actual steps.
 */
package com.valdavel.secretarea.mine.activity;

import android.text.TextUtils;
import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.mine.profile.PersonInfoKeys;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EditCommonInfoActivitySaveInfoClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStatic = null;
    final EditCommonInfoActivity activity;

    static {
        initJoinPoint();
    }

    EditCommonInfoActivitySaveInfoClickListener(EditCommonInfoActivity activity) {
        this.activity = activity;
    }

    static final void advise(EditCommonInfoActivitySaveInfoClickListener advice, View view, JoinPoint joinPoint) {
        // Trimming makes input of spaces only count as empty, and "  Tom " is saved or confirmed
        // as "Tom".
        String content = advice.activity.mEtInput.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            // Only the nickname needs confirmation; profession, signature and any other type go
            // straight to saveInfo.
            if (TextUtils.equals(advice.activity.infoType, PersonInfoKeys.nickNameKey)) {
                advice.activity.showConfirmDialog(content);
            } else {
                advice.activity.saveInfo(content);
            }
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this, view);
            // The listener, view and join point are wrapped in a closure and handed to
            // AntiShakeAspect's around advice instead of running advise directly here.
            AntiShakeAspect.aspectOf().aroundJoinPoint(new SaveInfoClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping; the return type only lets
     * the caller write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T)throwable;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("EditCommonInfoActivity.java", EditCommonInfoActivitySaveInfoClickListener.class);
        joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.mine.activity.EditCommonInfoActivitySaveInfoClickListener", "android.view.View", "v", "", "void"), 112);
    }
}
