/*
 * Implements the chat and call facade as a single shared instance. Starting a call runs guards in
 * order: a valid bound phone number, no call already connected, and an active network. Only then
 * does it ask the server for a priced session. On success it shows the per-minute price and starts
 * the call with the returned token. On failure it maps the error code to a recharge dialog, a
 * send-gift dialog or a plain tip. The gift dialog calls the listener stored through
 * setOnSendGiftClickListener, so that button does nothing until a listener is set.
 */
package io.rong.callkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import cn.rongcloud.rtc.SessionHelper;

import com.valdavel.aopbaselib.permission.annotation.Permission;
import com.valdavel.framework.callback.ResultCallback;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.SessionBean;
import com.valdavel.framework.util.AnalyticsUtil;
import com.valdavel.framework.util.PhoneCallEvents;

import io.rong.callkit.util.DialogUtils;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.Locale;

public class RongChatPublicImpl implements IRongChatPublic {

    /**
     * Read only when the intimacy-shortage dialog's confirm button is pressed; while it is null
     * that button has no effect.
     */
    OnSendGiftClickListener onSendGiftClickListener;

    public interface OnSendGiftClickListener {

        void onSendGiftClick(String targetId);
    }

    @Override
    public void sendMessage(MessageContent messageContent, String pushContent, Conversation.ConversationType conversationType) {

    }

    private RongChatPublicImpl() {
    }

    /**
     * Holder idiom: the JVM initializes INSTANCE on the first call to getInstance, which makes
     * creation lazy and thread-safe without locking.
     */
    private static class Singleton {
        private static RongChatPublicImpl INSTANCE = new RongChatPublicImpl();
    }

    public static IRongChatPublic getInstance() {
        return Singleton.INSTANCE;
    }

    @Override
    @Permission({"permission_microphone", "permission_camera"})
    public void startCall(Context context, String targetId, String callPosition, RongCallKit.CallMediaType mediaType, ResultCallback callback) {
        String phone = ConfigDao.getInstance().getByKey(ConfigKeys.phoneKey).getValue();
        // Accepts exactly 11 digits, starting with 1 and then a digit from 3 to 9: 13812345678
        // passes, 12812345678 fails. On failure the user is sent to the screen handling this
        // action inside this app's package, and no call is attempted.
        if (!phone.matches("^1[3456789]\\d{9}$")) {
            Intent intent = new Intent();
            intent.setAction("secret.bindpone");
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
            return;
        }
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        /** 判断当前是否在通话中，只允许拨打一路电话*/
        if (session != null && session.getStartTime() > 0) {
            // The toast names the media type of the call already in progress, not the type being
            // requested.
            Toast.makeText(context, session.getMediaType() == RongCallCommon.CallMediaType.AUDIO ? context.getString(R.string.rc_voip_call_audio_start_fail) : context.getString(R.string.rc_voip_call_video_start_fail), Toast.LENGTH_SHORT).show();
            return;
        }

        /** 获取手机当前网络 */
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // All three checks must pass; a null NetworkInfo means there is no default network at all.
        if (activeNetInfo == null || !activeNetInfo.isConnected() || !activeNetInfo.isAvailable()) {
            Toast.makeText(context, context.getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT).show();
            return;
        }

        // Creates the session asynchronously. The trailing arguments are the current user id, the
        // callee, the call position, and a media flag that is 0 for audio and 1 for any other
        // type.
        SessionHelper.insertSession(new ResultCallback<SessionBean>() {
            @Override
            public void OnSuccess(SessionBean sessionBean) {
                final String sessionId = sessionBean.getSessionId();
                AnalyticsUtil.trackEventArgs(context, PhoneCallEvents.startCall, "sessionId", sessionId, "remoteUserId", targetId);
                // The int cast drops any fractional part, so a unit price of 9.9 would be shown as
                // 9.
                Toast toast = Toast.makeText(context, "通话每分钟消耗" + ((int) sessionBean.getUnitPrice()) + "钻石", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // The call starts and the callback hears success only when the token is non-empty.
                // With an empty token, no call starts and the callback hears failure.
                if (!TextUtils.isEmpty(sessionBean.getAgoraToken())) {
                    RongCallKit.startSingleCall(context, targetId, mediaType, callPosition, sessionId, sessionBean.getAgoraToken());
                    if (callback != null) {
                        callback.OnSuccess(null);
                    }
                } else if (callback != null) {
                    callback.OnFail(null);
                }
            }

            @Override
            public void OnFail(String msg) {
                // The caller's callback hears failure before any dialog is shown, and it gets null
                // rather than the server text.
                if (callback != null) {
                    callback.OnFail(null);
                }
                // The message is read as "code,detail". Splitting an empty string gives one empty
                // element, but a message made only of commas, such as ",,", gives an empty array,
                // and then nothing is shown.
                String[] msgs = msg.split(",");
                if (msgs.length > 0) {
                    if ("1101".equals(msgs[0])) {//钻石不足
                        String tips = "你的钻石不足，快快充值享受和大V独处的特权";
                        String title = "提示";
                        String cancel = "放弃视频通话";
                        // Only CALL_MEDIA_TYPE_AUDIO switches to the audio wording; any other
                        // media type keeps the video text.
                        if(mediaType == RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO){
                            title = "您的钻石不足";
                            tips = "语音通话失败，请保证钻石余额充足";
                            cancel = "放弃语音通话";
                        }
                        // Only the confirm button is handled here: it opens the diamond recharge
                        // page.
                        DialogUtils.showCommonEnsureDialog(context, title, tips, "去充值", cancel, new ResultCallback() {
                            @Override
                            public void OnSuccess(Object o) {
                                Uri parse = Uri.parse("secret://" + context.getApplicationInfo().packageName)
                                        .buildUpon()
                                        .appendPath("diamond")
                                        .appendQueryParameter("key", String.valueOf(1))
                                        .appendQueryParameter("rechargeType", String.valueOf(1))
                                        .build();
                                Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                                intent.setPackage(context.getPackageName());
                                context.startActivity(intent);
                            }
                        });
                    } else if ("1109".equals(msgs[0])) {//对方亲密度不足
                        // Shows the text after the first comma when there is one, so "1109,need
                        // more" shows "need more". Later commas split the detail as well, so
                        // "1109,a,b" shows only "a".
                        String tips = (msgs.length > 1) ? msgs[1] : "你与大V的亲密度不够，送礼物提高亲密度。";
                        DialogUtils.showCommonEnsureDialog(context, "提示", tips, "送礼物", mediaType == RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO ? "放弃语音通话" : "放弃视频通话", new ResultCallback() {
                            @Override
                            public void OnSuccess(Object o) {
                                if (onSendGiftClickListener != null) {
                                    onSendGiftClickListener.onSendGiftClick(targetId);
                                }
                            }
                        });
                    } else {
                        // For any other code, the whole raw message is shown, including its code
                        // prefix.
                        DialogUtils.showCommonTipsDialog(context, msg, new ResultCallback() {
                        });
                    }
                }
            }
        }, RongIM.getInstance().getCurrentUserId(), targetId, callPosition, mediaType == RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO ? 0 : 1);

    }

    @Override
    public void startCall(Context context, String targetId, String callPosition, RongCallKit.CallMediaType mediaType) {
        // Passes a null callback; every use of the callback in the five-argument version is
        // null-checked.
        startCall(context, targetId, callPosition, mediaType, null);
    }

    @Override
    public void startPrivateChat(Activity activity, String targetId, String title) {
        RongIM.getInstance().startPrivateChat(activity, targetId, title);
    }

    @Override
    public void startPrivateChatDialog(Activity activity, String targetId, String title) {
        Uri parse = Uri.parse("secret://" + activity.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        // Unlike the recharge intent, this one has no package set, so any component that declares
        // this custom action for the URI can handle it.
        Intent intent = new Intent("android.intent.action.VIEW.DIALOG", parse);
        activity.startActivity(intent);
        // This must come right after startActivity to take effect: the new screen slides in from
        // the bottom and the current one gets no exit animation.
        activity.overridePendingTransition(R.anim.svslide_in_bottom, 0);
    }

    @Override
    public void setOnSendGiftClickListener(OnSendGiftClickListener onSendGiftClickListener) {
        this.onSendGiftClickListener = onSendGiftClickListener;
    }
}
