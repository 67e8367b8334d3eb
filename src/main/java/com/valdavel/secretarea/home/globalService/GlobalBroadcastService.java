/*
 * Polls the server every 40 seconds for global broadcast messages and posts each one to Rx2Bus for
 * screens to consume. Polling runs only while BaseApplication reports at least one counted
 * activity. It stops, and the service stops itself, when the stored "useruuid" is empty or differs
 * from the one passed to start. refreshDisposable is the single handle to the running interval;
 * each path that starts a new timer disposes the old one first. The timer restarts on a
 * RefreshGlobalBroadcastEvent, or when an activity starts while no timer exists.
 */
package com.valdavel.secretarea.home.globalService;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.valdavel.framework.base.BaseApplication;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.globalbroadcast.bean.GlobalBean;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.SpUtil;
import com.valdavel.secretarea.api.GlobalBroadcastApi;
import com.valdavel.secretarea.event.RefreshGlobalBroadcastEvent;
import com.valdavel.secretarea.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GlobalBroadcastService extends Service {

    /**
     * Set from the start intent's "useruuid" extra; an intent without extras leaves the previous
     * value in place, which is null on the first start.
     */
    private String userUuid;
    /**
     * Handle to the current 40 s interval; null means no timer is running, which onActivityStarted
     * uses to decide whether to start one.
     */
    private Disposable refreshDisposable;
    private Disposable refreshEventDisposable;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 每次startService都会重新走此方法，然后去取一次消息列表，供各个界面使用
     * 外部通过Rx2BUs订阅此方法推送出来的对应消息类消息即可
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                userUuid = bundle.getString("useruuid");
            }
        }
        // Each start replaces the lifecycle callbacks, the timer and the event subscription, so
        // repeated startService calls do not stack duplicates.
        registerLifecycleCallbacks();
        startTimer();
        subscribeRefreshEvent();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 订阅刷新事件，并重新启动定时器
     */
    private void subscribeRefreshEvent() {
        if (refreshEventDisposable != null) {
            refreshEventDisposable.dispose();
        }
        // Each refresh event disposes the running timer and starts a fresh one, so a fetch happens
        // at once instead of waiting for the next 40 s tick.
        refreshEventDisposable = Rx2Bus.getInstance().toObservable(RefreshGlobalBroadcastEvent.class)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<RefreshGlobalBroadcastEvent>() {
                    @Override
                    public void accept(RefreshGlobalBroadcastEvent refreshGlobalBroadcastEvent) throws Exception {
                        if (refreshDisposable != null) {
                            refreshDisposable.dispose();
                        }
                        startTimer();
                    }
                });
    }

    /**
     * 定时器一定要在app后台时销毁，前台时创建，节省资源，避免无用请求
     */
    private void registerLifecycleCallbacks() {
        if (lifecycleCallbacks != null) {
            getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        // Only onActivityStarted and onActivityStopped do any work: a start recreates a missing
        // timer, and a stop that leaves the app in the background disposes the timer and nulls it
        // so a later start can recreate it.
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (refreshDisposable == null) {
                    startTimer();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (!isAppInForeground()) {
                    if (refreshDisposable != null) {
                        refreshDisposable.dispose();
                        refreshDisposable = null;
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 此处判断的是整个app的状态
     */
    private boolean isAppInForeground() {
        // The cast requires the application class to extend BaseApplication, otherwise this throws
        // ClassCastException.
        BaseApplication application = (BaseApplication) getApplication();
        if (application.getAppCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        // Disposing first keeps at most one interval ticking.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        // Initial delay 0 and period 40 s: ticks arrive at 0 s, 40 s, 80 s and so on. The handle
        // is captured in doOnSubscribe, before the first tick, so a fetch on the very first tick
        // can already dispose it.
        Observable.interval(0, 40, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        refreshDisposable = disposable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        fetchGlobalBroadcast();
                    }
                });
    }

    /**
     * 用户状态无效，则停止定时器
     */
    private boolean isUserValid() {
        // Valid only when the stored "useruuid" is non-empty and equals userUuid; in either
        // failing case the timer is disposed and stopSelf is called, so this check also shuts the
        // service down.
        String m = SpUtil.getString2("useruuid");
        if (!StringUtils.isEmpty(m)) {
            if (StringUtils.equalsText(m, userUuid)) {
                return true;
            } else {
                if (refreshDisposable != null) {
                    refreshDisposable.dispose();
                    refreshDisposable = null;
                }
                stopSelf();
                return false;
            }
        } else {
            if (refreshDisposable != null) {
                refreshDisposable.dispose();
                refreshDisposable = null;
            }
            stopSelf();
            return false;
        }
    }

    /**
     * 定时去获取广播通知
     */
    private void fetchGlobalBroadcast() {
        // When the app is in the background the timer is disposed and nulled and no request is
        // made; onActivityStarted brings it back.
        if (!isAppInForeground()) {
            if (refreshDisposable != null) {
                refreshDisposable.dispose();
                refreshDisposable = null;
            }
            return;
        }
        // A matching user who is not logged in only skips this tick; the timer keeps running.
        if (isUserValid() && DeviceInfo.isLoggedIn()) {
            unListGlobalBroadcast(DeviceInfo.getUserId());
        }
    }

    /**
     * 获取广播后将所有广播派发出去
     */
    private void unListGlobalBroadcast(String userId) {
        // A new request is made on every tick. Results come back on the main thread, and each
        // GlobalBean of a list that CollectionUtils.isNotEmpty accepts is posted separately, in
        // list order.
        GlobalBroadcastApi serverService = ServiceFactory.getInstance().getService(GlobalBroadcastApi.class);
        serverService.getMessage(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<List<GlobalBean>>() {
                    @Override
                    public void onSuccess(List<GlobalBean> globalBeans) {
                        if (CollectionUtils.isNotEmpty(globalBeans)) {
                            for (GlobalBean globalBean : globalBeans) {
                                Rx2Bus.getInstance().post(globalBean);
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the event subscription, the lifecycle callbacks and the timer, so no tick or
        // event can reach the service after it is destroyed.
        if (refreshEventDisposable != null) {
            refreshEventDisposable.dispose();
            refreshEventDisposable = null;
        }
        if (lifecycleCallbacks != null) {
            getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The uuid goes under the same "useruuid" key that onStartCommand reads, and polling continues
     * only while the stored "useruuid" read through SpUtil matches it.
     */
    public static void start(Activity mContext, String uuid) {
        Intent service = new Intent(mContext, GlobalBroadcastService.class);
        Bundle data = new Bundle();
        data.putString("useruuid", uuid);
        service.putExtras(data);
        mContext.startService(service);
    }

    public static void stop(Activity mContext) {
        Intent toStop = new Intent(mContext, GlobalBroadcastService.class);
        mContext.stopService(toStop);
    }
}
