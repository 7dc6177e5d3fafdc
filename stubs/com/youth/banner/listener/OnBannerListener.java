package com.youth.banner.listener;

/**
 * Stand-in for youth Banner 1.x's click listener (the library is not served): told the position of the slide
 * that was tapped.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
