package com.valdavel.secretarea;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.valdavel.framework.ActivityStack;
import com.valdavel.framework.util.AnalyticsUtil;
import com.valdavel.framework.util.PhoneCallEvents;
import com.valdavel.secretarea.config.AnalyticsEvents;
import com.valdavel.secretarea.activity.SplashActivity;
import com.valdavel.secretarea.activity.WebViewActivity;
import com.valdavel.secretarea.chat.activity.SingleVoIPChatActivity;
import com.valdavel.secretarea.mine.activity.PersonCenterActivity;

import io.rong.callkit.CallFloatBoxView;
import io.rong.push.PushErrorCode;
import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.common.RLog;
import io.rong.push.notification.PushNotificationMessage;
import io.rong.push.notification.RongNotificationInterface;

import java.util.HashMap;
import java.util.Map;

public class SealNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        RLog.d("SealNotificationReceiver", "onReceive.action:" + intent.getAction());

        // The action is compared with equals in every branch below, so a null action has to leave
        // here first.
        if (intent.getAction() == null) {
            RLog.e("SealNotificationReceiver", "the intent action is null, return directly. ");
            return;
        }


        /*
         * 解包从Push服务中来的消息
         */
        String pushType = intent.getStringExtra("pushType");
        PushNotificationMessage pushNotificationMessage = (PushNotificationMessage) intent
                .getParcelableExtra("message");

        // Every branch below except the third-party push state reads the message, so such an
        // intent without one is dropped.
        if (pushNotificationMessage == null
                && !intent.getAction().equals("io.rong.push.intent.THIRD_PARTY_PUSH_STATE")) {
            RLog.e("SealNotificationReceiver", "message is null. Return directly!");
            return;
        }

        /**
         * 获取推送消息的PushType,判断是哪个推送平台发过来的,如融云,小米,个推等.
         */
        PushType notificationPushType = PushType.getType(pushType);

        if (intent.getAction().equals("io.rong.push.intent.MESSAGE_ARRIVED")) {
            /**
             * 是否拦截该推送,true=> 不再发送系统通知
             */
            if (shouldInterceptPush(context, notificationPushType, pushNotificationMessage)) {
                return;
            }

            /**
             * 收到的是融云或Google推送通知时,使用此方法自定义系统通知栏
             */
            if (notificationPushType.equals(PushType.RONG)
                    || notificationPushType.equals(PushType.GOOGLE_FCM)
                    || notificationPushType.equals(PushType.GOOGLE_GCM)) {
                RongNotificationInterface.sendNotification(context, pushNotificationMessage);
            }


        } else if (intent.getAction().equals("io.rong.push.intent.MESSAGE_CLICKED")) {
            // Only messages that carry a push id are reported back as clicked.
            if (!TextUtils.isEmpty(pushNotificationMessage.getPushId())) {
                /**
                 * 如果是融云推送,会记录点击消息上报给融云
                 */
                RongPushClient.recordNotificationEvent(pushNotificationMessage);
            }
            // Order matters: a VoIP invite ends handling first; then handleNotificationClick may
            // finish the job; only when both return false does startTargetActivity open a screen.
            if (handleVoIPInvite(context, pushNotificationMessage)) {
                return;
            }
            if (handleNotificationClick(context, notificationPushType, pushNotificationMessage)) {
                return;
            }
            // isMulti defaults to false when the extra is missing, which gives the
            // single-conversation URI.
            startTargetActivity(context, intent.getBooleanExtra("isMulti", false), pushNotificationMessage);

        } else if (intent.getAction().equals("io.rong.push.intent.THIRD_PARTY_PUSH_STATE")) {
            // resultCode defaults to the code of PushErrorCode.UNKNOWN when the extra is absent.
            onThirdPartyPushState(notificationPushType, intent.getStringExtra("action"), intent.getLongExtra("resultCode", PushErrorCode.UNKNOWN.getCode()));
        } else {
            RLog.e("SealNotificationReceiver", "Unknown action, do nothing!");
        }
    }

    /**
     * 第三方推送状态的监听.
     *
     * @param pushType    第三方推送平台类型
     * @param action      状态操作 action
     * @param resultCode  状态操作结果码
     */
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        RLog.e("SealNotificationReceiver", "onThirdPartyPushState pushType: " + pushType + " action: " + action + " resultCode: " + resultCode);
    }

    /**
     * 是否需要拦截该推送
     */
    public boolean shouldInterceptPush(Context context, PushType notificationPushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    /**
     * When a VoIP call screen is on top, resuming the call's float box takes precedence over any
     * navigation, and all notifications are cleared.
     */
    private void startTargetActivity(Context context, boolean isMulti, PushNotificationMessage pushNotificationMessage) {
        //如果VoIP dialog还在，点击通知栏回到activity
        if (ActivityStack.getTopActivity() instanceof SingleVoIPChatActivity) {
            CallFloatBoxView.getInstance().onClickToResume();
            RongPushClient.clearAllNotifications(context);
            return;
        }
        // "true" for offline and admin messages, and "false" for any other source;
        // handleNotificationClick uses the same rule.
        String isFromPush;
        if (pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE)
                || pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
            isFromPush = "true";
        } else {
            isFromPush = "false";
        }


        Intent intent = new Intent();

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon();


        // Admin messages always go to push_message with their content, data and extra, whatever
        // isMulti says.
        if (pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
            builder.appendPath("push_message")
                    .appendQueryParameter("targetId", pushNotificationMessage.getTargetId())//动态传递targetId
                    .appendQueryParameter("pushContent", pushNotificationMessage.getPushContent())
                    .appendQueryParameter("pushData", pushNotificationMessage.getPushData())
                    .appendQueryParameter("extra", pushNotificationMessage.getExtra())
                    .appendQueryParameter("isFromPush", isFromPush);
        } else {


            /**
             * 会话页面区分单聊群聊
             */
            if (isMulti) {
                builder.appendPath("conversationlist")
                        .appendQueryParameter("isFromPush", isFromPush);
            } else {
                builder.appendPath("conversation")
                        .appendPath(pushNotificationMessage.getConversationType().getName())//动态传递ConversationType
                        .appendQueryParameter("targetId", pushNotificationMessage.getTargetId())//动态传递targetId
                        .appendQueryParameter("title", TextUtils.isEmpty(pushNotificationMessage.getPushTitle()) ? pushNotificationMessage.getTargetUserName() : pushNotificationMessage.getPushTitle())//动态传递pushTitle
                        .appendQueryParameter("isFromPush", isFromPush);
            }
        }
        intent.setData(builder.build());
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * Recognises a VoIP invite by the object name "RC:VCInvite". It records a click event with the
     * extra as the session id and the sender as the remote user, opens the conversation list with
     * isFromPush=false and returns true. Any other message returns false.
     */
    private boolean handleVoIPInvite(Context context, PushNotificationMessage pushNotificationMessage) {
        String objectName = pushNotificationMessage.getObjectName();
        if (objectName != null && objectName.equals("RC:VCInvite")) {
            AnalyticsUtil.trackEventArgs(context, PhoneCallEvents.pushClick, "sessionId", pushNotificationMessage.getExtra(),
                    "remoteUserId", pushNotificationMessage.getSenderId());
            RLog.d("SealNotificationReceiver", "handle VoIP event.");
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversationlist").appendQueryParameter("isFromPush", "false").build();
            intent.setData(uri);
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * Builds the same URI as startTargetActivity, without the isMulti split, plus isPushService,
     * and then decides by the activity stack. If only the splash screen is alive, it stores the
     * URI for SplashActivity and returns true. If no activity exists, it stores the URI, launches
     * the splash action in a fresh task and returns true. Otherwise push-service messages go to
     * handlePushExtras and return true, and all others return false so the caller opens the
     * target.
     */
    public boolean handleNotificationClick(Context context, PushType notificationPushType, PushNotificationMessage pushNotificationMessage) {
        AnalyticsUtil.trackPageView(context, AnalyticsEvents.mjPushClick);
        // Compared by reference, which works because ConversationType values are enum constants.
        boolean isPushService = pushNotificationMessage.getConversationType() == RongPushClient.ConversationType.PUSH_SERVICE;
        String isFromPush;
        if (pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE)
                || pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
            isFromPush = "true";
        } else {
            isFromPush = "false";
        }
        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon();
        if (pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
            builder.appendPath("push_message")
                    .appendQueryParameter("targetId", pushNotificationMessage.getTargetId())//动态传递targetId
                    .appendQueryParameter("pushContent", pushNotificationMessage.getPushContent())
                    .appendQueryParameter("pushData", pushNotificationMessage.getPushData())
                    .appendQueryParameter("extra", pushNotificationMessage.getExtra())
                    .appendQueryParameter("isFromPush", isFromPush);
        } else {
            builder.appendPath("conversation")
                    .appendPath(pushNotificationMessage.getConversationType().getName())//动态传递ConversationType
                    .appendQueryParameter("targetId", pushNotificationMessage.getTargetId())//动态传递targetId
                    .appendQueryParameter("title", TextUtils.isEmpty(pushNotificationMessage.getPushTitle()) ? pushNotificationMessage.getTargetUserName() : pushNotificationMessage.getPushTitle())//动态传递pushTitle
                    .appendQueryParameter("isFromPush", isFromPush);
        }
        builder.appendQueryParameter("isPushService", String.valueOf(isPushService));

        //应用未启动或只有启动页时,交给SplashActivity处理跳转
        if (ActivityStack.activities.size() == 1 && ActivityStack.activities.get(0) instanceof SplashActivity) {
            SplashActivity.uri = builder.build();
        } else if (ActivityStack.activities.size() == 0) {
            SplashActivity.uri = builder.build();
            Intent intent = new Intent();
            intent.setAction("secret.splash");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else {
            if (isPushService) {
                handlePushExtras(pushNotificationMessage.getExtra());
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 处理推送消息体中的跳转
     */
    public static void handlePushExtras(String extra) {
        try {
            JSONObject extras = JSONObject.parseObject(extra);
            // opType stays -1 when it is absent, so the web branch needs an explicit opType of 1.
            int opType = -1;
            String opId = null;
            if (extras.containsKey("opType")) {
                opType = extras.getInteger("opType");
            }

            if (extras.containsKey("pushId")) {
                String pushId = extras.getString("pushId");
                Map<String, String> map = new HashMap<String, String>();
                map.put("pushId", pushId);
                AnalyticsUtil.trackEventMap(null, map, "MJ_PUSH_CLICK");
            }

            if (extras.containsKey("opId")) {
                opId = extras.getString("opId");
                // Example: {"opType":1,"opId":"x"} opens WebViewActivity with "x".
                // {"opId":"personInfo","opParam":"{\"userId\":\"7\"}"} opens user 7's profile,
                // because opParam is read as a string and parsed again. With opType 1, the web
                // branch wins even when opId is "personInfo".
                if (!TextUtils.isEmpty(opId) && opType == 1) {
                    WebViewActivity.startWebViewActivity(ActivityStack.getTopActivity(), opId);
                } else if ("personInfo".equals(opId) && extras.containsKey("opParam")) {
                    JSONObject opParam = JSONObject.parseObject(extras.getString("opParam"));
                    if (opParam.containsKey("userId")) {
                        PersonCenterActivity.startPersonCenterActivity(ActivityStack.getTopActivity(), opParam.getString("userId"), 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
