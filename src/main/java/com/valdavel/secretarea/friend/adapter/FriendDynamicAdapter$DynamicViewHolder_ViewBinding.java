/*
 * Looks up each view of a friend-dynamic row inside the inflated item and stores it in the
 * matching DynamicViewHolder field, and later clears those fields. The constructor does every
 * lookup at once, so a missing id or a view of the wrong class fails as soon as the holder is
 * built. unbind may run only once; after it, the holder no longer references its views.
 */
package com.valdavel.secretarea.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendDynamicAdapter$DynamicViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind; null marks the bindings as already cleared.
     */
    private FriendDynamicAdapter.DynamicViewHolder target;

    public FriendDynamicAdapter$DynamicViewHolder_ViewBinding(FriendDynamicAdapter.DynamicViewHolder target, View source) {
        this.target = target;
        // ButterKnife throws IllegalStateException, with the quoted field description in its
        // message, when the id is absent from source or the view is not of the requested class.
        target.mCivHeader = Utils.findRequiredViewAsType(source, R.id.civ_dynamic_header, "field 'mCivHeader'", CircleImageView.class);
        target.mTvFriendName = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_name, "field 'mTvFriendName'", TextView.class);
        target.mTvFriendAge = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_age, "field 'mTvFriendAge'", TextView.class);
        target.mTvFriendAddress = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_address, "field 'mTvFriendAddress'", TextView.class);
        target.mIvShield = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_shield, "field 'mIvShield'", ImageView.class);
        target.mTvDynamicContent = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_content, "field 'mTvDynamicContent'", TextView.class);
        target.mRlAreaMedia = Utils.findRequiredViewAsType(source, R.id.rl_area_media, "field 'mRlAreaMedia'", RelativeLayout.class);
        target.mIvDynamicMedia = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_media, "field 'mIvDynamicMedia'", ImageView.class);
        target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        target.mTvDynamicTime = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_time, "field 'mTvDynamicTime'", TextView.class);
    }

    /**
     * Drops every view reference so the holder stops holding on to the row layout.
     */
    public void unbind() {
        FriendDynamicAdapter.DynamicViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mCivHeader = null;
        target.mTvFriendName = null;
        target.mTvFriendAge = null;
        target.mTvFriendAddress = null;
        target.mIvShield = null;
        target.mTvDynamicContent = null;
        target.mRlAreaMedia = null;
        target.mIvDynamicMedia = null;
        target.mIvPlay = null;
        target.mTvDynamicTime = null;
    }
}
