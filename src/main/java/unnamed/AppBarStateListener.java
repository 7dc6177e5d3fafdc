/*
 * Callback that receives two flags: whether an app bar is expanded, and whether it is collapsed.
 */
package unnamed;

/**
 * AppBarLayout 展开/折叠状态回调
 */
public interface AppBarStateListener {
    void onAppBarStateChanged(boolean expanded, boolean collapsed);
}
