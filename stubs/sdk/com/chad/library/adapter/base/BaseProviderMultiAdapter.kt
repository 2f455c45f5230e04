// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library.adapter.base.BaseProviderMultiAdapter):
// a BaseQuickAdapter whose rows come from BaseItemProviders, one per view type (getItemType picks it).
package com.chad.library.adapter.base

import android.util.SparseArray
import android.view.ViewGroup
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseProviderMultiAdapter<T> @JvmOverloads constructor(data: MutableList<T>? = null) :
    BaseQuickAdapter<T, BaseViewHolder>(0, data) {

    private val mItemProviders = SparseArray<BaseItemProvider<T>>()

    /** The view type of the item at position; a provider with that itemViewType draws it. */
    protected abstract fun getItemType(data: List<T>, position: Int): Int

    open fun addItemProvider(provider: BaseItemProvider<T>) {
        provider.setAdapter(this)
        mItemProviders.put(provider.itemViewType, provider)
    }

    protected open fun getItemProvider(viewType: Int): BaseItemProvider<T>? = mItemProviders.get(viewType)

    override fun getDefItemViewType(position: Int): Int = getItemType(data, position)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val provider = checkNotNull(getItemProvider(viewType)) { "ViewType: $viewType no such provider found，please use addItemProvider() first!" }
        provider.context = parent.context
        return provider.onCreateViewHolder(parent, viewType).also { provider.onViewHolderCreated(it, viewType) }
    }

    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        val provider = getItemProvider(viewType) ?: return
        viewHolder.itemView.setOnClickListener { v ->
            val position = dataPosition(viewHolder) ?: return@setOnClickListener
            if (getOnItemClickListener() == null) {
                provider.onClick(viewHolder, v, data[position], position)
            } else {
                setOnItemClick(v, position)
            }
        }
        val ids = if (getOnItemChildClickListener() == null) provider.getChildClickViewIds() else getChildClickViewIds()
        for (id in ids) {
            viewHolder.itemView.findViewById<android.view.View>(id)?.setOnClickListener { v ->
                val position = dataPosition(viewHolder) ?: return@setOnClickListener
                if (getOnItemChildClickListener() == null) {
                    provider.onChildClick(viewHolder, v, data[position], position)
                } else {
                    setOnItemChildClick(v, position)
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        getItemProvider(holder.itemViewType)?.convert(holder, item)
    }

    override fun convert(holder: BaseViewHolder, item: T, payloads: List<Any>) {
        getItemProvider(holder.itemViewType)?.convert(holder, item, payloads)
    }
}
