/*
 * Shows a non-cancelable version-update dialog and starts the package download when the user taps
 * one of its buttons. showUpdateDialog builds the dialog and attaches three click listeners, which
 * share this helper, the dialog and the progress bar. Those listeners call back into startDownload
 * and into the optional UpdateListener. startDownload configures the download manager from the
 * stored URL and version name. When the update is forced, it also attaches a callback that drives
 * the progress bar, the force-update text and the dialog's dismissal.
 */
package com.valdavel.secretarea.update;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.util.HandlerUtils;
import com.valdavel.secretarea.R;

import java.io.File;
import java.lang.ref.WeakReference;

public class UpdateVersionHelper {

    /**
     * Left null when the constructor receives a null activity. showUpdateDialog and startDownload
     * call get on it without a check, so a live activity is a precondition.
     */
    private WeakReference<BaseActivity> activityRef;
    private String apkUrl;
    private String versionName;

    /**
     * Package-private so the click listeners can reach it; it may stay null, and each listener
     * checks for that.
     */
    UpdateListener listener;
    public UpdateVersionHelper(BaseActivity activity, String apkUrl, String versionName) {
        if (null != activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        this.apkUrl = apkUrl;
        this.versionName = versionName;
    }

    public void showUpdateDialog(final boolean force, String updateContent) {
        CommonDialog dialog = new CommonDialog.Builder(activityRef.get())
                .setLayoutId(R.layout.dialog_version_update)
                .setCancelable(false)
                .build();
        TextView forceUpdate = (TextView) dialog.findView(R.id.tv_update_force);
        View divider = dialog.findView(R.id.view_divider);
        // Forced updates show only the force-update text; otherwise the ll_update group is shown,
        // holding the cancel and update targets.
        if (force){
            forceUpdate.setVisibility(View.VISIBLE);
        }else {
            dialog.findView(R.id.ll_update).setVisibility(View.VISIBLE);
        }
        // Null or empty content keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(updateContent)) {
            dialog.setText(R.id.tv_content, updateContent);
        }
        NumberProgressBar updateProgressBar = (NumberProgressBar) dialog.findView(R.id.number_progress_bar);
        dialog.setOnClickListener(R.id.tv_update_force, new ForceUpdateClickListener(this, divider,  updateProgressBar,  force,  dialog,  forceUpdate));
        dialog.setOnClickListener(R.id.tv_cancel, new CancelClickListener(this, dialog));
        dialog.setOnClickListener(R.id.tv_update, new UpdateClickListener(this, updateProgressBar,  force,  dialog,  forceUpdate));
        dialog.show();
    }

    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Passes the activity's package name plus ".fileprovider" to the manager. The configuration
     * receives force and its negation. The callback is attached only when force is true, so only
     * forced downloads update the progress bar, cancel view and dialog from here.
     */
    void startDownload( NumberProgressBar progressBar, boolean force, final CommonDialog dialog,  final TextView cancelView){
        com.azhon.appupdate.e.a manager = com.azhon.appupdate.e.a.a(activityRef.get());
        manager.c(activityRef.get().getPackageName() + ".fileprovider");

        com.azhon.appupdate.b.a configuration = new com.azhon.appupdate.b.a();
        configuration.c(force);
        configuration.a(true);
        configuration.d(!force);
        configuration.b(!force);
        if (force){
            configuration.a(new com.azhon.appupdate.d.b() {

                @Override
                public void a() {
                    // Every callback body posts its view changes through HandlerUtils rather than
                    // touching the views directly.
                    HandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                        if (null != cancelView) {
                            cancelView.setText("取消");
                            cancelView.setEnabled(false);
                        }
                        }
                    });
                }

                @Override
                public void a(int total, int progress) {
                    if (null != progressBar) {
                        // Float division keeps fractions; for example, progress 30 of total 120
                        // gives 0.25 × 100 = 25. A total of 0 yields infinity or NaN, which the
                        // int cast turns into Integer.MAX_VALUE or 0.
                        final int temp = (int) (progress * 1.0f / total * 100);
                        HandlerUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(temp);
                            }
                        });
                    }
                }

                @Override
                public void a(Exception e) {
                    // force is always true here, since this callback exists only inside the force
                    // branch, so only the null check on cancelView filters.
                    if (force && null != cancelView){
                        HandlerUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                cancelView.setEnabled(true);
                                cancelView.setText("继续下载");
                            }
                        });

                    }
                }

                @Override
                public void b() {

                }

                @Override
                public void a(File file) {
                    // Dismisses only if the dialog is still showing, because another path may
                    // already have closed it.
                    HandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != dialog && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }

            });
        }
        // The file name comes from versionName; for example, 2.1 gives secret_2.1_update.apk. The
        // chain then passes the URL, launcher icon and configuration before the final call.
        manager.b("secret_" + versionName + "_update.apk")
                .a(apkUrl)
                .a(R.mipmap.ic_launcher)
                .a(configuration)
                .k();
    }

    public interface UpdateListener{
        void onConfirm();
        void onCancel();
    }
}
