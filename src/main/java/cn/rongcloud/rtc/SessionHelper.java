/*
 * Static helpers that call the session and beauty-option web services through ServiceFactory and
 * hand each outcome to a ResultCallback. Every request is subscribed on the RxJava io scheduler.
 * Most results are delivered on the Android main thread, but the call-token request delivers on
 * the computation scheduler. Finishing a session also publishes a PermissionChangeEvent and
 * schedules local unlock messages, which are inserted one second later. No state is kept between
 * calls, so the methods can be called in any order.
 */
package cn.rongcloud.rtc;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdavel.framework.callback.ResultCallback;
import com.valdavel.framework.dao.dbBeans.BasicUserInfo;
import com.valdavel.framework.dao.dbBeans.SessionBean;
import com.valdavel.framework.event.PermissionChangeEvent;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.util.LogUtil;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.api.BeautyApi;
import com.valdavel.framework.net.api.SessionApi;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;

import io.rong.event.ScrollToBottomEvent;
import io.rong.imkit.RongIM;
import io.rong.imkit.message.SCNtfMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class SessionHelper {
    /**
     * Kept only in source and allowed only on parameters, with no members, so it has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    private @interface HangUpType {
    }

    /**
     * ring超时
     */
    public static final String HANG_UP_RING_TIMEOUT = "RING_TIMEOUT";
    /**
     * 网络异常
     */
    public static final String HANG_UP_NETWORK_FAIL = "NETWORK_FAIL";
    /**
     * 业务异常
     */
    public static final String HANG_UP_BUSI_FAIL = "BUSI_FAIL";
    /**
     * 点击挂断按钮
     */
    public static final String HANG_UP_HANG_UP_BUTTON = "HANG_UP_BUTTON";
    /**
     * 对方挂断
     */
    public static final String HANG_UP_REMOTE_HANG_UP = "REMOTE_HANG_UP";

    /**
     * Asks the server to create a session between the two users for the room, sending type as its
     * decimal string (type 2 is sent as "2"); on success the reply JSON is parsed into a
     * SessionBean on the main thread.
     */
    public static void insertSession(ResultCallback<SessionBean> callBack, String fromUserId, String targetUserId, String roomId, int type) {
        ServiceFactory.getInstance().getService(SessionApi.class)
                .insert(fromUserId, targetUserId, roomId, String.valueOf(type))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<String>() {

                    @Override
                    public void onSuccess(String result) {
                        callBack.OnSuccess(JSON.parseObject(result, SessionBean.class));
                    }

                    @Override
                    public void onFault(NetException e) {
                        // For codes 1101 and 1109 the failure text keeps the code in front, as
                        // "1101,<message>", letting the caller split the code off at the first
                        // comma; any other code passes only the message.
                        if ("1101".equals(e.getCode()) || "1109".equals(e.getCode())) {
                            callBack.OnFail(e.getCode() + "," + e.getMessage());
                        } else {
                            callBack.OnFail(e.getMessage());
                        }
                    }
                });


    }

    /**
     * 房间维持心跳
     */
    public static void heartbeatSession(ResultCallback<SessionBean> callBack, String roomId, String userId) {
        // Tells the server the user is still in the room; the reply is parsed into a SessionBean
        // the same way as in insertSession, and any failure passes only the message.
        ServiceFactory.getInstance().getService(SessionApi.class)
                .heartbeat(roomId, userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<String>() {

                    @Override
                    public void onSuccess(String result) {
                        callBack.OnSuccess(JSON.parseObject(result, SessionBean.class));
                    }

                    @Override
                    public void onFault(NetException e) {
                        callBack.OnFail(e.getMessage());
                    }
                });


    }

    /**
     * 设置房间状态为结束
     */
    public static void finishSession(Activity activity, ResultCallback<SessionBean> callBack, String userId, String roomId, final String targetId) {
        // Unlike insertSession and heartbeatSession, the observer here is built with the activity.
        ServiceFactory.getInstance().getService(SessionApi.class)
                .finish(userId, roomId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<String>(activity) {

                    @Override
                    public void onSuccess(String result) {
                        SessionBean sessionBean = JSON.parseObject(result, SessionBean.class);
                        // The reply's permission object gets the session level and the partner's
                        // id (targetId, not userId) before anything reads it, because
                        // insertUnlockMessage uses getUserId as the conversation to insert into.
                        sessionBean.getHavePermissionVo().setLevel(sessionBean.getLevel());
                        sessionBean.getHavePermissionVo().setUserId(targetId);
                        // The event is posted first, then the unlock messages are scheduled, and
                        // only then does the caller's callback run.
                        Rx2Bus.getInstance().post(new PermissionChangeEvent(sessionBean.getHavePermissionVo()));
                        // This only schedules the insertion; the messages arrive about a second
                        // after the callback below has run.
                        insertUnlockMessage(sessionBean.getHavePermissionVo());
                        callBack.OnSuccess(sessionBean);
                    }

                    @Override
                    public void onFault(NetException e) {
                        callBack.OnFail(e.getMessage());
                    }
                });


    }

    /**
     * 插入解锁消息到本地
     */
    public static void insertUnlockMessage(BasicUserInfo.Permission havePermissionVo) {
        // new Handler() binds to the calling thread's Looper, so this needs a thread with a
        // Looper; from finishSession it is the main thread. The inserts run 1000 ms later.
        new Handler().postDelayed(() -> {
            String unLockMsgTip = havePermissionVo.getUnLockMsgTip();
            // A null or empty tip inserts nothing; otherwise the tip must be a JSON array, and
            // each element's JSON text becomes one SCNtfMessage.
            if (!TextUtils.isEmpty(unLockMsgTip)) {
                try {
                    JSONArray jsonArray = JSONArray.parseArray(unLockMsgTip);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        SCNtfMessage message = SCNtfMessage.obtain(jsonArray.getJSONObject(i).toString());
                        // Each message is inserted into the private conversation with the partner,
                        // as sent from the partner to the current user, with received status 0.
                        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, havePermissionVo.getUserId(), RongIMClient.getInstance().getCurrentUserId(), new Message.ReceivedStatus(0), message, new RongIMClient.ResultCallback<Message>() {
                            @Override
                            public void onSuccess(Message message) {
                                // Each successful insert posts its own ScrollToBottomEvent, so a
                                // three-element array can post up to three events.
                                Rx2Bus.getInstance().post(new ScrollToBottomEvent());
                            }

                            // A failed insert is ignored and the remaining elements are still
                            // inserted.
                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                } catch (Exception e) {
                    // A bad array or a throwing element stops the loop; messages already inserted
                    // stay in the conversation.
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * 获取声网Token
     */
    public static void generateAgoraToken(Activity activity, ResultCallback<String> callBack, String sessionId) {
        LogUtil.error("开始获取声网Token，sessionId = " + sessionId);
        // The callback here runs on the computation scheduler, not the main thread, so a caller
        // touching views must switch threads first.
        ServiceFactory.getInstance().getService(SessionApi.class)
                .generateToken(sessionId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .subscribe(new NetResultObserver<String>(activity) {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.error("获取到声网Token");
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        // A reply without a token key is reported as a failure with a fixed
                        // message instead of passing a null token.
                        if (jsonObject.containsKey("token")) {
                            callBack.OnSuccess(jsonObject.getString("token"));
                        } else {
                            callBack.OnFail("获取通话Token失败");
                        }
                    }

                    @Override
                    public void onFault(NetException e) {
                        // The failure is passed to the callback before the log line is written.
                        callBack.OnFail(e.getMessage());
                        LogUtil.error("获取声网Token失败");
                    }
                });
    }

    /**
     * 获取美颜参数
     */
    public static void getBeautyOptions(ResultCallback<String> callBack) {
        // Fetches the saved options with an empty argument and passes the raw reply string to the
        // callback without parsing it.
        ServiceFactory.getInstance().getService(BeautyApi.class)
                .getOptions("")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<String>() {

                    @Override
                    public void onSuccess(String result) {
                        callBack.OnSuccess(result);

                    }

                    @Override
                    public void onFault(NetException e) {
                        callBack.OnFail(e.getMessage());

                    }
                });

    }

    /**
     * 保存美颜参数
     */
    public static void setBeautyOptions(String smoothBlurRadius, String whiteStrength, String pinkStrength, String filterName, ResultCallback<String> callBack) {
        // The four values are sent exactly as given, and the raw reply string is passed on
        // unparsed; failures pass only the message.
        ServiceFactory.getInstance().getService(BeautyApi.class)
                .setOptions(smoothBlurRadius, whiteStrength, pinkStrength, filterName)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<String>() {

                    @Override
                    public void onSuccess(String result) {
                        callBack.OnSuccess(result);

                    }

                    @Override
                    public void onFault(NetException e) {
                        callBack.OnFail(e.getMessage());

                    }
                });
    }

}
