/*
 * Fills the six view fields of a UserTaskAdapter.TaskViewHolder from a row view by resource id,
 * and clears them again in unbind. Each lookup goes through Utils, which fails when the id is
 * missing or the view has another type; the quoted string names the field in that failure message.
 * unbind drops its holder reference before nulling the fields, so a second call returns at once.
 */
package com.valdavel.secretarea.task.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class UserTaskAdapter$TaskViewHolder_ViewBinding implements Unbinder {
    private UserTaskAdapter.TaskViewHolder holder;

    public UserTaskAdapter$TaskViewHolder_ViewBinding(UserTaskAdapter.TaskViewHolder holder, View view) {
        this.holder = holder;
        holder.mIvIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        holder.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        holder.mTvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        holder.mBtnFinish = Utils.findRequiredViewAsType(view, R.id.btn_finish, "field 'mBtnFinish'", Button.class);
        holder.mIvDiamondIcon = Utils.findRequiredViewAsType(view, R.id.iv_diamond_icon, "field 'mIvDiamondIcon'", ImageView.class);
        // The bottom view is fetched without a type check because the holder field is a plain
        // View.
        holder.mViewBottom = Utils.findRequiredView(view, R.id.view_bottom, "field 'mViewBottom'");
    }

    @Override
    public void unbind() {
        UserTaskAdapter.TaskViewHolder holder = this.holder;
        if (holder == null) {
            return;
        }
        this.holder = null;
        holder.mIvIcon = null;
        holder.mTvTitle = null;
        holder.mTvPrice = null;
        holder.mBtnFinish = null;
        holder.mIvDiamondIcon = null;
        holder.mViewBottom = null;
    }
}
