// Stand-in for LinkedME deep links (com.microquation.linkedme.android.LinkedME): keeps the key, the activity that
// handles links and whether links are handled at once. With no LinkedME service, a link carries its target itself:
// an activity opened by a VIEW intent for <scheme>://linkedme/<path>?<query> (the app's UriSchemeProcessActivity)
// leaves the link <scheme>://<package>/<path>?<query>, which is handed as data to the handle activity once links
// are handled at once (when an activity resumes, or when the app turns that on).
package com.microquation.linkedme.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class LinkedME {
    private static LinkedME instance;

    private final Application application;
    private final String key;
    private boolean immediate;
    private String handleActivity;
    private Uri pendingLink;

    private LinkedME(Context context, String key) {
        this.application = (Application) context.getApplicationContext();
        this.key = key;
        application.registerActivityLifecycleCallbacks(new LinkWatcher());
    }

    /** One instance per application. */
    public static synchronized LinkedME getInstance(Context context, String key) {
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new LinkedME(context, key);
        }
        return instance;
    }

    public static synchronized LinkedME getInstance() {
        return instance;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
        if (immediate) {
            handOver();
        }
    }

    public void setHandleActivity(String activityName) {
        this.handleActivity = activityName;
    }

    private void handOver() {
        if (pendingLink == null || handleActivity == null) {
            return;
        }
        Intent intent = new Intent().setClassName(application, handleActivity).setData(pendingLink)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pendingLink = null;
        application.startActivity(intent);
    }

    private class LinkWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Intent intent = activity.getIntent();
            Uri link = intent == null ? null : intent.getData();
            if (Intent.ACTION_VIEW.equals(intent == null ? null : intent.getAction()) && link != null
                    && "linkedme".equals(link.getHost())) {
                pendingLink = link.buildUpon().authority(application.getPackageName()).build();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (immediate) {
                handOver();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
