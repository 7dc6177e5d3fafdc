package unnamed;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;
import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;
import static androidx.annotation.RestrictTo.Scope.SUBCLASSES;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/*
 * 刷新组件接口
 */
public interface RefreshHeader extends RefreshComponent {

    /**
     * 是否支持水平拖动
     */
    boolean isSupportHorizontalDrag();

    /**
     * 样式
     */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * 获取view
     */
    @NonNull
    View getView();

    /**
     * 主色
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void setPrimaryColors(@ColorInt int... colors);

    /**
     * 水平拖动
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /**
     * 释放
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight);

    /**
     * 开始动画
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight);

    /**
     * 结束
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    /**
     * 初始化
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight);

}
