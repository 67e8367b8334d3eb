/*
 * Sets up the app process at start. When the running process is the app's main process, onCreate
 * configures vendor push channels and the RongIM chat SDK, with its listeners, custom message
 * types and item providers. It also starts crash reporting, analytics, deep links, the X5 web
 * engine, leak detection and a gallery picker. Gallery setup runs on an RxJava io thread, and
 * broadcast setup is posted to run two seconds later. Memory callbacks trim or clear Glide's
 * cache, and attachBaseContext installs MultiDex before onCreate runs.
 */
package com.valdavel.secretarea;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;

import androidx.multidex.MultiDex;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.analysys.AnalysysAgent;
import com.analysys.AnalysysConfig;
import com.analysys.EncryptEnum;
import com.bumptech.glide.Glide;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.microquation.linkedme.android.LinkedME;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.valdavel.framework.ActivityStack;
import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.event.ReceiveGiftEvent;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.base.BaseApplication;
import com.valdavel.framework.globalbroadcast.GlobalBroadCastManager;
import com.valdavel.framework.net.NetConfig;
import com.valdavel.framework.util.HandlerUtils;
import com.valdavel.framework.util.LogUtil;
import com.valdavel.secretarea.chat.ChatExternalModule;
import com.valdavel.secretarea.gift.GiftController;
import com.valdavel.secretarea.linkedme.MiddleActivity;
import com.valdavel.secretarea.utils.GlideImageLoader;
import com.valdavel.secretarea.widget.scntf.SCNtfMessageProvider;

import io.rong.callkit.RongChatPublicImpl;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.SCEmotionMessageItemProvider;
import io.rong.imkit.widget.provider.SCGiftSendedMessageItemProvider;
import io.rong.imkit.manager.InternalModuleManager;
import io.rong.imkit.message.SCEmotionMessage;
import io.rong.imkit.message.SCGiftSendedMessage;
import io.rong.imkit.message.SCMessage;
import io.rong.imkit.message.SCNtfMessage;
import io.rong.imkit.message.SCRemoveSessionMessage;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

public class MainApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // getCurProcessName returns null when no running process matches this pid; equals then
        // yields false, and all of the setup below is skipped, the same as in any non-main
        // process.
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            registerLifecycleCallbacks();
            DebugLogger.switchDebug(true);
        }
    }

    /* 融云SDK相关初始化 */
    private void registerLifecycleCallbacks() {
        // Three of the vendor channels take an id and key pair from string resources; the two
        // enabled with a boolean get no credentials here.
        PushConfig config = new PushConfig.Builder()
                .enableMeiZuPush(getResources().getString(R.string.meizuAppId),
                        getResources().getString(R.string.meizuAppKey))
                .enableOppoPush(getResources().getString(R.string.oppoKey),
                        getResources().getString(R.string.oppoSecret)).enableHWPush(true)
                .enableMiPush(getResources().getString(R.string.xiaomiAppId),
                        getResources().getString(R.string.xiaomiAppKey)).enableVivoPush(true).build();
        initPlaceholder();
        // The push config is handed to RongPushClient before RongIM.init runs.
        RongPushClient.setPushConfig(config);
        RongIM.init(this);
        /**
         * 设置自定义模块
         */
        RongIM.init(() -> setupRongModule());

        RongIM.setConversationClickListener(RongHelper.createConversationClickListener());
        RongIM.setConversationListBehaviorListener(RongHelper.createConversationListListener());
        // A gift that arrives is posted to the chat and call screens, which play its animation.
        RongIM.setOnReceiveMessageListener((message, left) -> {
            if (message.getContent() instanceof SCGiftSendedMessage) {
                SCGiftSendedMessage gift = (SCGiftSendedMessage) message.getContent();
                Rx2Bus.getInstance().post(new ReceiveGiftEvent(message.getTargetId(), gift.getGiftId(), gift.getCount(), gift.getName(), gift.getIcon()));
            }
            // The listener returns false for every message, whether or not it was a gift, and only
            // observes gifts to post them on the bus.
            return false;
        });

        // All registrations share one try block, so if one class fails with
        // AnnotationNotFoundException, the later ones are skipped; the exception is only printed
        // and startup continues.
        try {
            //注册自定义消息类型
            RongIMClient.registerMessageType(SCMessage.class);
            RongIMClient.registerMessageType(SCRemoveSessionMessage.class);
            RongIMClient.registerMessageType(SCNtfMessage.class);
            RongIMClient.registerMessageType(SCGiftSendedMessage.class);
            RongIMClient.registerMessageType(SCEmotionMessage.class);
            //注册消息模板
            RongIM.registerMessageTemplate(new SCNtfMessageProvider());
            RongIM.registerMessageTemplate(new SCGiftSendedMessageItemProvider());
            RongIM.registerMessageTemplate(new SCEmotionMessageItemProvider());
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }

        // Builds the RongHelper singleton, whose constructor registers it as RongIM's user info
        // provider.
        RongHelper.init();
        ConfigFacade.init(this).markReady();
        // The environment is selected first, and the facade is then initialised again with the
        // gateway host read from NetConfig after setEnvironment has run.
        NetConfig.setEnvironment(0, false);
        ConfigFacade.init(this).setApiHost(NetConfig.gatewayHost).markReady();
        //Bugly注册
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        initAnalysys();
        initLinkedMe();
        /*初始化X5*/
        QbSdk.initX5Environment(this, null);
        com.squareup.leakcanary.LeakCanary.install(this);

        // initGallery runs on an io thread so it does not hold up onCreate; the completion action
        // only logs. No error consumer is given, so an exception there reaches RxJava's global
        // error handler instead.
        io.reactivex.Completable.fromAction(() -> initGalleryAsync()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(() -> logAsyncInitDone());
        //初始化全局广播业务
        initBroadcast();
        // Tapping send-gift in the call screen opens the gift flow for that id over whatever
        // activity is on top.
        RongChatPublicImpl.getInstance().setOnSendGiftClickListener(id -> {
            showGiftDialog(id);
        });

    }

    /**
     * Installs ChatExternalModule through InternalModuleManager; this is the callback passed to
     * RongIM.init in registerLifecycleCallbacks.
     */
    private static void setupRongModule() {
        InternalModuleManager.getInstance().setMyModule(new ChatExternalModule());
    }

    private void initGalleryAsync() throws Exception {
        initGallery();
    }

    private static void logAsyncInitDone() throws Exception {
        LogUtil.error("异步初始化结束");
    }

    /**
     * Does nothing unless the top activity is a BaseActivity; otherwise it builds a GiftController
     * for the id, with the fixed arguments 1 and 0L, and asks it to fetch the gift config.
     */
    private static void showGiftDialog(String id) {
        if (ActivityStack.getTopActivity() instanceof BaseActivity) {
            new GiftController((BaseActivity) ActivityStack.getTopActivity(), id, 1, 0L).fetchGiftConfig();
        }
    }


    /**
     * Runs on an io thread, not the main thread (see onCreate). It builds GalleryFinal's theme and
     * function configs and passes them, with a Glide-backed image loader, to GalleryFinal.a.
     */
    private void initGallery() {
        ThemeConfig theme = new ThemeConfig.Builder()
                .a(getResources().getDrawable(R.color.color_000000_100))
                .a(getResources().getColor(R.color.color_000000_100))
                .d(Color.rgb(56, 66, 72))
                .e(Color.rgb(32, 37, 40))
                .b(Color.rgb(56, 66, 72))
                .c(Color.rgb(56, 66, 72))
                .a();

        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .a(true)
                .c(true)
                .b(true)
                .d(true)
                .e(true)
                .f(false)
                .a();
        GlideImageLoader imageLoader = new GlideImageLoader();
        GalleryFinal.a(new CoreConfig.Builder(this, imageLoader, theme)
                .a(functionConfig)
                .a());
    }


    /**
     * The first call creates the LinkedME instance with the key; the next two calls use that same
     * instance, so they must come after it. MiddleActivity's class name is set as the handling
     * activity.
     */
    private void initLinkedMe() {
        LinkedME.getInstance(this, "YOUR_LINKEDME_KEY");
        LinkedME.getInstance().setImmediate(false);
        LinkedME.getInstance().setHandleActivity(MiddleActivity.class.getName());
    }

    /**
     * The agent is configured with the app key, the channel from DeviceInfo, automatic profiles
     * and AES encryption before init. The setters after init then adjust it with debug mode 0,
     * interval 15 and maximum cache 2000.
     */
    private void initAnalysys() {
        AnalysysConfig config = new AnalysysConfig();
        config.setAppKey("YOUR_ANALYSYS_APP_KEY");
        config.setChannel(DeviceInfo.getChannel());
        config.setAutoProfile(true);
        config.setEncryptType(EncryptEnum.AES);

        AnalysysAgent.init(this, config);
        AnalysysAgent.setUploadURL(this, "https://arkcloud-0802-up.analysys.cn");

        AnalysysAgent.setDebugMode(this, 0);

        AnalysysAgent.setIntervalTime(this, 15L);

        AnalysysAgent.setMaxCacheSize(this, 2000L);

        AnalysysAgent.setAutoHeatMap(true);
        AnalysysAgent.setVisitorConfigURL(this, "https://arkcloud-0802-up.analysys.cn");
    }

    /**
     * GlobalBroadCastManager is initialised 2000 ms after onCreate through HandlerUtils, so that
     * work does not run inside startup itself.
     */
    private void initBroadcast() {
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                GlobalBroadCastManager.getInstance().init(MainApplication.this);
            }
        }, 2000L);
    }

    /**
     * When the UI becomes hidden, the whole Glide memory cache is dropped; at every level, Glide
     * is then also asked to trim for that level.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    /**
     * MultiDex is installed here, before onCreate, so classes in secondary dex files can be loaded
     * by the setup code.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * 获取当前进程name
     *
     * @param context this
     * @return 进程name
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    private void initPlaceholder() {
    }
}
