/*
 * Connects the five view fields of an IntimatePhotoAdapter.IntimateViewHolder to the views in one
 * inflated album tile, and clears them in unbind. ButterKnife.bind in the holder's constructor
 * creates this object, so the tile container, the labels, the lock icon and the cover image are
 * all set before the adapter binds.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class IntimatePhotoAdapter$IntimateViewHolder_ViewBinding implements Unbinder {
  private IntimatePhotoAdapter.IntimateViewHolder target;

  public IntimatePhotoAdapter$IntimateViewHolder_ViewBinding(IntimatePhotoAdapter.IntimateViewHolder target, View view) {
    this.target = target;
    target.mRlIntimate =
          Utils.findRequiredViewAsType(view, R.id.rl_intimate,
                "field 'mRlIntimate'", RelativeLayout.class);
    target.mTvDesc = Utils.findRequiredViewAsType(view, R.id.tv_desc,
          "field 'mTvDesc'", TextView.class);
    target.mTvUpdateTime =
          Utils.findRequiredViewAsType(view, R.id.tv_update_time, "field 'mTvUpdateTime'", TextView.class);
    target.mIvLock = Utils.findRequiredViewAsType(view, R.id.iv_lock,
          "field 'mIvLock'", ImageView.class);
    // mSrlImage is found under srl_image and typed as a plain ImageView. A view that is not an
    // ImageView at that id makes the lookup throw.
    target.mSrlImage = Utils.findRequiredViewAsType(view, R.id.srl_image,
          "field 'mSrlImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    IntimatePhotoAdapter.IntimateViewHolder viewHolder = this.target;
    if (viewHolder != null) {
      // target is cleared first, so a second unbind call throws instead of nulling the fields
      // again.
      this.target = null;
      viewHolder.mRlIntimate = null;
      viewHolder.mTvDesc = null;
      viewHolder.mTvUpdateTime = null;
      viewHolder.mIvLock = null;
      viewHolder.mSrlImage = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
