/*
 * AspectJ around-closure: run ignores its args and calls MediaContentFragment$2.clickAroundBody
 * with state[0], the View in state[1] and the JoinPoint in state[2], then returns null.
 */
package com.valdavel.secretarea.home.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 环绕通知的闭包，用保存的状态转调原方法体
 */

public class MediaContentClickAdvice extends AroundClosure {
    public MediaContentClickAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        MediaContentFragment$2.clickAroundBody((MediaContentFragment$2)state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
