// Stand-in for the call kit's SingleCallActivity: the one-to-one call screen as a plain lifecycle with no
// media. It shows the peer and the call state, connects at once, keeps the session alive with the app's
// server by a heartbeat each minute (a refused heartbeat ends the call), and on hang-up ends the session
// with the app's server and hands the summary to onEndCall.
package io.rong.callkit;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rtc.SessionHelper;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.callback.ResultCallback;
import com.valdavel.framework.dao.dbBeans.SessionBean;

import io.rong.callkit.util.DialogUtils;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.UserInfo;

public abstract class SingleCallActivity extends BaseActivity {

    public interface OnSendGiftClickListener {
        void onSendGiftClick();

        void onEndCall(String chatSetUrl, String userInfoStr, int superLike, int beLiked, String states);
    }

    protected String targetId;
    protected boolean isFinish;
    protected boolean goToCharge;
    protected OnSendGiftClickListener onSendGiftClickListener;

    FrameLayout mButtonContainer;
    LinearLayout mUserInfoContainer;
    TextView mConnectionStateTextView;
    ImageView mSPreviewBackground;
    ImageView mSPreviewBackgroundMask;
    FrameLayout mSPFrameLayout;
    FrameLayout mSPreviewContainer;
    ImageView mLPreviewBackground;
    ImageView mLPreviewBackgroundMask;
    FrameLayout mLPreviewContainer;

    private String sessionId;
    private RongCallSession session;
    private boolean ended;
    /** The session's heartbeat interval: the server charges a minute per heartbeat. */
    private static final long HEARTBEAT_MILLIS = 60_000;
    private final Handler heartbeats = new Handler(Looper.getMainLooper());
    private final Runnable heartbeat = this::sendHeartbeat;

    @Override
    public void init() {
        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        sessionId = intent.getStringExtra("sessionId");
        session = RongCallClient.getInstance().getCallSession();
        if (session == null || targetId == null) {
            finish();
            return;
        }
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
        TextView name = findViewById(R.id.rc_voip_user_name);
        name.setText(userInfo != null && userInfo.getName() != null ? userInfo.getName() : targetId);
        AsyncImageView portrait = findViewById(R.id.rc_voip_user_portrait);
        portrait.setResource(userInfo != null && userInfo.getPortraitUri() != null ? userInfo.getPortraitUri().toString() : null,
                R.drawable.rc_default_portrait);
        findViewById(R.id.rc_voip_call_hang_up).setOnClickListener(this::onHangupBtnClick);
        findViewById(R.id.rc_voip_send_gift).setOnClickListener(v -> {
            if (onSendGiftClickListener != null) {
                onSendGiftClickListener.onSendGiftClick();
            }
        });
        // No media: the call counts as connected as soon as the screen is up.
        RongCallClient.getInstance().onCallConnected();
        mConnectionStateTextView.setText(session.getMediaType() == RongCallCommon.CallMediaType.AUDIO ? "语音通话中" : "视频通话中");
        heartbeats.postDelayed(heartbeat, HEARTBEAT_MILLIS);
    }

    private void sendHeartbeat() {
        SessionHelper.heartbeatSession(new ResultCallback<SessionBean>() {
            @Override
            public void OnSuccess(SessionBean sessionBean) {
                if (!ended) {
                    heartbeats.postDelayed(heartbeat, HEARTBEAT_MILLIS);
                }
            }

            @Override
            public void OnFail(String msg) {
                onHangupBtnClick(null);
            }
        }, sessionId, RongIM.getInstance().getCurrentUserId());
    }

    /**
     * Ends the call once: the session with the server (its summary, or the local duration on failure),
     * then the recharge page when goToCharge is set, else the end-of-call page unless isFinish is set.
     */
    public void onHangupBtnClick(View view) {
        if (ended) {
            return;
        }
        ended = true;
        heartbeats.removeCallbacks(heartbeat);
        RongCallSession endedSession = RongCallClient.getInstance().hangUpCall();
        long seconds = endedSession != null && endedSession.getStartTime() > 0
                ? (endedSession.getEndTime() - endedSession.getStartTime()) / 1000 : 0;
        mConnectionStateTextView.setText("通话已结束");
        SessionHelper.finishSession(this, new ResultCallback<SessionBean>() {
            @Override
            public void OnSuccess(SessionBean sessionBean) {
                endCall(sessionBean.getCallTime(), sessionBean.getGiftCount(), sessionBean.getReason());
            }

            @Override
            public void OnFail(String msg) {
                endCall(seconds, 0, msg);
            }
        }, RongIM.getInstance().getCurrentUserId(), sessionId, targetId);
    }

    private void endCall(long callSeconds, int count, String reason) {
        if (goToCharge) {
            Uri uri = Uri.parse("secret://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("diamond")
                    .appendQueryParameter("key", String.valueOf(1))
                    .appendQueryParameter("rechargeType", String.valueOf(1))
                    .build();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(getPackageName());
            startActivity(intent);
        } else if (!isFinish && onSendGiftClickListener != null) {
            onSendGiftClickListener.onEndCall(targetId, DialogUtils.getMyTime(callSeconds, true).toString(), count,
                    session.getMediaType() == RongCallCommon.CallMediaType.VIDEO ? 1 : 0, reason);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        heartbeats.removeCallbacks(heartbeat);
        if (!ended && session != null) {
            RongCallClient.getInstance().hangUpCall();
        }
    }
}
