package com.valdavel.secretarea.linkedme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.microquation.linkedme.android.LinkedME;

/**
 * Forwards a URI scheme launch to the app's launcher activity, keeping the incoming intent's flags.
 */

public class UriSchemeProcessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher intent is looked up by package so this activity never needs to know which
        // activity that is.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        assert launchIntent != null;
        // Copy the incoming flags so the launcher activity starts in the task mode the link launch
        // asked for.
        launchIntent.setFlags(getIntent().getFlags());
        startActivity(launchIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brought to front from an existing task: let LinkedME handle the link right away
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LinkedME.getInstance().setImmediate(true);
        }
        // Finish here, not in onCreate, so the flag check above runs first.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keep the newest intent so onResume checks this launch's flags, not the first one's.
        setIntent(intent);
    }
}
