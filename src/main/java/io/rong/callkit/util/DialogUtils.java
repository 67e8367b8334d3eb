/*
 * Shows modal, full-width CommonDialog prompts and reports the user's choice through a
 * ResultCallback: OnSuccess for the confirm view, OnFail for the cancel view, each with a null
 * argument. All dialogs share one static superDialog slot, and each show method first dismisses
 * what the slot holds, then stores and shows its new dialog. dismiss and isShowing act on that
 * same slot. getMyTime formats a seconds count into the duration text used by the end-of-call
 * dialog.
 */
package io.rong.callkit.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valdavel.framework.callback.ResultCallback;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.SessionBean;
import com.valdavel.framework.util.ScreenUtil;

import io.rong.callkit.R;

public class DialogUtils {

    /**
     * Single slot for the dialog most recently created by any show method; each show replaces it,
     * and nothing resets it to null.
     */
    private static CommonDialog superDialog;


    public static void showCommonTipsDialog(Context context, String content, ResultCallback callback){
        dismissOldDialog(context);
        superDialog = new CommonDialog.Builder(context).setLayoutId(R.layout.dialog_common_tips).
                setCancelable(false).createFullWidth();
        superDialog.setText(R.id.tv_title, "提示");
        superDialog.setText(R.id.tv_content, content);
        superDialog.setText(R.id.tv_confirm, "确定");
        // Captured locally so the click dismisses this dialog even if a later call has replaced
        // superDialog by then.
        final CommonDialog tipsDialog = superDialog;
        superDialog.setOnClickListener(R.id.tv_confirm, v -> {
            callback.OnSuccess(null);
            tipsDialog.dismiss();
        });
        superDialog.show();
    }

    public static void showCommonEnsureDialog(Context context, String title, String content, String confirmTips, String cancelTips, ResultCallback callback){
        dismissOldDialog(context);
        superDialog = new CommonDialog.Builder(context).setLayoutId(R.layout.dialog_common_warning).
                setCancelable(false).createFullWidth();
        superDialog.setText(R.id.tv_title, title);
        superDialog.setText(R.id.tv_content, content);
        superDialog.setText(R.id.tv_confirm, confirmTips);
        superDialog.setText(R.id.tv_cancel, cancelTips);
        // Same local capture as in the tips dialog, shared by both buttons.
        final CommonDialog ensureDialog = superDialog;
        superDialog.setOnClickListener(R.id.tv_confirm, v -> {
            callback.OnSuccess(null);
            ensureDialog.dismiss();
        });
        superDialog.setOnClickListener(R.id.tv_cancel, v -> {
            callback.OnFail(null);
            ensureDialog.dismiss();
        });
        superDialog.show();
    }


    /**
     * Dismisses the tracked dialog only when the context is an Activity that is not destroyed, so
     * for any other context the previous dialog stays up. Exceptions are printed and swallowed so
     * the show call still goes ahead.
     */
    private static void dismissOldDialog(Context context){
        try {
            if (context instanceof Activity && !((Activity)context).isDestroyed()) {
                if (superDialog != null && superDialog.isShowing()) {
                    superDialog.dismiss();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showHasNoMoneyDialog(Context context, ResultCallback callback) {
        dismissOldDialog(context);
        superDialog = new CommonDialog.Builder(context).setLayoutId(R.layout.dialog_common_warning)
                .setCancelable(false).createFullWidth();

        // Title and content are not set here, so they keep whatever the layout defines.
        superDialog.setText(R.id.tv_cancel, "放弃语音通话");
        superDialog.setText(R.id.tv_confirm, "去充值");
        superDialog.setOnClickListener(R.id.tv_confirm, v -> {
            callback.OnSuccess(null);
            superDialog.dismiss();
        });
        superDialog.setOnClickListener(R.id.tv_cancel, v -> {
            callback.OnFail(null);
            superDialog.dismiss();
        });
        superDialog.show();
    }

    public static void showEndCallDialog(Context context, SessionBean sessionBean, ResultCallback callback) {
        // A call time of zero or less shows nothing and never invokes the callback.
        if(sessionBean.getCallTime() <= 0){
            return;
        }

        // Dismisses the previous dialog without the Activity check used by the other show methods.
        if(superDialog != null && superDialog.isShowing()){
            superDialog.dismiss();
        }
        superDialog = new CommonDialog.Builder(context).setLayoutId(R.layout.dialog_end_call_money_tips)
                .setCancelable(false).createFullWidth();
        // Uses the application-overlay window type on API 26 and later and the system-alert type
        // below that, so the dialog can appear over other apps; Android allows both only with the
        // draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            superDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            superDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        superDialog.setText(R.id.tv_duration, getMyTime(sessionBean.getCallTime(), true));
        // The releaseAuthKey config flag picks the earning variant, which hides the tr_last_time
        // row, over the spending variant; the two also differ in label text and icon.
        if(ConfigDao.getInstance().getByKey(ConfigKeys.releaseAuthKey).getBoolean()){
            superDialog.setText(R.id.tv_consume_earn, "本次通话获得");
            superDialog.findView(R.id.tr_last_time).setVisibility(View.GONE);
            setDiamondCount(context, true, sessionBean.getDiamondCount());
        }else{
            superDialog.setText(R.id.tv_consume_earn, "本次通话消耗");
            setDiamondCount(context, false, sessionBean.getDiamondCount());
        }
        superDialog.setText(R.id.tv_confirm, "确定");
        superDialog.setOnClickListener(R.id.tv_confirm, v -> {
            callback.OnSuccess(null);
            superDialog.dismiss();
        });
        superDialog.show();
    }

    /**
     * Reads superDialog, so it must run after the end-call dialog exists. Puts a 22dp square icon,
     * chosen by isEarn, to the left of the count text.
     */
    private static void setDiamondCount(Context context, boolean isEarn, String count){
        Drawable chargeIcon1;
        if(isEarn){
            chargeIcon1 = context.getResources().getDrawable(R.mipmap.icon_charm_logo);
        }else {
            chargeIcon1 = context.getResources().getDrawable(R.mipmap.icon_item_dialmon);
        }
        chargeIcon1.setBounds(0, 0, ScreenUtil.dpToPx(22), ScreenUtil.dpToPx(22));
        TextView tvDiamond = (TextView) superDialog.findView(R.id.tv_diamond_count);
        tvDiamond.setCompoundDrawables(chargeIcon1, null,null,null);
        tvDiamond.setText(count);
    }

    /**
     * Splits seconds into hours, minutes and leftover seconds, appending each with its unit. Hours
     * and minutes are skipped when zero. E.g. 3725 gives 1 hour, 2 minutes, 5 seconds; 59 gives
     * only seconds; 0 with maintainSecond false gives an empty builder.
     */
    public static StringBuilder getMyTime(long time, boolean maintainSecond) {
        int temp = (int)(time / 3600);
        long i = time - temp * 3600;
        int j = (int)(i / 60);
        int k = (int)(i - j*60);
        StringBuilder result = new StringBuilder();
        if (temp > 0) {
            result.append(temp);
            result.append("小时");
        }
        if (j > 0) {
            result.append(j);
            result.append("分钟");
        }
        if(maintainSecond && k >= 0){
            result.append(k);
            result.append("秒");
        }
        return result;
    }

    public static void dismiss(){
        if(superDialog != null && superDialog.isShowing()){
            superDialog.dismiss();
        }
    }

    /**
     * False when no dialog has been created yet.
     */
    public static boolean isShowing(){
        if(superDialog != null){
            return superDialog.isShowing();
        }
        return false;
    }

}
