/*
 * Fills BlackListActivity's four view fields from a source view hierarchy by id, and clears them
 * again on unbind. Each lookup throws an exception naming the field when the id is missing or the
 * view has another type. unbind may run only once; a second call throws because target is already
 * null.
 */
package com.valdavel.secretarea.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.secretarea.R;

public class BlackListActivity_ViewBinding implements Unbinder {
    private BlackListActivity target;

    public BlackListActivity_ViewBinding(BlackListActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRvBlackList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_black_list, "field 'mRvBlackList'", RecyclerView.class);
        target.mLlEmptyView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
        target.mTvEmpty = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    }
    @Override
    public void unbind() {
        // The target is read into a local and the field nulled before clearing, so a repeated
        // unbind is caught by the null check.
        BlackListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mRvBlackList = null;
        target.mLlEmptyView = null;
        target.mTvEmpty = null;
    }
}
