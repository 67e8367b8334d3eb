// Stand-in for appupdate (com.azhon.appupdate): the download options.
package com.azhon.appupdate.b;

import com.azhon.appupdate.d.b;

public class a {
    boolean forcedUpgrade;
    boolean showNotification;
    boolean jumpInstallPage;
    boolean showBgdToast;
    b onDownloadListener;

    /** Whether the update is forced. */
    public a c(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    /** Whether the download shows a notification. */
    public a a(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    /** Whether the installer opens when an optional download is done (a forced one always ends at the installer). */
    public a d(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    /** Whether a toast says the download goes on in the background. */
    public a b(boolean showBgdToast) {
        this.showBgdToast = showBgdToast;
        return this;
    }

    public a a(b listener) {
        this.onDownloadListener = listener;
        return this;
    }

    public b getOnDownloadListener() {
        return onDownloadListener;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage || forcedUpgrade;
    }
}
