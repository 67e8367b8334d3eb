/*
 * Binds and unbinds the single banner field of a BannerViewHolder. The constructor looks up the
 * banner_home view as a Banner, and unbind, allowed only once, clears the holder reference before
 * nulling the field.
 */
package com.valdavel.secretarea.anchor.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;
import com.youth.banner.Banner;

public class AnchorListAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private AnchorListAdapter.BannerViewHolder target;

  public AnchorListAdapter$BannerViewHolder_ViewBinding(AnchorListAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    AnchorListAdapter.BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
