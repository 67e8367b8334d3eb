/*
 * Static shortcuts over the AppConfig singleton: init stores the application context, and the
 * getters read through AppConfig.get, so they throw until markReady has been called.
 */
package com.valdavel.framework.config;

import android.content.Context;

public class ConfigFacade {

    //初始配置
    public static AppConfig init(Context context){
        // Stores the application context rather than the passed context, which may be an activity.
        AppConfig.getInstance()
                .setApplicationContext(context.getApplicationContext());
        return AppConfig.getInstance();
    }

    public static AppConfig getConfig() {
       return AppConfig.getInstance();
    }

    public static <T> T getValue(Object key) {
        return AppConfig.getInstance().get(key);
    }

    //应用级别
    public static Context getApplicationContext() {
        return getValue("APPLICATION_CONTEXT");
    }


}
