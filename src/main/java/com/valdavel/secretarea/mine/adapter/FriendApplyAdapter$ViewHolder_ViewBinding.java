/*
 * Connects the fields of a FriendApplyAdapter.ViewHolder to the views inside one inflated
 * friend-application row, and later clears those references. The constructor looks up nine views
 * by resource id and stores them straight into the holder's package-private fields. unbind drops
 * the holder reference and nulls the same nine fields. ButterKnife.bind in the holder's
 * constructor creates this object, so the fields are filled before the adapter binds any data.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendApplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendApplyAdapter.ViewHolder target;

  public FriendApplyAdapter$ViewHolder_ViewBinding(FriendApplyAdapter.ViewHolder target, View view) {
    this.target = target;
    // Each lookup throws if the id is missing from the row or the view has another type. The
    // quoted field name is used only in that error message.
    target.mCivHeader = Utils.findRequiredViewAsType(view, R.id.civ_header,
          "field 'mCivHeader'", CircleImageView.class);
    target.mTvName =
          Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSendGift = Utils.findRequiredViewAsType(view, R.id.tv_send_gift,
          "field 'mTvSendGift'", TextView.class);
    target.mLlOption = Utils.findRequiredViewAsType(view, R.id.ll_option,
          "field 'mLlOption'", LinearLayout.class);
    target.mTvReject = Utils.findRequiredViewAsType(view, R.id.tv_reject,
          "field 'mTvReject'", TextView.class);
    target.mTvAgree =
          Utils.findRequiredViewAsType(view, R.id.tv_agree, "field 'mTvAgree'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(view, R.id.tv_status,
          "field 'mTvStatus'", TextView.class);
    target.ivGift =
          Utils.findRequiredViewAsType(view, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    // mViewBottom is declared as a plain View, so it is looked up without a type check.
    target.mViewBottom =
          Utils.findRequiredView(view, R.id.view_bottom, "field 'mViewBottom'");
  }

  @Override
  public void unbind() {
    FriendApplyAdapter.ViewHolder viewHolder = this.target;
    if (viewHolder != null) {
      // Clearing target first means a second unbind call reaches the IllegalStateException below
      // instead of nulling the fields again.
      this.target = null;
      viewHolder.mCivHeader = null;
      viewHolder.mTvName = null;
      viewHolder.mTvSendGift = null;
      viewHolder.mLlOption = null;
      viewHolder.mTvReject = null;
      viewHolder.mTvAgree = null;
      viewHolder.mTvStatus = null;
      viewHolder.ivGift = null;
      viewHolder.mViewBottom = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
