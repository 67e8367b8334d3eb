/*
 * Shows the same conversation as ChatConversionActivity in a dialog-style layout. It inherits the
 * init, quota and event handling, but draws the name, avatar and intimacy badge with its own bound
 * views. Because this setContentView never assigns titleBar, the inherited back-click and
 * unread-count setters do nothing here, while the title and level go through the overrides below.
 */
package com.valdavel.secretarea.chat.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.valdavel.secretarea.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.fragment.ConversationFragment;

public class ChatDialogConversionActivity extends ChatConversionActivity implements View.OnClickListener{

    @BindView(R.id.tv_intimacy_level)
    TextView mTvLevel;
    @BindView(R.id.civ_header)
    CircleImageView circleImageView;

    @BindView(R.id.v_intimacy_level)
    RelativeLayout mRlLevel;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.v_bg)
    View view;

    @Override
    public boolean supportGiftAnim() {
        return true;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_dialog_chat_conversion);
        conversationFragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
    }

    @Override
    public void setTitle(String title) {
        mTvName.setText(title);
    }

    @Override
    public void setHeadImg(String headUrl) {
        Glide.with(this).load(headUrl).into(circleImageView);
        // The background view closes the dialog. Its listener is attached only once the profile
        // callback sets the avatar.
        view.setOnClickListener(v -> closeDialog(v));
    }

    private void closeDialog(View view) {
        finish();
    }

    @Override
    public int getIntimacyLevel() {
        // Reads the level back from the badge text, so that text must hold digits. A hidden badge
        // counts as 0, matching setIntimacyLevel, which hides it for any level of 0 or below. For
        // example, setIntimacyLevel(3) shows "3" and this then returns 3.
        if (mRlLevel.getVisibility() == View.GONE) return 0;
        return Integer.valueOf(mTvLevel.getText().toString());
    }

    @Override
    public void setIntimacyLevel(int level) {
        if (level > 0) {
            mTvLevel.setText(String.valueOf(level));
            mRlLevel.setVisibility(View.VISIBLE);
        } else {
            mRlLevel.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with a slide out toward the bottom.
        overridePendingTransition(0, R.anim.svslide_out_bottom);
    }

    @SuppressLint("CheckResult")
    @Override
    public void init() {
        super.init();
    }
}
