/*
 * Binds the five RecommendHolder view fields to views found by id under the row's root view, and
 * clears them again on unbind.
 */
package com.valdavel.secretarea.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class RecommendFriendAdapter$RecommendHolder_ViewBinding implements Unbinder {
  private RecommendFriendAdapter.RecommendHolder target;

  @UiThread
  public RecommendFriendAdapter$RecommendHolder_ViewBinding(RecommendFriendAdapter.RecommendHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails if the id is missing from the layout or the view has another
    // type. A layout mismatch therefore shows up at bind time rather than as a later null field.
    target.mRlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'mRlImage'", RelativeLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.sriv_anchor_avatar, "field 'avatar'", ImageView.class);
    target.mLlAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_anchor_address, "field 'mTvAddress'", TextView.class);
    target.mTvAnchorTitle = Utils.findRequiredViewAsType(source, R.id.tv_anchor_title, "field 'mTvAnchorTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendFriendAdapter.RecommendHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the views.
    target.mRlImage = null;
    target.avatar = null;
    target.mLlAddress = null;
    target.mTvAddress = null;
    target.mTvAnchorTitle = null;
  }
}
