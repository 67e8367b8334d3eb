/*
 * Connects six fields of MediaContentFragment to views found by id in a root view: the refresh
 * layout, the content RecyclerView, a loading view, the empty-state container and its text, and
 * the title bar. unbind nulls the same six fields so the fragment holds no views after teardown.
 * Every lookup is a required one, so a layout missing any of these ids fails at binding time with
 * the quoted field description.
 */
package com.valdavel.secretarea.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.CommonTitleLayout;

public class MediaContentFragment_ViewBinding implements Unbinder {
    private MediaContentFragment target;

    public MediaContentFragment_ViewBinding(MediaContentFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_media, "field 'mContentRecyclerView'", RecyclerView.class);
        // Unlike the others, the loading view is fetched as a plain View with no type check, so
        // any view type with this id is accepted.
        target.loadingview= Utils.findRequiredView(source, R.id.content_loadingView, "field 'loadingview'");
        target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mCtlTitle = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'mCtlTitle'", CommonTitleLayout.class);
    }

    @Override
    public void unbind() {
        MediaContentFragment target = this.target;
        // A second unbind throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mContentRecyclerView = null;
        target.loadingview = null;
        target.mLlEmptyView = null;
        target.mTvEmpty = null;
        target.mCtlTitle = null;
    }
}
