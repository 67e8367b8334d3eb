/*
 * Shows a centred progress box over the screen, built as one Dialog that is created on the first
 * show and reused for every later one. Each show call stops any pending auto-hide, sets the
 * spinner and text visibility, and opens the dialog if it is closed. The success and error calls
 * also post a hide on a main-thread Handler. dismiss leaves the dialog alone once its activity is
 * destroyed, while dismissImmediately always closes it.
 */
package com.valdavel.framework.svprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A centred progress HUD over the activity: a spinner with a status text, or a success/error text
 * that hides itself after DISMISS_DELAY ms.
 */
public class SVProgressHUD {

    /**
     * One second passes between a success or error text and its automatic hide.
     */
    private static final long DISMISS_DELAY = 1000;

    private final Context context;
    /**
     * Bound to the main looper, so the delayed hide always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView statusView;
    /**
     * A single shared Runnable, so removeCallbacks cancels exactly the pending auto-hide and
     * nothing else.
     */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    private void initDialog() {
        // Returns early so the views are built only once and reused.
        if (dialog != null) {
            return;
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 16 dp in pixels: at density 3 this gives 48 px of padding and a 24 px corner radius.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB black with alpha 0xCC, about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(padding / 2f);
        content.setBackground(background);
        progressBar = new ProgressBar(context);
        content.addView(progressBar);
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setGravity(Gravity.CENTER);
        content.addView(statusView);
        dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // The back key or a touch outside cannot close it; only the dismiss methods hide it.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setDimAmount(0f);
        }
    }

    private void show(String status, boolean progress) {
        // A finishing activity gets no dialog. A non-Activity context skips this check.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        initDialog();
        // Without this, a showWithStatus at 500 ms that follows a success at 0 ms would be hidden
        // at 1000 ms.
        handler.removeCallbacks(dismissRunnable);
        progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        statusView.setText(status);
        // A null or empty status leaves only the spinner, or an empty box for success and error.
        statusView.setVisibility(status == null || status.isEmpty() ? View.GONE : View.VISIBLE);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Spinner with a status text; stays until dismissed.
     */
    public void showWithStatus(String status) {
        show(status, true);
    }

    public void showSuccessWithStatus(String status) {
        // show has just removed any older timer, so the one-second countdown restarts from the
        // latest call.
        show(status, false);
        handler.postDelayed(dismissRunnable, DISMISS_DELAY);
    }

    public void showErrorWithStatus(String status) {
        show(status, false);
        handler.postDelayed(dismissRunnable, DISMISS_DELAY);
    }

    public boolean isShowing() {
        // False before the first show, when no dialog exists yet.
        return dialog != null && dialog.isShowing();
    }

    /**
     * Hides the HUD; does nothing when it is not showing.
     */
    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        if (isShowing()) {
            // For a destroyed activity the dialog is left as it is; dismissImmediately has no such
            // check.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            dialog.dismiss();
        }
    }

    /**
     * Hides the HUD at once, also when its screen is already going away.
     */
    public void dismissImmediately() {
        handler.removeCallbacks(dismissRunnable);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
