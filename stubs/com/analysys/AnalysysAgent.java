// Stand-in for the Analysys analytics SDK (com.analysys.AnalysysAgent): no analytics server here, so tracked
// events stay in memory (at most the cache size, oldest dropped first) with the user's ids; nothing is uploaded.
package com.analysys;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps tracked events in a static in-memory list: track() copies the properties, adds the event
 * name and the current distinct and alias ids, then drops the oldest entries beyond maxCacheSize;
 * reset() clears the ids and the events, and the other setters only store their values.
 */
public final class AnalysysAgent {
    private static AnalysysConfig config;
    private static String uploadUrl;
    private static String visitorConfigUrl;
    private static int debugMode;
    private static long intervalTime;
    private static long maxCacheSize = 10000;
    private static boolean autoHeatMap;
    private static String distinctId;
    private static String aliasId;
    private static final List<Map<String, Object>> events = new ArrayList<>();

    public static void init(Context context, AnalysysConfig analysysConfig) {
        config = analysysConfig;
    }

    public static void setUploadURL(Context context, String url) {
        uploadUrl = url;
    }

    public static void setVisitorConfigURL(Context context, String url) {
        visitorConfigUrl = url;
    }

    public static void setDebugMode(Context context, int mode) {
        debugMode = mode;
    }

    public static void setIntervalTime(Context context, long seconds) {
        intervalTime = seconds;
    }

    public static void setMaxCacheSize(Context context, long size) {
        maxCacheSize = size;
    }

    public static void setAutoHeatMap(boolean enabled) {
        autoHeatMap = enabled;
    }

    public static synchronized void track(Context context, String eventName, Map<String, Object> properties) {
        Map<String, Object> event = new HashMap<>();
        if (properties != null) {
            event.putAll(properties);
        }
        event.put("$event", eventName);
        event.put("$distinct_id", distinctId);
        event.put("$alias_id", aliasId);
        events.add(event);
        while (events.size() > maxCacheSize) {
            events.remove(0);
        }
    }

    public static synchronized void alias(Context context, String aliasId, String originalId) {
        AnalysysAgent.aliasId = aliasId;
    }

    public static synchronized void identify(Context context, String distinctId) {
        AnalysysAgent.distinctId = distinctId;
    }

    public static synchronized void reset(Context context) {
        distinctId = null;
        aliasId = null;
        events.clear();
    }
}
