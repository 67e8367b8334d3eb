/*
 * Callbacks for taps on a banner or a host video, each receiving the tapped bean.
 */
package com.valdavel.secretarea.anchor.listener;

import com.valdavel.secretarea.bean.BannerBean;
import com.valdavel.secretarea.bean.HostVideoBean;

public interface AnchorItemClickListener {
    void onBannerClicked(BannerBean bannerBean);

    void onHostVideoClicked(HostVideoBean hostVideoBean);
}
