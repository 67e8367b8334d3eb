package com.valdavel.framework;

import android.app.Activity;

import com.valdavel.framework.util.LogUtil;

/**
 * Logs each activity that enters or leaves ActivityStack, with the stack size after the change.
 */
public class ActivityWatcher {

    private static final String TAG = "ActivityWatcher";

    public static void onPush(Activity activity) {
        LogUtil.debugTag(TAG, "push " + activity.getClass().getSimpleName() + ", size " + ActivityStack.getActivityCount());
    }

    public static void onPop(Activity activity) {
        LogUtil.debugTag(TAG, "pop " + activity.getClass().getSimpleName() + ", size " + ActivityStack.getActivityCount());
    }
}
