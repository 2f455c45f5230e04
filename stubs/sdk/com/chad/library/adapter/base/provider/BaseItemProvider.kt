// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library.adapter.base.provider.BaseItemProvider):
// draws the rows of one view type inside a BaseProviderMultiAdapter.
package com.chad.library.adapter.base.provider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.ref.WeakReference

abstract class BaseItemProvider<T> {

    lateinit var context: Context

    private var weakAdapter: WeakReference<BaseProviderMultiAdapter<T>>? = null
    private val clickViewIds = LinkedHashSet<Int>()

    abstract val itemViewType: Int

    abstract val layoutId: Int

    abstract fun convert(helper: BaseViewHolder, item: T)

    open fun convert(helper: BaseViewHolder, item: T, payloads: List<Any>) {}

    internal fun setAdapter(adapter: BaseProviderMultiAdapter<T>) {
        weakAdapter = WeakReference(adapter)
    }

    open fun getAdapter(): BaseProviderMultiAdapter<T>? = weakAdapter?.get()

    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    open fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {}

    /** A row was clicked (when the adapter has no OnItemClickListener). */
    open fun onClick(helper: BaseViewHolder, view: View, data: T, position: Int) {}

    /** A child given to addChildClickViewIds was clicked (when the adapter has no OnItemChildClickListener). */
    open fun onChildClick(helper: BaseViewHolder, view: View, data: T, position: Int) {}

    fun addChildClickViewIds(@IdRes vararg ids: Int) {
        for (id in ids) {
            clickViewIds.add(id)
        }
    }

    fun getChildClickViewIds(): LinkedHashSet<Int> = clickViewIds
}
