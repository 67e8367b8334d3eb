/*
 * Fills the fragment's four view fields from the inflated layout and sets them back to null on
 * unbind. findRequiredViewAsType throws, naming the field, when an id is missing or has the wrong
 * type.
 */
package com.valdavel.secretarea.friend.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.secretarea.R;

public class FriendDynamicFragment_ViewBinding  implements Unbinder {

    private FriendDynamicFragment target;

    public FriendDynamicFragment_ViewBinding(FriendDynamicFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'",
                SmartRefreshLayout.class);
        target.mRvDynamicList = Utils.findRequiredViewAsType(source, R.id.rv_dynamic_list, "field 'mRvDynamicList'",
                RecyclerView.class);
        target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'",
                LinearLayout.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'",
                TextView.class);
    }

    @Override
    public void unbind() {
        FriendDynamicFragment target = this.target;
        // unbind clears target first, so a second call returns at once instead of touching the
        // fragment again.
        if (target == null) {
            return;
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mRvDynamicList = null;
        target.mLlEmptyView = null;
        target.mTvEmpty = null;
    }
}
