/*
 * Binds UserInterviewActivity to its layout. It looks up five required views by id and stores
 * each, type-checked, in the matching activity field. No click listeners are attached. unbind may
 * run only once and clears those fields, so the activity no longer references the views.
 */
package com.valdavel.secretarea.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.CommonTitleLayout;

/**
 * 访问记录页ViewBinding
 */
public class UserInterviewActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is null after unbind, which makes a repeated unbind throw
     * IllegalStateException.
     */
    private UserInterviewActivity target;

    /**
     * Each lookup fails when the id is missing from source or the view is not of the expected
     * class. The quoted text names the field for that error.
     */
    public UserInterviewActivity_ViewBinding(final UserInterviewActivity target, View source) {
        this.target = target;

        target.mCtlTitle = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'mCtlTitle'", CommonTitleLayout.class);

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);

        target.mRvInterView = Utils.findRequiredViewAsType(source, R.id.rv_interview, "field 'mRvInterView'", RecyclerView.class);

        target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);

        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    }

    /**
     * With no listeners attached, clearing the five fields is all unbind has to do after the
     * single-use check.
     */
    @Override
    public void unbind() {
        UserInterviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCtlTitle = null;
        target.mRefreshLayout = null;
        target.mRvInterView = null;
        target.mLlEmptyView = null;
        target.mTvEmpty = null;
    }
}
