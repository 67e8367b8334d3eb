/*
 * Binds the eight views of a PersonDynamicAdapter.DynamicViewHolder to their ids in one inflated
 * item view, and clears them again on unbind. ButterKnife.bind, called from the holder's
 * constructor, finds this class by its name and runs this constructor with the holder and its item
 * view.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonDynamicAdapter$DynamicViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind runs. After that it is null, which marks the bindings as
     * cleared.
     */
    private PersonDynamicAdapter.DynamicViewHolder target;

    public PersonDynamicAdapter$DynamicViewHolder_ViewBinding(PersonDynamicAdapter.DynamicViewHolder target, View source) {
        this.target = target;
        // Each lookup finds the view by id under source and casts it to the given type. The quoted
        // field text is used in the error ButterKnife raises when the id is missing or the view
        // has another type.
        target.mCivHeader = Utils.findRequiredViewAsType(source, R.id.civ_dynamic_header, "field 'mCivHeader'", CircleImageView.class);
        target.mTvDynamicName = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_name, "field 'mTvDynamicName'", TextView.class);
        target.mTvDynamicContent = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_content, "field 'mTvDynamicContent'", TextView.class);
        target.mIvDynamicMedia = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_media, "field 'mIvDynamicMedia'", ImageView.class);
        target.mTvDynamicTime = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_time, "field 'mTvDynamicTime'", TextView.class);
        target.mRlAreaMedia = Utils.findRequiredViewAsType(source, R.id.rl_area_media, "field 'mRlAreaMedia'", RelativeLayout.class);
        target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        target.mIvDynamicDelete = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_delete, "field 'mIvDynamicDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        PersonDynamicAdapter.DynamicViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // This is cleared before the fields, so any later unbind hits the check above and throws
        // instead of nulling the fields a second time.
        this.target = null;

        target.mCivHeader = null;
        target.mTvDynamicName = null;
        target.mTvDynamicContent = null;
        target.mIvDynamicMedia = null;
        target.mTvDynamicTime = null;
        target.mRlAreaMedia = null;
        target.mIvPlay = null;
        target.mIvDynamicDelete = null;
    }
}
