/*
 * Fills the view fields of an AnchorViewHolder from its item view and clears them again. The
 * constructor looks up each required view by id and casts it to the field's type; ButterKnife's
 * Utils fails with an exception naming the field if a view is missing. unbind may run only once:
 * it drops the held holder first, then nulls the five fields so the holder keeps no view
 * references.
 */
package com.valdavel.secretarea.anchor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class AnchorListAdapter$AnchorViewHolder_ViewBinding implements Unbinder {
  private AnchorListAdapter.AnchorViewHolder target;

  public AnchorListAdapter$AnchorViewHolder_ViewBinding(AnchorListAdapter.AnchorViewHolder target,
      View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.sriv_anchor_avatar, "field 'mAvatar'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_anchor_title, "field 'mTitle'", TextView.class);
    target.mRlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'mRlImage'", RelativeLayout.class);
    target.mLlAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    AnchorListAdapter.AnchorViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mTitle = null;
    target.mRlImage = null;
    target.mLlAddress = null;
    target.mTvAddress = null;
  }
}
