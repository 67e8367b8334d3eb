/*
 * Binds the ten views of GalleryShowAdapter.VideoViewHolder from a row view by id and clears them
 * all on unbind. These are the same seven views the image holder uses, plus the player container,
 * a tap area and a pause icon. Each lookup throws, naming the field, when the id is missing or has
 * the wrong type. Because target is nulled first, a second unbind call throws.
 */
package com.valdavel.secretarea.gallery.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GalleryShowAdapter$VideoViewHolder_ViewBinding implements Unbinder {

  private GalleryShowAdapter.VideoViewHolder target;

  public GalleryShowAdapter$VideoViewHolder_ViewBinding(GalleryShowAdapter.VideoViewHolder target,
                                                        View source) {
    this.target = target;

    // container must be a FrameLayout. On each bind the adapter releases and removes its child
    // player, then may add a new one.
    target.container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'container'", FrameLayout.class);
    target.mPvContentImage = Utils.findRequiredViewAsType(source, R.id.pv_content_image, "field 'mPvContentImage'", ImageView.class);
    target.mRlOptionRoot = Utils.findRequiredViewAsType(source, R.id.rl_option_root, "field 'mRlOptionRoot'", RelativeLayout.class);
    target.mIvContentGift = Utils.findRequiredViewAsType(source, R.id.iv_content_gift, "field 'mIvContentGift'", ImageView.class);
    target.mIvContentCall = Utils.findRequiredViewAsType(source, R.id.iv_content_call, "field 'mIvContentCall'", ImageView.class);
    target.mCivContentAvatar = Utils.findRequiredViewAsType(source, R.id.civ_content_avatar, "field 'mCivContentAvatar'", CircleImageView.class);
    target.mTvContentName = Utils.findRequiredViewAsType(source, R.id.tv_content_name, "field 'mTvContentName'", TextView.class);
    target.mTvContentOnline = Utils.findRequiredViewAsType(source, R.id.tv_content_online, "field 'mTvContentOnline'", TextView.class);
    // Uses the untyped lookup because mViewClick is declared as a plain View. It only serves as
    // the target for play and pause taps.
    target.mViewClick = Utils.findRequiredView(source, R.id.view_click, "field 'mViewClick'");
    target.mIvContentPause = Utils.findRequiredViewAsType(source, R.id.iv_content_pause, "field 'mIvContentPause'", ImageView.class);
  }

  public void unbind() {
    GalleryShowAdapter.VideoViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.container = null;
    target.mPvContentImage = null;
    target.mRlOptionRoot = null;
    target.mIvContentGift = null;
    target.mIvContentCall = null;
    target.mCivContentAvatar = null;
    target.mTvContentName = null;
    target.mTvContentOnline = null;
    target.mViewClick = null;
    target.mIvContentPause = null;
  }

}
