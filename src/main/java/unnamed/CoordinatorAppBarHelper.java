/*
 * If the given view is a CoordinatorLayout, disables pull-to-refresh and reports each direct
 * AppBarLayout child's expanded and collapsed state to the listener on every offset change. Any
 * other view is left untouched.
 */
package unnamed;

import com.scwang.smart.refresh.layout.api.RefreshKernel;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
    为 CoordinatorLayout 中的 AppBarLayout 添加偏移监听，并关闭下拉刷新
 */
public class CoordinatorAppBarHelper {
    public static void attachOffsetListener(View layout, final RefreshKernel refreshKernel, final AppBarStateListener listener) {
        try {
            if (layout instanceof CoordinatorLayout) {
                refreshKernel.getRefreshLayout().setEnableRefresh(false);
                ViewGroup viewGroup = (ViewGroup) layout;
                for (int i = viewGroup.getChildCount() -1; i >= 0; i--) {
                    View child = viewGroup.getChildAt(i);
                    if (child instanceof AppBarLayout) {
                        ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                // The offset is 0 when fully expanded and negative while
                                // scrolling. With a scroll range of 300, an offset of -300 counts
                                // as collapsed, and -100 counts as neither expanded nor collapsed.
                                listener.onAppBarStateChanged(verticalOffset >= 0, appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            // Any throwable during setup is printed and swallowed, so refresh may already be
            // disabled without every listener being added.
            e.printStackTrace();
        }
    }
}
