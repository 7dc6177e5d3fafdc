/*
 * Declares hooks over RecyclerView view holders: three Boolean queries, attaching to a
 * RecyclerView and binding a BaseViewHolder. It also declares per-holder events. Moving takes a
 * source and a target holder, child drawing takes a Canvas with dX, dY and a selection flag, and
 * the remaining events take a single holder.
 */
package unnamed

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Only members marked open can be overridden. isDragEnabled, attachToRecyclerView,
 * isItemViewSwipeEnabled and onBindViewHolder are final, so a subclass cannot replace them.
 */
open class ItemTouchCallback {
    fun isDragEnabled(): Boolean {
        throw NullPointerException()
    }

    open fun isLongPressDragEnabled(): Boolean {
        throw NullPointerException()
    }

    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        throw NullPointerException()
    }

    fun isItemViewSwipeEnabled(): Boolean {
        throw NullPointerException()
    }

    fun onBindViewHolder(holder: BaseViewHolder?) {
        throw NullPointerException()
    }

    open fun onMove(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }

    open fun onSwiped(holder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }

    /**
     * Unlike the other holder events, this one accepts a null holder, so overrides must handle
     * null.
     */
    open fun onSelectedChanged(holder: RecyclerView.ViewHolder?) {
        throw NullPointerException()
    }

    open fun clearView(holder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }

    open fun onItemDragStart(holder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }

    open fun onChildDraw(
        c: Canvas,
        holder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        isSelected: Boolean
    ) {
        throw NullPointerException()
    }

    open fun onDragEnd(holder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }
}
