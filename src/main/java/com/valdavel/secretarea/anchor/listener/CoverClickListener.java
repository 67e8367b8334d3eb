/*
 * Callbacks the adapter fires when a banner page or a cover card is tapped.
 */
package com.valdavel.secretarea.anchor.listener;

import com.valdavel.secretarea.bean.BannerBean;
import com.valdavel.secretarea.bean.CoverBean;

public interface CoverClickListener {
    void onBannerClicked(BannerBean bannerBean);
    void onCoverClicked(CoverBean coverBean);
}
