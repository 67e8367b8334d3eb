/*
 * Title bar for screens drawn under the status bar: the two-argument constructor inflates the
 * title layout into itself and pushes its content down by the status bar height. Views are bound
 * in onFinishInflate, so the setters work only after that. The setters show or hide an unread
 * badge and an intimacy level, and the level is read back from its label text.
 */
package com.valdavel.secretarea.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavel.framework.util.StatusBarUtils;
import com.valdavel.secretarea.R;

public class CommonFullTitleBar extends FrameLayout {

    @BindView(R.id.iv_edit_back)
    View mBack;

    public void setOnBackClickListener(OnClickListener onClickListener) {
        mBack.setOnClickListener(onClickListener);
    }

    public CommonFullTitleBar(Context context) {
        super(context);
    }

    public CommonFullTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated and offset only from API 19; below that, and in the one-argument
        // constructor, no children are added.
        if (Build.VERSION.SDK_INT >= 19) {
            LayoutInflater.from(context).inflate(R.layout.layout_full_common_title, this, true);
            ViewGroup titleLayout = (ViewGroup) findViewById(R.id.rl_title_content);
            // The cast takes the params as FrameLayout ones, which holds when the title content's
            // parent is a FrameLayout.
            LayoutParams lp = (LayoutParams) titleLayout.getLayoutParams();
            lp.topMargin = StatusBarUtils.getStatusBarHeight(context);
            titleLayout.setLayoutParams(lp);
        }
    }

    @BindView(R.id.tv_unread_count)
    TextView mTvUnreadCount;

    public void setTvUnreadCount(Integer unreadCount) {
        if (unreadCount > 0) {
            // Counts above 99 are capped: 150 shows "99+" and 7 shows "7"; zero or negative hides
            // the badge.
            String count = unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
            mTvUnreadCount.setText(count);
            mTvUnreadCount.setVisibility(VISIBLE);
        } else {
            mTvUnreadCount.setVisibility(GONE);
        }
    }

    @BindView(R.id.v_intimacy_level)
    RelativeLayout mRlLevel;

    @BindView(R.id.tv_intimacy_level)
    TextView mTvIntimacy;

    public void setTvIntimacyLevel(int level) {
        if (level > 0) {
            mTvIntimacy.setText(String.valueOf(level));
            mRlLevel.setVisibility(VISIBLE);
        } else {
            mRlLevel.setVisibility(GONE);
        }
    }

    /**
     * Returns 0 while hidden; otherwise it parses the label, which setTvIntimacyLevel only fills
     * with a positive number.
     */
    public int getTvIntimacyLevel() {
        if (mRlLevel.getVisibility() == GONE) {
            return 0;
        } else {
            return Integer.valueOf(mTvIntimacy.getText().toString());
        }
    }

    @BindView(R.id.tv_title)
    TextView mTitle;

    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding needs the inflated children, so it runs here, after super.
        ButterKnife.bind(this);
    }
}
