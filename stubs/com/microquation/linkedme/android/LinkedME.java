// Stand-in for LinkedME deep links (com.microquation.linkedme.android.LinkedME): keeps the key, the activity that
// handles links and whether links are handled at once. No deep-link service reaches this host, so no link
// arrives to hand over.
package com.microquation.linkedme.android;

import android.content.Context;

public class LinkedME {
    private static LinkedME instance;

    private final Context context;
    private final String key;
    private boolean immediate;
    private String handleActivity;

    private LinkedME(Context context, String key) {
        this.context = context.getApplicationContext();
        this.key = key;
    }

    public static synchronized LinkedME getInstance(Context context, String key) {
        if (instance == null) {
            instance = new LinkedME(context, key);
        }
        return instance;
    }

    public static synchronized LinkedME getInstance() {
        return instance;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public void setHandleActivity(String activityName) {
        this.handleActivity = activityName;
    }
}
