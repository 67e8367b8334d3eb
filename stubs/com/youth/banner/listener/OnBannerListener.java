// Stand-in for youth Banner 1.x (com.youth.banner): click callback with the clicked slide's index.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
