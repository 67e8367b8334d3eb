/*
 * Shows the outcome of a video certification review, with a matching icon, headline and
 * description, from an int status passed in the launching intent. init reads the status and calls
 * refreshStatusViews, which takes the three per-status values from parallel switches and toggles
 * the commit button and its hint. The commit button leads back to the certification step screen
 * and closes this one. Other screens open it through startCertificStatusActivity, which stores the
 * status under the same key that init reads.
 */
package com.valdavel.secretarea.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.config.IntentKeys;

public class VideoCertifStatusActivity extends BaseActivity {

    @BindView(R.id.tv_certific_commit)
    TextView mTvCertificCommit;
    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_status_desc)
    TextView mTvStatusDesc;
    @BindView(R.id.tv_commit_desc)
    TextView mTvCommitDesc;
    /**
     * Review status read from the intent: 1 and 2 pick the approved and rejected branches below,
     * and any other value falls to the pending branch.
     */
    private int status;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_video_certif_status);
    }

    @Override
    public void init() {

        // Without extras there is no status to show, so the screen reports an error and closes
        // instead of rendering; a present bundle lacking the key still yields 0.
        if (getIntent() != null && getIntent().getExtras() != null) {
            status = getIntent().getExtras().getInt(IntentKeys.statusKey, 0);
            refreshStatusViews();
        } else {
            ToastUtil.showLongToastDefault("数据错误,请重试！");
            finish();
        }

    }

    private void refreshStatusViews() {
        ImageLoader2.builder()
                .withContext(this)
                .withTarget(mIvStatus)
                .withResource(getStatusIcon()) // the status icon is the image itself (no url), not a placeholder
                .build().display();
        mTvStatus.setText(getStatusText());
        mTvStatusDesc.setText(getStatusDesc());
        // Button visibility and relabeling use IntentKeys constants, not the literals in the
        // switches, so the two sets of values must stay consistent.
        ViewUtil.setVisibleFlag(mTvCertificCommit, status != IntentKeys.emptyFlag);
        if (status == IntentKeys.flagTwo) {
            mTvCertificCommit.setText("重新认证");
        }
        ViewUtil.setVisibleFlag(mTvCommitDesc, status == IntentKeys.flagOne);


    }

    private int getStatusIcon() {
        int iconResId;
        // For example status 2 gives the failure icon here, the rejection text and the re-upload
        // description, while 0 or 5 give the waiting variants of all three.
        switch (status) {
            case 1:
                iconResId = R.mipmap.icon_certific_finish;
                break;
            case 2:
                iconResId = R.mipmap.icon_certific_failure;
                break;
            default:
                iconResId = R.mipmap.icon_certific_waition;
        }

        return iconResId;
    }

    private String getStatusText() {
        String statusText;
        switch (status) {
            case 1:
                statusText = "恭喜，您的视频已通过审核";
                break;
            case 2:
                statusText = "很遗憾，您的审核未通过";
                break;
            default:
                statusText = "审核中，请耐心等待";
        }

        return statusText;
    }

    private String getStatusDesc() {
        String statusDesc;
        switch (status) {
            case 1:
                statusDesc = "可以开启视频通话服务";
                break;
            case 2:
                statusDesc = "当前内容不符合当前规范，请按规定重新上传";
                break;
            default:
                statusDesc = "审核结果将会通过系统消息通知";
        }
        return statusDesc;
    }


    @OnClick(R.id.tv_certific_commit)
    void click(View v) {
        switch (v.getId()) {
            // The step screen is started before finishing, so pressing back there does not return
            // to this status page.
            case R.id.tv_certific_commit:
                VideoCertificationStepMainActivity.startCertificActivity(VideoCertifStatusActivity.this);
                finish();
                break;
            default:
        }
    }

    public static void startCertificStatusActivity(Context context, int status) {
        Intent intent = new Intent(context, VideoCertifStatusActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(IntentKeys.statusKey, status);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
