/*
 * Gathers int size, margin, padding and view-type values for an item; every method except
 * getViewType must be implemented.
 */
package unnamed;

/**
 * 基础项样式供应商
 */
public interface ItemStyleProvider {
    /**
     * 跨度大小
     */
    int getSpanSize();

    /**
     * 项宽度
     */
    int getItemWidth();

    /**
     * 最小高度
     */
    int getMinHeight();

    /**
     * 最大高度
     */
    int getMaxHeight();

    /**
     * 边距顶部
     */
    int getMarginTop();

    /**
     * 填充顶部
     */
    int getPaddingTop();

    /**
     * 填充底部
     */
    int getPaddingBottom();

    /**
     * 边距起始
     */
    int getMarginStart();

    /**
     * 边距结束
     */
    int getMarginEnd();

    /**
     * 项类型
     */
    default int getViewType() {
        // Implementers that do not override this all share type 0.
        return 0;
    }
}
