/*
 * Fills the three view fields of a TaskTemplateAdapter.TemplateHolder from a row view by resource
 * id, and clears them in unbind. Each lookup fails with the quoted field name when the id is
 * missing or the view has another type.
 */
package com.valdavel.secretarea.task.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shehuan.niv.NiceImageView;
import com.valdavel.secretarea.R;

public class TaskTemplateAdapter$TemplateHolder_ViewBinding implements Unbinder {
    private TaskTemplateAdapter.TemplateHolder holder;

    public TaskTemplateAdapter$TemplateHolder_ViewBinding(TaskTemplateAdapter.TemplateHolder holder, View view) {
        this.holder = holder;
        holder.mIvIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'mIvIcon'", NiceImageView.class);
        holder.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        holder.mBtnPublish = Utils.findRequiredViewAsType(view, R.id.btn_publish, "field 'mBtnPublish'", TextView.class);
    }

    @Override
    public void unbind() {
        TaskTemplateAdapter.TemplateHolder holder = this.holder;
        if (holder == null) {
            return;
        }
        // Clearing the holder reference first makes any later unbind call return early.
        this.holder = null;
        holder.mIvIcon = null;
        holder.mTvTitle = null;
        holder.mBtnPublish = null;
    }
}
