/*
 * Binds the seven views of GalleryShowAdapter.ImageViewHolder from a row view by id, casting each
 * one to its field's type, and clears them all on unbind. Each lookup throws, with the quoted
 * field name in its message, when the id is missing from source or has the wrong type. A second
 * unbind call throws because the first one set target to null.
 */
package com.valdavel.secretarea.gallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GalleryShowAdapter$ImageViewHolder_ViewBinding implements Unbinder {

  private GalleryShowAdapter.ImageViewHolder target;

  public GalleryShowAdapter$ImageViewHolder_ViewBinding(GalleryShowAdapter.ImageViewHolder target,
                                                        View source) {
    this.target = target;

    target.mPvContentImage = Utils.findRequiredViewAsType(source, R.id.pv_content_image, "field 'mPvContentImage'", ImageView.class);
    // rl_option_root must be a RelativeLayout. The adapter shows or hides this one view as a unit,
    // depending on ownership and release_auth.
    target.mRlOptionRoot = Utils.findRequiredViewAsType(source, R.id.rl_option_root, "field 'mRlOptionRoot'", RelativeLayout.class);
    target.mIvContentGift = Utils.findRequiredViewAsType(source, R.id.iv_content_gift, "field 'mIvContentGift'", ImageView.class);
    target.mIvContentCall = Utils.findRequiredViewAsType(source, R.id.iv_content_call, "field 'mIvContentCall'", ImageView.class);
    // The avatar field is a CircleImageView, so the civ_content_avatar view in the row must be
    // one, or the typed lookup fails.
    target.mCivContentAvatar = Utils.findRequiredViewAsType(source, R.id.civ_content_avatar, "field 'mCivContentAvatar'", CircleImageView.class);
    target.mTvContentName = Utils.findRequiredViewAsType(source, R.id.tv_content_name, "field 'mTvContentName'", TextView.class);
    target.mTvContentOnline = Utils.findRequiredViewAsType(source, R.id.tv_content_online, "field 'mTvContentOnline'", TextView.class);
  }

  public void unbind() {
    GalleryShowAdapter.ImageViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mPvContentImage = null;
    target.mRlOptionRoot = null;
    target.mIvContentGift = null;
    target.mIvContentCall = null;
    target.mCivContentAvatar = null;
    target.mTvContentName = null;
    target.mTvContentOnline = null;
  }

}
