/*
 * Binds the banner holder's single Banner field from the banner_home view, throwing if that view
 * is missing or is not a Banner. Unbind clears the field and the target, and a second unbind
 * throws because target is already null.
 */
package com.valdavel.secretarea.anchor.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;
import com.youth.banner.Banner;

public class AnchorVideoListAdapter$BannerViewHolder_ViewBinding implements Unbinder {
    private AnchorVideoListAdapter.BannerViewHolder target;

    public AnchorVideoListAdapter$BannerViewHolder_ViewBinding(AnchorVideoListAdapter.BannerViewHolder bannerViewHolder, View view) {
        this.target = bannerViewHolder;
        bannerViewHolder.banner = Utils.findRequiredViewAsType(view, R.id.banner_home, "field 'banner'", Banner.class);
    }

    public void unbind() {
        AnchorVideoListAdapter.BannerViewHolder bannerViewHolder = this.target;
        if (bannerViewHolder != null) {
            this.target = null;
            bannerViewHolder.banner = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
