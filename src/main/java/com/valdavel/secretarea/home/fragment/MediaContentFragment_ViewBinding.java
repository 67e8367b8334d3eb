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

/**
 * Binds six views into MediaContentFragment by id. A layout missing one of these ids, or using
 * another view type, breaks binding.
 */
public class MediaContentFragment_ViewBinding implements Unbinder {
    private MediaContentFragment target;

    public MediaContentFragment_ViewBinding(MediaContentFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.a(source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mContentRecyclerView = Utils.a(source, R.id.rv_content_media, "field 'mContentRecyclerView'", RecyclerView.class);
        // Unlike the other fields, loadingview is bound with no class argument.
        target.loadingview= Utils.a(source, R.id.content_loadingView, "field 'loadingview'");
        target.mLlEmptyView = Utils.a(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
        target.mTvEmpty = Utils.a(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mCtlTitle = Utils.a(source, R.id.ctl_title, "field 'mCtlTitle'", CommonTitleLayout.class);
    }
}
