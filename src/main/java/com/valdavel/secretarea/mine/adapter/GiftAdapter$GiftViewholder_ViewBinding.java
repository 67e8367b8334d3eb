/*
 * Connects the four view fields of a GiftAdapter.GiftViewholder to the views in one inflated gift
 * row, and clears them again in unbind. ButterKnife.bind in the holder's constructor creates this
 * object.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GiftAdapter$GiftViewholder_ViewBinding implements Unbinder {
  private GiftAdapter.GiftViewholder target;

  public GiftAdapter$GiftViewholder_ViewBinding(GiftAdapter.GiftViewholder target, View view) {
    this.target = target;
    // Each lookup throws if the id is missing or the view has another type. The quoted field name
    // appears only in that error.
    target.mCivHeader =
          Utils.findRequiredViewAsType(view, R.id.civ_header, "field 'mCivHeader'",
                CircleImageView.class);
    target.mTvName =
          Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSendGift = Utils.findRequiredViewAsType(view, R.id.tv_send_gift,
          "field 'mTvSendGift'", TextView.class);
    target.mIvGift =
          Utils.findRequiredViewAsType(view, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
  }

  @Override
  public void unbind() {
    GiftAdapter.GiftViewholder viewholder = this.target;
    if (viewholder != null) {
      // target is cleared first, so a second unbind call throws instead of repeating the work.
      this.target = null;
      viewholder.mCivHeader = null;
      viewholder.mTvName = null;
      viewholder.mTvSendGift = null;
      viewholder.mIvGift = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
