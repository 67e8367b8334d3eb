package com.valdavel.aopbaselib.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 用户拒绝授权（未选择不再提示）时的权限回调注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionCanceled {

    /**
     * @return 请求权限时返回的 code 用以区分是哪一次的权限回调
     */
    int requestCode() default 1001;
}
