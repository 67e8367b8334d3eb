/*
 * Full-screen page that shows the privacy statement string resource in one TextView.
 * setContentView supplies the layout, and init puts the text into the view bound from
 * tv_statement.
 */
package com.valdavel.secretarea.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.secretarea.R;

/**
 * 隐私政策全文，从隐私弹窗的“查看”进入。
 */
public class PrivacyStatementActivity extends BaseActivity {

    @BindView(R.id.tv_statement)
    TextView mTvStatement;

    /**
     * Opens the page with a plain Intent and no extras or flags.
     */
    public static void startPrivacyStatement(Context context) {
        context.startActivity(new Intent(context, PrivacyStatementActivity.class));
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_privacy_statement);
    }

    @Override
    public void init() {
        mTvStatement.setText(R.string.privacy_statement);
    }
}
