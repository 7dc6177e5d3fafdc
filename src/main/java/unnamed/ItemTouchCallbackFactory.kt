/*
 * Creates an ItemTouchCallback for a BaseQuickAdapter; as a fun interface, it can be given as a
 * lambda.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

internal fun interface ItemTouchCallbackFactory {
    fun create(adapter: BaseQuickAdapter<*, *>): ItemTouchCallback
}
