package unnamed;

/**
 * Page scroll callbacks with the same signatures as ViewPager's listener, plus refresh and reset
 * hooks.
 */
public interface PageChangeCallback {

    void onPageScrolled(int position, float positionOffset,
                        int positionOffsetPixels);

    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param position Position index of the new selected page.
     */
    void onPageSelected(int position);

    /**
     * Called when the scroll state changes. Useful for discovering when the user
     * begins dragging, when the pager is automatically settling to the current page,
     * or when it is fully stopped/idle.
     *
     * @param state The new scroll state.
     */
    void onPageScrollStateChanged(int state);

    /**
     * 刷新
     */
    void onRefresh();

    /**
     * 重置
     */
    void onReset();

}
