package unnamed;

import android.view.View;

/**
 * 检查View状态
 */
public interface ViewPredicate {
    /**
     * 检查View是否可用
     */
    boolean accept(View view);

    /**
     * 检查View是否不可用
     */
    boolean reject(View view);
}
