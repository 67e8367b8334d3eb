/*
 * Wraps each execution of View.OnClickListener.onClick, and of the support library's XML onClick
 * listener, so that repeat clicks on the same view within 500 ms are dropped. Methods marked with
 * Ignore, and calls whose first argument is not a View, run unchanged. Otherwise the time of the
 * last accepted click is stored as a tag on the view itself, so each view keeps its own window.
 */
package com.valdavel.aopbaselib.clickAntiShake.core;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.valdavel.aopbaselib.R;
import com.valdavel.aopbaselib.clickAntiShake.annotation.Ignore;
import com.valdavel.framework.util.LogUtil;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * desc:防止点击抖动
 */

@Aspect
public class AntiShakeAspect {
    private static final String TAG = "AntiShakeAspect";

    private static final AntiShakeAspect INSTANCE = new AntiShakeAspect();

    /**
     * The one instance the woven call sites (closures built by the compiled advice) call into.
     */
    public static AntiShakeAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * 对于使用OnClickListener的情况
     */
    @Pointcut(ANTI_SHAKE_NORMALCLICK_POINTCUT)
    public void normalClickPointCut() {
    }

    private static final String ANTI_SHAKE_NORMALCLICK_POINTCUT = "execution(* android.view.View.OnClickListener.onClick(..))";


    /**
     * 用于xml的点击事件
     */
    @Pointcut(ANTI_SHAKE_xmlCLICK_POINTCUT)
    public void xmlClickPointCut() {

    }

    private static final String ANTI_SHAKE_xmlCLICK_POINTCUT = "execution(* android.support.v7.app.AppCompatViewInflater.DeclaredOnClickListener.onClick(..))";  //包名需要在V7包下面

    @Around("normalClickPointCut() || xmlClickPointCut()")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        // This flag separates errors in this advice from errors in the click handler: an error
        // thrown before proceed is logged and the handler still runs once in the catch block,
        // while an error from the handler itself is rethrown after logging.
        boolean proceeded = false;
        try {
            Signature signature = joinPoint.getSignature();
            //注解，过滤的情况
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                if (method != null && method.getAnnotation(Ignore.class) != null) {
                    Log.d(TAG, "ignore this method");
                    proceeded = true;
                    joinPoint.proceed();
                    return;
                }
            }
            //参数过滤的情况
            View view = getViewFromArgs(joinPoint.getArgs());
            //过滤不认识的情况,
            if (view == null) {
                Log.d(TAG, "unknown type method");
                proceeded = true;
                joinPoint.proceed();
                return;
            }
            // The first click on a view finds null here; a value under this key that is not a Long
            // throws, which lands in the catch block and lets the click through.
            Long timeTag = (Long) view.getTag(SINGLE_CLICK_KEY);
            //是否为第一次点击 ,或者是否合法
            if (timeTag == null || antiShakeCheck(timeTag)) {
                LogUtil.debugTag(TAG, "the click event is useful");
                // Only accepted clicks reset the stamp, so the window counts from the last click
                // that ran, not from the last tap.
                view.setTag(SINGLE_CLICK_KEY, SystemClock.elapsedRealtime());
                proceeded = true;
                joinPoint.proceed();
            } else {
                Log.e(TAG, "the click event is unUseful");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Log.e(TAG, "" + throwable.getMessage());
            if (proceeded) {
                throw throwable;
            }
            joinPoint.proceed();
        }
    }

    /**
     * View.setTag with a key needs an id resource, so a string resource id serves as the unique
     * tag key.
     */
    private static final int SINGLE_CLICK_KEY = R.string.aop_anti_shake_tag_key;

    private View getViewFromArgs(Object[] args) {
        if (null != args && args.length > 0) {
            Object obj = args[0];
            if (obj instanceof View) {
                return (View) obj;
            }
        }
        return null;
    }

    private boolean antiShakeCheck(long lastClickTime) {
        // elapsedRealtime counts from boot and ignores wall clock changes. Example: last accepted
        // at 1000 ms, a tap at 1300 gives 300, under 500, so it is dropped; a tap at 1600 gives
        // 600 and runs.
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return false;
        }
        return true;
    }
}
