package com.chad.library.adapter.base.provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.ViewInflater

/**
 * Supplies the layout and binding for items of type T; click and long-click view ids are kept per
 * provider instance.
 */
abstract class BaseItemProvider<T> {

    /**
     * Must be assigned before first read, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    // 缓存ViewId
    private val clickViewIds: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }

    // 缓存LongViewId
    private val longClickViewIds: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }


    /**
     * 用 [ᮾ] 的布局创建 ViewHolder，有需要的可以重写
     *
     * @param parent   父 ViewGroup
     * @return 条目 ViewHolder
     */
    open fun ᣎ(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Inflates the layout from ᮾ into the parent; viewType is ignored here, so an override is
        // needed to vary the layout by type.
        return BaseViewHolder(ViewInflater.inflate(parent, ᮾ()))
    }

    /**
     * 布局文件，用于初始化 BaseViewHolder
     */
    @LayoutRes
    abstract fun ᮾ(): Int

    /**
     * 由子类实现，处理 BaseViewHolder 与条目数据
     *
     * @param helper BaseViewHolder
     * @param item 条目数据
     */
    abstract fun ᝑ(helper: BaseViewHolder, item: T)

    /**
     * 带 payloads 的重载，默认空实现
     *
     * @param helper BaseViewHolder
     * @param item 条目数据
     */
    open fun `₪`(helper: BaseViewHolder, item: T, payloads: List<Any>) {}

    /**
     * 默认空实现
     */
    open fun ᇧ(holder: BaseViewHolder) {}

    /**
     * 默认空实现
     */
    open fun ᮅ(holder: BaseViewHolder) {}

    /**
     * 默认空实现
     */
    open fun Ḵ(viewHolder: BaseViewHolder, position: Int) {}

    /**
     * 默认空实现
     */
    open fun ᳯ(helper: BaseViewHolder, view: View, data: T, position: Int) {}

    /**
     * 默认返回 false
     */
    open fun ᮎ(helper: BaseViewHolder, view: View, data: T, position: Int): Boolean = false

    /**
     * 默认空实现
     */
    open fun ⱘ(helper: BaseViewHolder, view: View, data: T, position: Int) {}

    /**
     * 默认返回 false
     */
    open fun Ṯ(helper: BaseViewHolder, view: View, data: T, position: Int): Boolean = false

    /**
     * clickViewIds
     *
     * @return ArrayList of ID's
     */
    fun ℊ(): ArrayList<Int> = clickViewIds

    /**
     * longClickViewIds
     *
     * @return ArrayList of ID's
     */
    fun Ꮍ(): ArrayList<Int> = longClickViewIds
}
