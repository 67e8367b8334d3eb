package com.valdavel.aopbaselib.clickAntiShake.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注的点击方法做防抖处理（500ms 内同一 View 只响应一次）
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface AntiShake {
}
