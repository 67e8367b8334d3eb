/*
 * Receives Huawei HMS push callbacks and forwards the token and pass-through payloads to Rong's
 * PushManager, tagged as PushType.HUAWEI. It only logs the push-state and event callbacks.
 */
package com.valdavel.secretarea.push;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.common.RLog;

public class HMSReceiver extends PushReceiver {

    private final String TAG = "HMSReceiver";

    // 将华为推送token交给融云PushManager
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        PushManager.getInstance().onReceiveToken(context, PushType.HUAWEI, token);
    }

    /**
     * 接收透传消息，交给融云处理
     *
     * @param context context
     * @param bytes   消息内容
     * @param bundle  消息相关属性
     * */
    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
        RLog.d(TAG, "onPushMsg");
        try {
            // The payload bytes are decoded as UTF-8 before forwarding. Any decoding or forwarding
            // exception is only printed, so that message is dropped.
            String content = new String(bytes, "UTF-8");
            RLog.d(TAG, "onPushMsg" + content);
            PushManager.getInstance().onPushRawData(context, PushType.HUAWEI, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false whether or not the payload was forwarded.
        return false;
    }

    /**
     * 打印push状态
     *
     * @param context context
     * @param pushState push状态
     */
    @Override
    public void onPushState(Context context, boolean pushState) {
        RLog.e(TAG, "The current push status： " + (pushState ? "Connected" : "Disconnected"));
    }
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        // The superclass handler runs first. The log line after it is the same for every event.
        super.onEvent(context, event, extras);
        RLog.e(TAG, "The current push status：hhhhhhhhhh哈哈哈哈哈哈 ConnectedDisconnected");
    }
}
