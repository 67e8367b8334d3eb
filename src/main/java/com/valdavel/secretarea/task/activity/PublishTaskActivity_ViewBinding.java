/*
 * Binds the template list and refresh layout from the inflated view into the activity's fields by
 * id. findRequiredViewAsType fails when either view is missing or of another type. unbind leaves
 * both fields set.
 */
package com.valdavel.secretarea.task.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.secretarea.R;

public class PublishTaskActivity_ViewBinding implements Unbinder {

    private PublishTaskActivity target;

    public PublishTaskActivity_ViewBinding(PublishTaskActivity target, View source) {
        this.target = target;

        target.mRvTemplate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_template, "field 'mRvTemplate'", RecyclerView.class);
        target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {

    }
}
