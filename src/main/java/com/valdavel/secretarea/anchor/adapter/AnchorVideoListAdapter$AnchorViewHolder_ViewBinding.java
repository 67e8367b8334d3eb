/*
 * Binds the anchor row holder's seven view fields by id from the inflated row view and clears them
 * again on unbind. Utils.findRequiredViewAsType throws an exception naming the field when an id is
 * absent or its view has another type, so the layout and the holder must agree. The binding keeps
 * the holder in target; unbind nulls target first and then every field, and a second unbind finds
 * target null and throws.
 */
package com.valdavel.secretarea.anchor.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.roundlayout.RoundedRelativeLayout;

public class AnchorVideoListAdapter$AnchorViewHolder_ViewBinding implements Unbinder {
    private AnchorVideoListAdapter.AnchorViewHolder target;

    public AnchorVideoListAdapter$AnchorViewHolder_ViewBinding(AnchorVideoListAdapter.AnchorViewHolder anchorViewHolder, View view) {
        this.target = anchorViewHolder;
        // Each lookup casts to the class given here, so changing a view's type in
        // item_anchor_video_list means changing the class argument too.
        anchorViewHolder.mIjkContainer = Utils.findRequiredViewAsType(view, R.id.fl_ijk_container, "field 'mIjkContainer'", FrameLayout.class);
        anchorViewHolder.mAvatar = Utils.findRequiredViewAsType(view, R.id.iv_prew_image, "field 'mAvatar'", ImageView.class);
        anchorViewHolder.mTitle = Utils.findRequiredViewAsType(view, R.id.tv_anchor_title, "field 'mTitle'", TextView.class);
        anchorViewHolder.mRoundFrameLayout = Utils.findRequiredViewAsType(view, R.id.round_frameLayout, "field 'mRoundFrameLayout'", RoundedRelativeLayout.class);
        anchorViewHolder.mLlAddress = Utils.findRequiredViewAsType(view, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
        anchorViewHolder.mTvAddress = Utils.findRequiredViewAsType(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        anchorViewHolder.mIvPlayerTop = Utils.findRequiredViewAsType(view, R.id.iv_player_top, "field 'mIvPlayerTop'", ImageView.class);
    }

    public void unbind() {
        AnchorVideoListAdapter.AnchorViewHolder anchorViewHolder = this.target;
        if (anchorViewHolder != null) {
            this.target = null;
            anchorViewHolder.mIjkContainer = null;
            anchorViewHolder.mAvatar = null;
            anchorViewHolder.mTitle = null;
            anchorViewHolder.mRoundFrameLayout = null;
            anchorViewHolder.mLlAddress = null;
            anchorViewHolder.mTvAddress = null;
            anchorViewHolder.mIvPlayerTop = null;
            return;
        }
        // Reached only when target was already cleared, so each binding can be unbound exactly
        // once.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
