/*
 * Shows the WeChat id handed in by startApplyActivity and sends the user to HomeActivity, passing
 * on the releaseAuth flag it received. It does this both on the back key and on the tv_finish
 * button. startApplyActivity packs both values into the intent extras and init reads them back.
 */
package com.valdavel.secretarea.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.home.activity.HomeActivity;

public class AnchorApplyActivity extends BaseActivity {

    @BindView(R.id.tv_wechat)
    TextView mTvWechat;
    private String wechatId;
    /**
     * Stays false when there are no extras, because Bundle.getBoolean returns false for a missing
     * key.
     */
    private boolean releaseAuth = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_anchor_apply);
    }

    @Override
    public void init() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            wechatId = bundle.getString(IntentKeys.wechatKey);
            releaseAuth = bundle.getBoolean(IntentKeys.releaseAuthValue);
        }

        // A null or empty id leaves the layout's own text in place.
        if (!TextUtils.isEmpty(wechatId)) {
            mTvWechat.setText(wechatId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed: Home starts, this screen finishes, and returning true stops the
            // default back handling from also running.
            case KeyEvent.KEYCODE_BACK:
                HomeActivity.startHomeActivity(this, releaseAuth);
                finish();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The annotation lists no ids. The binding class wires only tv_finish to this method, so the
     * other cases never run.
     */
    @OnClick
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                HomeActivity.startHomeActivity(this, releaseAuth);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Packs both values so init can restore them after the launch.
     */
    public static void startApplyActivity(Context context, String wechat, boolean releaseAuth) {
        Intent intent = new Intent(context, AnchorApplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.wechatKey, wechat);
        bundle.putBoolean(IntentKeys.releaseAuthValue, releaseAuth);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
