package com.valdavel.aopbaselib.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 权限申请注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Permission {
    /**
     * @return 需要请求的权限组
     */
    String[] value();

    /**
     * @return 请求权限时返回的 code 用以区分是哪一次的权限回调
     */
    int requestCode() default 1001;

    /**
     * 是否需要强制弹窗（弹窗不可取消）
     */
    boolean force() default false;

    /**
     * 自定义弹窗内容
     */
    String customTips() default "";

    /**
     * 是否使用默认的权限被拒绝逻辑,
     * false:使用自定义方法,需要在同一个class中创建一个有PermissionCanceled注解的方法，否则不生效！
     */
    boolean defaultProcess() default true;

}
