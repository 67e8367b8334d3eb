/*
 * Holds process-wide state for the app: the Application instance, an ObjectBox store built once in
 * onCreate, and a count of started activities. onCreate records the instance, installs a global
 * RxJava error handler that only prints stack traces, builds the store and registers lifecycle
 * callbacks. The static getters return null before onCreate has run.
 */
package com.valdavel.framework.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.valdavel.framework.dao.dbBeans.MyObjectBox;

import io.objectbox.BoxStore;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class BaseApplication extends Application {

    /**
     * Built once in onCreate and shared through getBoxStore and boxStore.
     */
    private static BoxStore sBoxStore;
    private static BaseApplication sInstance;
    /**
     * Goes up on every activity start and down on every stop, so 0 means no activity is started.
     * For example, starting screen A and then B, then stopping A, leaves 1. setAppCount overwrites
     * it directly.
     */
    private int appCount = 0;

    public int getAppCount() {
        return appCount;
    }

    public void setAppCount(int appCount) {
        this.appCount = appCount;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // RxJava passes errors that have no subscriber to handle them to this handler instead of
        // the thread's uncaught-exception handler. The raw Consumer type is why accept casts its
        // argument to Throwable.
        RxJavaPlugins.setErrorHandler(new Consumer() {
            public void handleError(Throwable e) throws Exception {
                e.printStackTrace();
            }

            @Override
            public void accept(Object throwable) throws Exception {
                handleError((Throwable) throwable);

            }
        });
        // The store is built with the application context and lives for the whole process.
        sBoxStore = MyObjectBox.builder()
                .androidContext(this)
                .build();
        registerLifecycleCallbacks();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static BoxStore getBoxStore() {
        return sBoxStore;
    }

    /**
     * Returns the instance recorded in onCreate, so it is null before that point.
     */
    public static Context getAppContext() {
        return sInstance;
    }

    public BoxStore boxStore() {
        return getBoxStore();
    }

    public Application get() {
        return this;
    }

    /**
     * Only the start and stop callbacks do anything; they keep appCount up to date.
     */
    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                appCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
}
