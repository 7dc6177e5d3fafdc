package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Tap callback for one row of a BaseQuickAdapter list.
 */
public interface ItemClickListener {
    /**
     * 点击
     *
     * @param adapter 适配器
     * @param view   点击的 view
     * @param position  位置
     */
    void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
