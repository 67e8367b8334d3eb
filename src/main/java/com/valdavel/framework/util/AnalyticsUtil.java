/*
 * Sends analytics events through AnalysysAgent, each carrying the caller's data plus the
 * DeviceInfo channel and a screen name. A null Context falls back to DeviceInfo.getContext().
 * Every tracking method puts the screen name last, so it overrides a caller key of the same name.
 */
package com.valdavel.framework.util;

import android.content.Context;
import android.util.Log;

import com.analysys.AnalysysAgent;
import com.valdavel.framework.config.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtil {
	
	private static String screenNameKey = "$screen_name";
	private static String channelKey = "secretChannel";

	public static void trackEventMap(Context context, Map<String, String> map, String event) {
		if (map == null) {
			return;
		}
		Context tempContext = context;
		if (context == null) {
			tempContext = DeviceInfo.getContext();
		}
		// copyMap widens the values to Object; the fixed keys go in afterwards and overwrite
		// caller entries with the same keys.
		Map<String, Object> properties = copyMap(map);
		properties.put(channelKey, DeviceInfo.getChannel());
		properties.put(screenNameKey, event);
		AnalysysAgent.track(tempContext, event, properties);
	}

	public static void trackEventArgs(Context context, String event, String... others) {
		if (others == null) {
			return;
		}
		Context tempContext = context;
		if (context == null) {
			tempContext = DeviceInfo.getContext();
		}
		Map<String, Object> map = new HashMap<String, Object>();
		// Reads others as key, value pairs by advancing i twice per pass. For {"a","1","b"}, the
		// map gets a=1 and the unpaired trailing "b" is dropped.
		for (int i = 0; i < others.length; i++) {
			if (i + 1 < others.length) {
				map.put(others[i], others[++i]);
			}
		}
		
		map.put(channelKey, DeviceInfo.getChannel());
		map.put(screenNameKey, event);
		// The log line lists every argument, including one left unpaired above.
		StringBuilder sb = new StringBuilder("screenName = " + event + ",");
		for (String a : others) {
			sb.append(" " + a + ",");
		}
		Log.e("xiangyaohuiTrack", sb.toString());
		AnalysysAgent.track(tempContext, event, map);
	}

	private static Map<String, Object> copyMap(Map<String, String> map) {
		Map<String, Object> exceptions = new HashMap<String, Object>();
		for (String key : map.keySet()) {
			exceptions.put(key, map.get(key));
		}
		return exceptions;
	}
	
	public static void trackEventPair(Context context, String event, String key, String value) {
		Context tempContext = context;
		if (context == null) {
			tempContext = DeviceInfo.getContext();
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(channelKey, DeviceInfo.getChannel());
		// Put after the channel, so a key equal to channelKey replaces the channel value.
		map.put(key, value);
		map.put(screenNameKey, event);

		AnalysysAgent.track(tempContext, event, map);
	}

	public static void trackPageView(Context context, String value) {
		Context tempContext = context;
		if (context == null) {
			tempContext = DeviceInfo.getContext();
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(channelKey, DeviceInfo.getChannel());
		map.put(screenNameKey, value);

		// The same value serves as both event name and screen name.
		AnalysysAgent.track(tempContext, value, map);
	}

	public static void identifyUser(String userId) {
		AnalysysAgent.alias(DeviceInfo.getContext(), userId, "");
		AnalysysAgent.identify(DeviceInfo.getContext(), DeviceInfo.getDeviceId2());//身份识别
	}

}
