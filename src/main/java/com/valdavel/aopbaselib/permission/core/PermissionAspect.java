/*
 * AspectJ advice that wraps each method annotated with @Permission. It takes the running object as
 * the activity, or the top of ActivityStack if that object is not one, and expands group names
 * into individual permissions. If all are held, the method runs at once. Otherwise an explanation
 * dialog appears, and its button sends the request through PermissionActivity. That callback runs
 * the method on grant and shows a settings prompt on a permanent denial. On a cancel it shows a
 * toast or reflectively calls @PermissionCanceled methods on the target.
 */
package com.valdavel.aopbaselib.permission.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.valdavel.aopbaselib.permission.PermissionActivity;
import com.valdavel.aopbaselib.permission.PermissionDialog;
import com.valdavel.aopbaselib.permission.annotation.Permission;
import com.valdavel.aopbaselib.permission.annotation.PermissionCanceled;
import com.valdavel.aopbaselib.permission.bean.CancelBean;
import com.valdavel.aopbaselib.permission.callback.ClickCallback;
import com.valdavel.aopbaselib.permission.util.JumpSettingUtils;
import com.valdavel.aopbaselib.permission.util.PermissionStringUtils;
import com.valdavel.aopbaselib.permission.util.PermissionUtils;
import com.valdavel.framework.ActivityStack;
import com.valdavel.framework.util.ToastUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * <p>
 * 权限申请切面类
 */
@Aspect
public class PermissionAspect {

    /**
     * Every woven method shares this single instance, so desc is shared as well.
     */
    private static final PermissionAspect INSTANCE = new PermissionAspect();

    /**
     * The one instance the woven call sites (closures built by the compiled advice) call into.
     */
    public static PermissionAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Prefix of the dialog text; getPermissionZH appends the readable permission names after it.
     */
    private String desc = "为了更方便安全的使用秘境。\n请您开启";

    /**
     * 需要申请的权限注解
     */
    private static final String PERMISSION_REQUEST_POINTCUT = "execution(@com.valdavel.aopbaselib.permission.annotation.Permission * *(..))";

    /**
     * 用户选择不再提示的权限注解
     */
    private static final String PERMISSION_DENIED_POINTCUT = "execution(@com.valdavel.aopbaselib.permission.annotation.PermissionDenied * *(..))";

    /**
     * 用户拒绝授权的权限注解
     */
    private static final String PERMISSION_CANCEL_POINTCUT = "execution(@com.valdavel.aopbaselib.permission.annotation.PermissionCanceled * *(..))";

    /**
     * 切面方法，for AspectJ
     * @Aspect 切面注解
     * @Pointcut 切入点注解 ：method-execution，一般指向方法执行处
     * 本类中，被 @Permission 注解的方法会被 hook ，用于执行权限申请的动态逻辑
     */
    @Pointcut(PERMISSION_REQUEST_POINTCUT + " && @annotation(permission)")
    public void requestPermissionMethod(Permission permission) {}

    /**
     * 切面实现方法，在方法被调用的时候会被执行
     *
     * @param joinPoint joinPoint
     * @param permission permission
     */
    @Around("requestPermissionMethod(permission)")
    public void aroundJoinPoint(final ProceedingJoinPoint joinPoint,Permission permission) {
        Activity activity;
        // getThis is the object whose annotated method is running; it is null for static methods,
        // which then fall back to the top activity.
        Object e = joinPoint.getThis();
        if (e instanceof Activity) {
            activity = (Activity) e;
        } else {
            activity = ActivityStack.getTopActivity();//有的不在activity中用application调用，无法申请权限。
        }

        // Returning here skips proceed, so the annotated method body never runs.
        if (activity == null || permission == null ||
            permission.value().length == 0) {
            return;
        }

        List<String> permissions = new ArrayList<>();
        // A group name is replaced by its member permissions; any other string is kept as given.
        for (String per : permission.value()) {
            if (PermissionStringUtils.getPermissionGroup(per) != null) {
                permissions.addAll(Arrays.asList(PermissionStringUtils.getPermissionGroup(per)));
            } else {
                permissions.add(per);
            }
        }

        // Reached only when every value expands to an empty group.
        if (permissions.size() == 0) {
            return;
        }
        //已有权限
        if (PermissionUtils.hasSelfPermissions(activity, permissions.toArray(new String[permissions.size()]))) {
            // 已有权限
            try {
                // Exceptions from the wrapped method are printed here and do not reach the caller.
                joinPoint.proceed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            // A dialog can't be shown on a finishing activity; in that case the method is silently
            // skipped.
            if(!activity.isFinishing()) {
                // With an empty customTips and value {CAMERA}, the text is desc followed by the
                // quoted readable name and a final full stop.
                String showDes = TextUtils.isEmpty(permission.customTips())? desc + getPermissionZH(permission.value()):permission.customTips();
                // activity is assigned in two branches, so it is not effectively final; this copy
                // is what the anonymous class captures.
                Activity finalActivity = activity;
                PermissionDialog.showPermissionDialog(activity,permission.force(), showDes, new ClickCallback() {
                    @Override
                    public void onClick() {
                        // The permission request starts only once the user taps the dialog's
                        // positive button.
                        requestPermission(finalActivity,joinPoint,permission);
                    }
                });
            }
        }
    }

    /**
     * 申请权限
     */
    private void requestPermission(Activity activity, ProceedingJoinPoint joinPoint, Permission permission){
        List<String> permissions = new ArrayList<>();
        // The target is the object whose declared methods are searched for @PermissionCanceled
        // below.
        Object object = joinPoint.getTarget();
        // Group names expand to their member permissions; any other string is requested as given.
        for (String per : permission.value()) {
            if(PermissionStringUtils.getPermissionGroup(per) != null){
                permissions.addAll(Arrays.asList(PermissionStringUtils.getPermissionGroup(per)));
            } else {
                permissions.add(per);
            }
        }

        if (permissions.size() == 0) {
            return;
        }

        //申请权限
        PermissionActivity.requestPermission(activity, permissions.toArray(new String[0]), permission.requestCode(), new IPermission() {
            // This may run long after aroundJoinPoint has returned, once PermissionActivity
            // reports the grant.
            @Override
            public void permissionGranted() {
                try {
                    joinPoint.proceed();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void permissionDenied(int requestCode, List<String> denyPermissions) {
                // The settings prompt appears for denials under the annotation's request code.
                if(requestCode == permission.requestCode()){ //不在同意时
                    //拒绝
                    String showDes = desc + getPermissionZH(permission.value()) + "\n\n请在设置-应用-秘境-权限中开启相关权限。";
                    // Explains that the permissions were denied; the button opens the matching
                    // settings page.
                    PermissionDialog.showPermissionDialog(activity,permission.force(), showDes, new ClickCallback() {
                        @Override
                        public void onClick() {
                            //跳转设置页
                            if (denyPermissions.size() == 1 && Settings
                                    .ACTION_MANAGE_OVERLAY_PERMISSION.equals(denyPermissions.get(0))) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent dialogIntent = new Intent(
                                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                    dialogIntent.setData(Uri.parse("package:" + activity.getPackageName()));
                                    activity.startActivityForResult(dialogIntent, 0);
                                }
                            } else {
                                JumpSettingUtils.jumpPermissionPage(ActivityStack.getTopActivity());
                            }
                        }
                    });
                }
            }

            @Override
            public void permissionCanceled(int requestCode, List<String> cancelPermissions) {
                // When defaultProcess is false, this reflective lookup replaces the toast.
                if (!permission.defaultProcess()) {
                    //执行自定义的权限拒绝时操作的方法
                    Method[] methods = object.getClass().getDeclaredMethods();
                    // getDeclaredMethods covers only the target's own class, not inherited
                    // methods.
                    if (methods.length == 0) {
                        return;
                    }
                    for (Method method : methods) {
                        // Each annotated one-parameter method gets a CancelBean carrying the
                        // request code from PermissionActivity.
                        if (method.isAnnotationPresent(PermissionCanceled.class)) {
                            //设置private方法可以访问
                            method.setAccessible(true);
                            // An annotated method without exactly one parameter ends the whole
                            // scan, so annotated methods after it are not called.
                            if (method.getParameterTypes().length != 1) {
                                return;
                            }
                            PermissionCanceled annotation = method.getAnnotation(PermissionCanceled.class);
                            if (annotation == null) {
                                return;
                            }
                            CancelBean cancelBean = new CancelBean();
                            cancelBean.setRequestCode(requestCode);
                            // Invocation failures are printed, and the scan goes on to the next
                            // method.
                            try {
                                //反射调用带 CancelBean 参数的方法
                                method.invoke(object, cancelBean);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    //使用默认逻辑
                    ToastUtil.showLongToastDefault("权限被拒绝,该功能无法正常使用!");
                }
            }
        });
    }

    /**
     * Maps each raw value to its readable name plus a suffix. The HashSet merges duplicates, so
     * two permissions with the same name print once, in set order rather than input order. For
     * names A and B it builds "A…"、"B…"、, drops the last 、 and adds 。.
     */
    private static String getPermissionZH(String[] per) {
        // An empty array gives an empty string, so no names are appended.
        if(per.length == 0){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Set<String> perZH = new HashSet<>();
        //权限组去重
        for(int i =0;i<per.length;i++){
            if(PermissionStringUtils.getPermissionZH(per[i]) != null){
                perZH.add(PermissionStringUtils.getPermissionZH(per[i]) + "权限");
            }
        }
        for (String w : perZH) {
            sb.append("\"")
                    .append(w)
                    .append("\"、");
        }
        // When no value has a readable name, the result is empty rather than a lone full stop.
        if(sb.length() == 0){
            return "";
        }
        return sb.substring(0,sb.length() - 1) + "。";
    }
}
