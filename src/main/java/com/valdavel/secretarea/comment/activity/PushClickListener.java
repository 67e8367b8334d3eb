/*
 * Handles taps on the title bar's publish button by sending each click through AntiShakeAspect's
 * around advice instead of running it directly. A join-point descriptor is built once for the
 * class. Each click packs the listener, view and join point into a ClickClosure, and handleClick
 * runs only if the aspect proceeds. handleClick reads the activity's package-private taskId and
 * mEtContent.
 */
package com.valdavel.secretarea.comment.activity;

import android.text.TextUtils;
import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.util.ToastUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 使用AspectJ进行防重点击
 */
class PushClickListener implements View.OnClickListener {

    /**
     * Shared by every instance and set by the static initializer before any click, because makeJP
     * needs it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final UploadCommentActivity activity;

    static
    {
        initStaticPart();
    }

    PushClickListener(UploadCommentActivity activity){
        this.activity = activity;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("UploadCommentActivity.java", PushClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.comment.activity.UploadCommentActivity$1", "android.view.View", "v", "", "void"), 152);
    }

    @Override
    public void onClick(View v) {
        try {
            // Both the this and target slots hold the listener; v is the single argument the
            // aspect sees.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AntiShakeAspect antiShakeAspect = AntiShakeAspect.aspectOf();
            Object[] state = new Object[]{this, v, joinPoint};
            // Nothing here calls handleClick directly; it is reached only through the closure's
            // run when the aspect proceeds.
            antiShakeAspect.aroundJoinPoint(new ClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Task mode skips the text check because setDefaultView hides the text box then. Comment mode
     * needs text, but whitespace-only text passes, since isEmpty only checks the length. Whether
     * media is attached is checked later, in startUploadFile.
     */
    static final void handleClick(PushClickListener listener, View v, JoinPoint joinPoint) {
        if(!TextUtils.isEmpty(listener.activity.taskId)){
            listener.activity.startUploadFile();
        }else if(!TextUtils.isEmpty(listener.activity.mEtContent.getText().toString())) {
            //点击的时候进行上传操作
            listener.activity.startUploadFile();
        } else {
            ToastUtil.showLongToastDefault("发布的文本不能为空!");
        }

    }

    //原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to the erased T lets any Throwable, checked or not, leave onClick
        // unwrapped; the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
