/*
 * Holds app configuration in one key-value map behind a lazily built singleton. Setters chain by
 * returning the instance, markReady sets the ready flag, and get throws until that flag is set.
 * Setters do not check the flag, so values can be written before markReady.
 */
package com.valdavel.framework.config;

import android.content.Context;

import java.util.HashMap;

public class AppConfig {


    /**
     * Static, so values live at class level rather than with the instance.
     */
    private static final HashMap<Object, Object> values = new HashMap<>();

    public static AppConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }



    private static class SingletonHolder {
        /**
         * Built on the first getInstance call; that constructor run also seeds CONFIG_READY as
         * false.
         */
        private static final AppConfig INSTANCE = new AppConfig();
    }

    private AppConfig() {
        values.put("CONFIG_READY", false);
    }

    public final AppConfig setLoginUserId(String value) {
        values.put("LOGIN_USER_ID", value);
        return this;
    }

    public final AppConfig setApplicationContext(Context context) {
        values.put("APPLICATION_CONTEXT", context);
        return this;
    }

    public final AppConfig setApiHost(String apiHost) {
        values.put("API_HOST", apiHost);
        return this;
    }

    public final AppConfig setReleaseAuth(boolean releaseAuthEnabled) {
        values.put("release_auth", releaseAuthEnabled);
        return this;
    }


    private void checkReady() {
        Boolean isReady = (Boolean) values.get("CONFIG_READY");
        // The flag is seeded in the constructor, so this unboxing sees a non-null value.
        if (!isReady) {
            throw new RuntimeException("Configuration is not ready,call configure()");
        }
    }

    //配置完成
    public final void markReady() {
        values.put("CONFIG_READY", true);
    }

    public <T> T get(Object key){
        checkReady();
        // Unchecked cast to the caller's type, so a mismatch surfaces as ClassCastException where
        // the caller assigns the result; a missing key gives null.
        return (T) values.get(key);
    }
}
