/*
 * Runs any method annotated with CheckLogin only when the stored boolean under "isLogin" is true;
 * otherwise the call returns without running the method body.
 */
package com.valdavel.aopbaselib.loginCheck.core;

import com.valdavel.aopbaselib.loginCheck.annotation.CheckLogin;
import com.valdavel.framework.util.SpUtil;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class LoginCheckAspect {
    @Pointcut(LOGIN_CHECK_POINTCUT)
    public void checkLoginPointCut(CheckLogin checkLogin) {
    }

    private static final String LOGIN_CHECK_POINTCUT = "execution(@com.valdavel.aopbaselib.loginCheck.annotation.CheckLogin * *(..)) && @annotation(checkLogin)";

    @Around("checkLoginPointCut(checkLogin)")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, CheckLogin checkLogin) throws Throwable {
        // SpUtil is queried on each call, and when it gives false nothing tells the caller that
        // the method was skipped.
        boolean isLogin = SpUtil.getBoolean2("isLogin");
        if (isLogin) {
            joinPoint.proceed();
        }
    }
}
