/*
 * Hosts a one-to-one RongIM chat with the user whose id arrives as the targetId query parameter of
 * the launch URI. init loads that user's profile and passes its permission to applyPermission,
 * which sets the intimacy level in the title bar, the message quota and the state of each input
 * plugin in the ConversationFragment. Rx2Bus subscriptions keep the title, permissions, gift
 * animations and session removal current while the screen lives. The send listener counts down the
 * quota and stops limited messages once it is used up. onDestroy releases the subscriptions, the
 * unread observer and the send listener.
 */
package com.valdavel.secretarea.chat.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.ActivityStack;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.callback.ResultCallback;
import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.BasicUserInfo;
import com.valdavel.framework.event.PermissionChangeEvent;
import com.valdavel.framework.event.ReceiveGiftEvent;
import com.valdavel.framework.event.RemoveSessionEvent;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.net.NetConfig;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.UserInfoLoader;
import com.valdavel.secretarea.activity.WebViewActivity;
import com.valdavel.secretarea.bean.GiftConfigBean;
import com.valdavel.secretarea.event.UserInfoUpdateEvent;
import com.valdavel.secretarea.gift.GiftController;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.widget.CommonFullTitleBar;
import com.valdavel.secretarea.widget.giftanimationview.GiftAnimationManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.rong.common.RLog;
import io.rong.event.ScrollToBottomEvent;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.message.SCEmotionMessage;
import io.rong.imkit.message.SCNtfMessage;
import io.rong.imkit.plugin.AExtPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatConversionActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Peer user id, read from the intent URI in init; it stays null when the activity starts
     * without a data URI.
     */
    String targetId;
    CommonFullTitleBar titleBar;
    ConversationFragment conversationFragment;
    private IUnReadMessageObserver unreadObserver;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Remaining quota of limited messages. onSend compares it before decrementing, and onSent
     * gives one back when a send fails.
     */
    private int msgCount; // 剩余消息条数
    /**
     * JSON array text; when the quota runs out, each entry is inserted as a notification message.
     * onSend fills in a default when it is empty.
     */
    private String msgTip; // 消息提示
    /**
     * Set once the limit notice has been inserted. After that, limited sends are blocked with a
     * toast instead of inserting the notice again. applyPermission clears it when a new quota
     * arrives with a changed level.
     */
    private boolean limitReached;// 消息达到上限

    @BindView(R.id.tv_explain_intimacy)
    TextView mTvExplain;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_chat_conversion);
        // Both views are looked up right after inflating. Until this runs they are null, which is
        // why the title-bar setters check for null.
        conversationFragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        titleBar = findViewById(R.id.cmt_title_bar);
    }

    public void setHeadImg(String headUrl) {
    }

    public void setTitle(String title) {
        if (titleBar != null) {
            titleBar.setTitleText(title);
        }
    }

    public void setIntimacyLevel(int level) {
        if (titleBar != null) {
            titleBar.setTvIntimacyLevel(level);
        }
    }
    /**
     * Returns 0 when there is no title bar, the same value the dialog subclass reports for a
     * hidden level.
     */
    public int getIntimacyLevel() {
        return titleBar != null ? titleBar.getTvIntimacyLevel() : 0;
    }
    public void setClicked(View.OnClickListener onClickListener) {
        if (titleBar != null) {
            titleBar.setOnBackClickListener(onClickListener);
        }
    }

    public void setUnreadCount (int unreadCount) {
        if (titleBar != null) {
            titleBar.setTvUnreadCount(unreadCount);
        }
    }


    @SuppressLint("CheckResult")
    @Override
    public void init() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            targetId = uri.getQueryParameter("targetId");
            // The profile load drives the rest of the setup. On failure the message is shown as a
            // long toast and the screen closes.
            UserInfoLoader.refreshUserInfo(targetId, new ResultCallback() {
                @Override
                public void OnSuccess(Object o) {
                    BasicUserInfo basicUserInfo = (BasicUserInfo) o;
                    RLog.d("ChatConversionActivity", "OnSuccess " + basicUserInfo);
                    setTitle(basicUserInfo.getNickName());
                    setHeadImg(basicUserInfo.getHeadUrl());
                    // Copies the profile level into the permission first, because applyPermission
                    // compares and displays permission.getLevel().
                    basicUserInfo.getHavePermission().setLevel(basicUserInfo.getLevel());
                    applyPermission(basicUserInfo.getHavePermission());
                    // Plugin type 51 is enabled, with the profile's video flag, only when the
                    // release_auth config value is false and the peer is not the configured
                    // customer-service id. Otherwise types 51 and 68 are both set disabled.
                    if (!((boolean) ConfigFacade.getValue("release_auth"))  &&  !targetId.equals(ConfigDao.getInstance().getByKey(ConfigKeys.customerIdKey).getValue())) {
                        conversationFragment.setPluginState(new AExtPluginModule.HasPermission(
                                51, true, "", 51, basicUserInfo.isVideo()));
                    } else {
                        conversationFragment.setPluginState(new AExtPluginModule.HasPermission(
                                51, false, "", 68, basicUserInfo.isVideo()));
                        conversationFragment.setPluginState(new AExtPluginModule.HasPermission(
                                68, false, "", 68));
                    }
                    // A quota of -100 means the conversation has no message limit, so the quota
                    // and the send listener are set up only for other values.
                    if (basicUserInfo.getHavePermission().getMsgCount() != -100) {
                        msgCount = basicUserInfo.getHavePermission().getMsgCount();
                        msgTip = basicUserInfo.getHavePermission().getMsgTip();
                        installSendListener();
                    }

                    // Clicking a plugin whose type is 68 starts the gift flow for this peer
                    // through GiftController.
                    conversationFragment.setOnPluginClickedListener((pluginModule, viewId) -> {
                        if (pluginModule instanceof AExtPluginModule) {
                            AExtPluginModule module = ((AExtPluginModule) pluginModule);
                            if (module.getPermission().getPluginType() == 68) {
                                new GiftController(ChatConversionActivity.this, targetId, 1, 0).fetchGiftConfig();
                            }
                        }
                    });
                }

                @Override
                public void OnFail(String s) {
                    RLog.d("ChatConversionActivity", "OnFail " + s);
                    ToastUtil.showLongToastDefault(s);
                    finish();
                }
            });
        }
        // The title bar's back button finishes the screen, and the explain link opens the intimacy
        // rules page.
        setClicked(view -> onBackClicked(view));
        mTvExplain.setOnClickListener(view -> openIntimacyRules(view));
        disposables.add(Rx2Bus.getInstance().toObservable(UserInfoUpdateEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(userInfoUpdateEvent -> {
            // Only updates for this peer change the title; events for other users are ignored.
            if (userInfoUpdateEvent.getUserId() != null && userInfoUpdateEvent.getUserId().equals(targetId)) {
                setTitle(userInfoUpdateEvent.getNickName());
            }
        }));
        // Kept in a field so onDestroy can unregister this same observer instance. The delayed
        // badge update runs on the main thread, since it touches the title bar.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unreadObserver = i ->
                Observable.just(i).delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(i2 ->
                        setUnreadCount(i)), Conversation.ConversationType.PRIVATE);

        // Enables plugin type 68 when releaseAuthKey is false. The else branch of the profile
        // callback sets type 68 disabled, so whichever call runs last decides its state.
        if (!ConfigDao.getInstance().getByKey(ConfigKeys.releaseAuthKey).getBoolean()) {
            conversationFragment.setPluginState(new AExtPluginModule.HasPermission(
                    68, true, "", 51));
        }
        // Permission pushes from elsewhere take the same applyPermission path as the first profile
        // load.
        disposables.add(Rx2Bus.getInstance().toObservable(PermissionChangeEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(permissionChangeEvent -> {
            applyPermission(permissionChangeEvent.getHavePermissionVo());
        }));

        disposables.add(Rx2Bus.getInstance().toObservable(ReceiveGiftEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(receiveGiftEvent -> {
            // Gift animations play only for gifts from this peer and only while the inherited
            // visible flag is set. The event's fields are copied into a Gift for
            // GiftAnimationManager.
            if (targetId.equals(receiveGiftEvent.getTargetId()) && visible) {
                GiftConfigBean.Gift gift = new GiftConfigBean.Gift();
                gift.setId(receiveGiftEvent.getGiftId());
                gift.setAnimCount(receiveGiftEvent.getCount());
                gift.setName(receiveGiftEvent.getName());
                gift.setIcon(receiveGiftEvent.getIcon());
                GiftAnimationManager.playGift(this, gift);
            }
        }));

        disposables.add(Rx2Bus.getInstance().toObservable(RemoveSessionEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(removeSessionEvent -> {
            // Closes the chat when the session with this peer is removed.
            if (removeSessionEvent.getRemoveUserId().equals(targetId)) {
                finish();
            }
        }));
    }

    /**
     * Handles two kinds of update. A level-change permission only refreshes the shown level, and
     * only when the level differs and the permission belongs to targetId; it then returns without
     * touching the quota or plugins. Any other permission replaces the quota (or removes the send
     * listener for -100), sets the level without checking the user id, and re-applies the photo,
     * voice and emoji plugin states.
     */
    private void applyPermission(BasicUserInfo.Permission permission) {
        if (permission.isChangeLevel()) {
            if (getIntimacyLevel() != permission.getLevel()
                    && targetId.equals(permission.getUserId())) {
                setIntimacyLevel(permission.getLevel());
            }
            return;
        } else {
            if (permission.getMsgCount() == -100) {
                RongIM.getInstance().setSendMessageListener(null);
            } else {
                msgCount = permission.getMsgCount();
                msgTip = permission.getMsgTip();
                installSendListener();
                // 设置已经解锁更多消息后，如果改变了亲密度等级，则提示再次重置
                if (permission.getLevel() != getIntimacyLevel()) {
                    // This runs before setIntimacyLevel below, so getIntimacyLevel still returns
                    // the old level. For example, a shown level of 2 and a new level of 3 clears
                    // the flag, so the next exhausted quota inserts the notice again.
                    limitReached = false;
                }
            }
            setIntimacyLevel(permission.getLevel());
        }

        applyPluginPermissions(permission);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog variant extends this class, so a chat screen of either kind closes a dialog
        // chat that sits directly below it in the ActivityStack.
        if (ActivityStack.getPreviousActivity() != null
                && ActivityStack.getPreviousActivity() instanceof ChatDialogConversionActivity) {
            ActivityStack.getPreviousActivity().finish();
        }
    }

    /**
     * For the photo, voice and emoji plugins in turn, it passes whether hasPermission accepts the
     * permission's value, that value's tip text, and 51 as the last argument when allowed or 34
     * when not.
     */
    private void applyPluginPermissions(BasicUserInfo.Permission permission) {
        // 照片，传递数据，显示tip
        conversationFragment.setPluginState(new AExtPluginModule.HasPermission(
                17,
                permission.hasPermission(permission.getPicture()),
                permission.getPermissionTips(permission.getPicture()),
                permission.hasPermission(permission.getPicture()) ? 51 : 34));
        // 语音，传递数据，显示tip
        conversationFragment.setPluginState(new AExtPluginModule.HasPermission(
                34,
                permission.hasPermission(permission.getVoice()),
                permission.getPermissionTips(permission.getVoice()),
                permission.hasPermission(permission.getVoice()) ? 51 : 34));
        // 表情，传递数据，显示tip
        conversationFragment.setPluginState(new AExtPluginModule.HasPermission(
                85,
                permission.hasPermission(permission.getEmojiPic()),
                permission.getPermissionTips(permission.getEmojiPic()),
                !permission.hasPermission(permission.getEmojiPic()) ? 34 : 51));
    }

    @Override
    public boolean supportGiftAnim() {
        return true;
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void openIntimacyRules(View view) {
        // Uses targetId, or DeviceInfo.getUserId() as the fallback given to defaultIfEmpty, to
        // build the page URL.
        WebViewActivity.startWebViewActivity(this, NetConfig.buildUserDetailUrl(StringUtils.defaultIfEmpty(targetId, DeviceInfo.getUserId())), "亲密度规则");
    }

    /**
     * 安装 Message 监听器，实现消息发送检查及提醒
     */
    private void installSendListener() {
        // Each call sets a new listener object on the RongIM instance. onDestroy and a -100 quota
        // set the listener back to null.
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                // 针对文字表情图片消息进行消息限制
                if (isLimitedMessage(message)) {
                    if (StringUtils.isEmpty(msgTip)) {
                        msgTip = "[{\"msg\":\"消息数量已达上限 ，增加亲密度解锁更多\"}]";
                    }
                    // The post-decrement compares the old value. With msgCount 1, the first send
                    // passes (1 <= 0 is false) and leaves 0. The second send sees 0 and inserts
                    // the notice, then returns null. Once limitReached is true, later sends reach
                    // the toast branch.
                    if (msgCount-- <= 0 && !StringUtils.isEmpty(msgTip) && !limitReached) {
                        try {
                            // Resets the -1 left by the post-decrement to 0.
                            msgCount = 0;
                            JSONArray jsonArray = JSONArray.parseArray(msgTip);
                            for (int i = 0; i < jsonArray.size(); i++) {
                                SCNtfMessage scNtfMessage = SCNtfMessage.obtain(jsonArray.get(i).toString());
                                // Each tip entry appears as an incoming notification in this
                                // private conversation, with the current user id as sender.
                                // limitReached is set only when an insert succeeds, so if every
                                // insert fails the next limited send tries again.
                                RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId, RongIMClient.getInstance().getCurrentUserId(), new Message.ReceivedStatus(0), scNtfMessage, new RongIMClient.ResultCallback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        Rx2Bus.getInstance().post(new ScrollToBottomEvent());
                                        limitReached = true;
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning null here, as in the toast branch, is how a limited message is
                        // kept from being sent.
                        return null;
                    } else if (limitReached) {
                        Toast toast = Toast.makeText(getApplicationContext(), "消息已达上限", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return null;
                    }

                }
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode e) {
                // A failed send of a limited type returns the unit that onSend took from the
                // quota.
                if (e != null) {
                    if (isLimitedMessage(message)) {
                        msgCount++;
                    }
                }
                return false;
            }
        });
    }

    private boolean isLimitedMessage(Message message) {
        // Text, image, voice and SCEmotionMessage content counts against the quota. Every other
        // content type passes through onSend unchecked.
        return message.getContent() instanceof SCEmotionMessage
                || message.getContent() instanceof ImageMessage
                || message.getContent() instanceof TextMessage
                || message.getContent() instanceof VoiceMessage;
    }

    @Override
    protected void onDestroy() {
        // Releases what init registered: the stored unread observer instance, every Rx2Bus
        // subscription, and the send listener on the RongIM instance.
        super.onDestroy();
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unreadObserver);
        disposables.dispose();
        RongIM.getInstance().setSendMessageListener(null);
    }

    private static void ajc$preClinit() {
        // Builds the static join-point description of onClick that is handed to the anti-shake
        // aspect with each click.
        Factory factory = new Factory("ChatConversionActivity.java", ChatConversionActivity.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.chat.activity.ChatConversionActivity", "android.view.View", "v", "", "void"), 352);
    }

    static final void handleBackButton(ChatConversionActivity chatConversionActivity, View view, JoinPoint joinPoint) {
        // Finishes the given activity only when the clicked view is iv_edit_back; other views are
        // ignored.
        if (view.getId() == R.id.iv_edit_back) chatConversionActivity.finish();
    }

    static {
        ajc$preClinit();
    }

    private static JoinPoint.StaticPart joinPointStaticPart;

    @Override
    public void onClick(View view) {
        /**防抖动*/
        try {
            // Clicks are not handled here directly. Each one goes to AntiShakeAspect's around
            // advice together with a join point built for this call.
            AntiShakeAspect.aspectOf().aroundJoinPoint(new ChatConversionInvoker(new Object[]{this, view, Factory.makeJP(joinPointStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice, checked ones included, propagates unchanged through
            // sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked throwable from the aspect without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
