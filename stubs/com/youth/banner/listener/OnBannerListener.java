package com.youth.banner.listener;

/**
 * Stand-in for the Banner library's tap listener: gets the position of the image tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
