// Stand-in for youth Banner 1.x (com.youth.banner), which no registry here serves (only 2.x, another API).
package com.youth.banner.listener;

/** Told which banner page was clicked. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
