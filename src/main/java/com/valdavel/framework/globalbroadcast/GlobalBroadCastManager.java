/*
 * Shows queued gift broadcasts one at a time as a sliding banner over whichever non-excluded
 * activity is in front. Beans published on Rx2Bus reach enqueue on the main thread. enqueue keeps
 * them only while an activity is current and the app count is positive, and starts the display
 * loop if none is running. showNext polls one bean per pass and binds it to a
 * GlobalBroadCastLayout added to the activity's content frame; the layout's end callback calls
 * showNext again until the queue is empty. ActivityTracker moves the host on resume, detaches the
 * banner on pause and resets once the app leaves the foreground; init must run before enqueue or
 * reset, which use the queue it creates.
 */
package com.valdavel.framework.globalbroadcast;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.valdavel.framework.ActivityStack;
import com.valdavel.framework.base.BaseApplication;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.globalbroadcast.bean.GlobalBean;
import com.valdavel.framework.globalbroadcast.callback.LayoutCallback;
import com.valdavel.framework.globalbroadcast.widget.GlobalBroadCastLayout;
import com.valdavel.framework.util.AnalyticsUtil;
import com.valdavel.framework.util.HandlerUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * FIFO实现
 */

public class GlobalBroadCastManager {

    /**
     * Host whose content frame holds the banner; set when a non-excluded activity resumes and
     * cleared when it is destroyed. While it is null, enqueue drops every bean.
     */
    private Activity currentActivity;

    private Queue<GlobalBean> pendingBeans; //待展示的礼物数据队列

    /**
     * Static so activities can be excluded before init. Holds canonical class names and keeps
     * duplicates, so each exclude needs its own include to undo.
     */
    private static ArrayList<String> excludedActivities;    //排除掉的Activity

    boolean initialized = false;

    /**
     * Cleared when showNext finds the queue empty or no usable activity, or by reset; while set,
     * enqueue only appends.
     */
    private boolean busy = false;  //表示是否正在循环展示数据

    /**
     * The single attached banner; null means the next bean gets a freshly built one on the current
     * activity.
     */
    private GlobalBroadCastLayout broadCastLayout;

    private static GlobalBroadCastManager instance = null;

    private GlobalBroadCastManager() {
    }

    public static GlobalBroadCastManager getInstance() {
        if (instance == null) {
            instance = new GlobalBroadCastManager();
        }
        return instance;
    }

    /**
     * Runs once; later calls are ignored. The queue is created before subscribing because incoming
     * beans go straight into it. The exclusion list is created only if missing, so classes excluded
     * before init are kept.
     */
    public void init(Application application) {
        if (!initialized) {
            if (excludedActivities == null) {
                excludedActivities = new ArrayList<>();
            }
            pendingBeans = new LinkedList<>();
            application.registerActivityLifecycleCallbacks(new ActivityTracker()); //跟踪Activity生命周期
            subscribeBeans();  //订阅全服礼物显示数据
            initialized = true;
        }
    }

    /**
     * observeOn moves bus events to the main thread, so enqueue runs there for every bean from
     * this subscription.
     */
    private void subscribeBeans() {
        Rx2Bus.getInstance().toObservable(GlobalBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GlobalBean>() {
                    @Override
                    public void accept(GlobalBean globalBean) throws Exception {
                        onBeanReceived(globalBean);
                    }

                    public void onBeanReceived(GlobalBean globalBean) throws Exception {
                        if (globalBean != null) {
                            enqueue(globalBean);
                        }
                    }
                });
    }


    /**
     * Releases the listener before hide, because ending the animators fires their end callbacks
     * and would otherwise call onEnd and restart showNext. The field is nulled so the next bean
     * builds a new layout; any exception is only recorded as an analytics event.
     */
    private void removeLayout(Activity activity) {
        try {
            if (broadCastLayout != null) {
                FrameLayout rootView = (FrameLayout) activity.findViewById(android.R.id.content);
                if (rootView != null) {
                    AnalyticsUtil.trackPageView(currentActivity,"globalStepRemoveFirst");
                    rootView.removeView(broadCastLayout);
                    AnalyticsUtil.trackPageView(currentActivity,"globalStepRemoveSecond");
                }
                broadCastLayout.releaseListener();
                broadCastLayout.hide();
                broadCastLayout.setVisibility(View.GONE);
                broadCastLayout = null;
            }
        }catch (Exception e){
            AnalyticsUtil.trackPageView(currentActivity,"globalStepRemoveException");
        }

    }

    /**
     * The activity is captured at call time, so later changes to currentActivity do not redirect
     * the removal.
     */
    public void scheduleRemoveLayout(final Activity activity) {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeLayout(activity);
            }
        });
    }

    /**
     * Example: beans A and B arrive back to back. A is offered and, with busy false, showNext
     * starts and busy becomes true; B is only offered. When A ends, onEnd calls showNext, which
     * polls B; after B, poll returns null and the loop stops.
     */
    public void enqueue(GlobalBean globalBean) {

        // Beans that arrive with no current activity or a zero app count are discarded, not held
        // for later.
        if (!isAppInForeground()) {
            return;
        }

        if (globalBean != null) {
            pendingBeans.offer(globalBean);
            if (!busy) {   //未在展示时开始循环取出数据
                showNext();
                busy = true;
            }
        }
    }


    private void showNext() {
        try {
            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final GlobalBean bean = pendingBeans.poll();

                    // With no host, the top of ActivityStack is adopted; if there is none or it is
                    // excluded, the whole queue is dropped and the loop ends.
                    if (currentActivity == null) {
                        currentActivity = ActivityStack.getTopActivity();
                        if (currentActivity == null ||excludedActivities.contains(currentActivity.getClass().getCanonicalName())) {
                            pendingBeans.clear();
                            busy = false;
                            return;
                        }
                    }

                    if (bean != null && currentActivity != null) {
                        // An existing banner is scheduled for removal first; the null check below
                        // then builds a new one if that removal has already cleared the field.
                        if (broadCastLayout != null) {
                            scheduleRemoveLayout(currentActivity);
                        }
                        if (broadCastLayout == null) {
                            broadCastLayout = new GlobalBroadCastLayout(currentActivity);
                            broadCastLayout.setListener(new LayoutListener());
                            FrameLayout rootView = (FrameLayout) currentActivity.findViewById(android.R.id.content);
                            AnalyticsUtil.trackPageView(currentActivity,"globalStepfirst");
                            if (rootView != null) {
                                rootView.addView(broadCastLayout);
                                AnalyticsUtil.trackPageView(currentActivity,"globalStepSecond");
                            }
                        }
                        broadCastLayout.bindBean(bean);
                        broadCastLayout.show();
                    } else {    //退出循环显示View
                        // Empty queue: detach the banner and clear busy so the next enqueue
                        // restarts the loop.
                        scheduleRemoveLayout(currentActivity);
                        busy = false;
                    }
                }
            });
        }catch (Exception e){
            AnalyticsUtil.trackPageView(currentActivity,"globalStepException");
        }

    }

    /**
     * Keyed by class name, so every instance of that activity class is excluded.
     */
    public static void excludeActivity(Activity activity) {
        if (activity != null) {
            if (excludedActivities == null) {
                excludedActivities = new ArrayList<>();
            }
            excludedActivities.add(activity.getClass().getCanonicalName());
        }
    }

    public static void includeActivity(Activity activity) {
        if (activity != null) {
            if (excludedActivities != null) {
                excludedActivities.remove(activity.getClass().getCanonicalName());
            }
        }

    }

    // 判断程序是否在前台
    private boolean isAppInForeground() {
        // Requires the host's Application to be a BaseApplication.
        return currentActivity != null && ((BaseApplication) currentActivity.getApplication()).getAppCount() > 0;
    }


    /**
     * 清理队列
     */
    public void reset() {
        pendingBeans.clear();
        scheduleRemoveLayout(currentActivity);
        busy = false;
    }

    class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }


        @Override
        public void onActivityResumed(Activity activity) {
            // A non-excluded activity becomes the host and showNext resumes draining, or with an
            // empty queue detaches the banner. An excluded one keeps the old host but drops
            // pending beans.
            if (activity != null && !excludedActivities.contains(activity.getClass().getCanonicalName())) {
                currentActivity = activity;
                showNext();
            } else {
                pendingBeans.clear(); //清空队列
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity != null && !excludedActivities.contains(activity.getClass().getCanonicalName())) {
                scheduleRemoveLayout(activity);
            }

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Resets only once no activity counts as foreground, so moving between the app's own
            // screens keeps the queue.
            if (!isAppInForeground()) {
                reset();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Only the host's reference is cleared, so showNext falls back to ActivityStack's top.
            if (activity == currentActivity) {
                currentActivity = null;
            }
        }
    }

    class LayoutListener implements LayoutCallback {

        @Override
        public void onStart() {

        }

        /**
         * Runs after the fade ends or when either animator is cancelled, chaining straight into
         * the next bean.
         */
        @Override
        public void onEnd() {
            // busy stays set while showNext runs; showNext sets it false when the queue is
            // empty.
            busy = true;
            showNext();
        }
    }

}
