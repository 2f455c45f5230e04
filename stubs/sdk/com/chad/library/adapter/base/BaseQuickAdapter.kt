// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library.adapter.base.BaseQuickAdapter): a RecyclerView
// adapter over a data list, one row layout, with header views, an empty view, item / child click listeners and
// (for adapters that implement LoadMoreModule) a load-more row. Only the members the app calls.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.reflect.ParameterizedType

abstract class BaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    @LayoutRes private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    companion object {
        const val HEADER_VIEW = 0x10000111
        const val LOAD_MORE_VIEW = 0x10000222
        const val FOOTER_VIEW = 0x10000333
        const val EMPTY_VIEW = 0x10000555
    }

    /** The items shown, without header, empty and load-more rows. */
    var data: MutableList<T> = data ?: arrayListOf()
        internal set

    /** Whether the empty view (if one is set) shows while the data is empty. */
    var isUseEmpty = true

    /** Whether the header rows stay while the empty view shows. */
    var headerWithEmptyEnable = false

    private var headerLayout: LinearLayout? = null
    private var emptyLayout: FrameLayout? = null

    private var onItemClickListener: OnItemClickListener? = null
    private var onItemChildClickListener: OnItemChildClickListener? = null
    private val childClickViewIds = LinkedHashSet<Int>()

    private var mLoadMoreModule: BaseLoadMoreModule? = null

    private var mRecyclerView: RecyclerView? = null

    init {
        if (this is LoadMoreModule) {
            mLoadMoreModule = BaseLoadMoreModule(this)
        }
    }

    /** The load-more helper; only for adapters that implement LoadMoreModule. */
    val loadMoreModule: BaseLoadMoreModule
        get() = checkNotNull(mLoadMoreModule) {
            "Please first implements LoadMoreModule"
        }

    val recyclerView: RecyclerView
        get() = checkNotNull(mRecyclerView) {
            "Please get it after onAttachedToRecyclerView()"
        }

    val recyclerViewOrNull: RecyclerView?
        get() = mRecyclerView

    val context: Context
        get() = recyclerView.context

    /** Binds one item to its row. */
    protected abstract fun convert(holder: VH, item: T)

    /** Binds a partial change of one item (notifyItemChanged with a payload). */
    protected open fun convert(holder: VH, item: T, payloads: List<Any>) {}

    // ---------------------------------------------------------------- RecyclerView.Adapter

    override fun getItemCount(): Int {
        if (hasEmptyView()) {
            return if (headerWithEmptyEnable && hasHeaderLayout()) 2 else 1
        }
        val loadMoreCount = if (mLoadMoreModule?.hasLoadMoreView() == true) 1 else 0
        return headerLayoutCount + getDefItemCount() + loadMoreCount
    }

    override fun getItemViewType(position: Int): Int {
        if (hasEmptyView()) {
            val header = headerWithEmptyEnable && hasHeaderLayout()
            return if (header && position == 0) HEADER_VIEW else EMPTY_VIEW
        }
        val hasHeader = hasHeaderLayout()
        if (hasHeader && position == 0) {
            return HEADER_VIEW
        }
        val adjPosition = if (hasHeader) position - 1 else position
        return if (adjPosition < data.size) getDefItemViewType(adjPosition) else LOAD_MORE_VIEW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return when (viewType) {
            HEADER_VIEW -> createBaseViewHolder(detached(headerLayout!!))
            EMPTY_VIEW -> createBaseViewHolder(detached(emptyLayout!!))
            LOAD_MORE_VIEW -> {
                val module = loadMoreModule
                createBaseViewHolder(module.loadMoreView.getRootView(parent)).also { module.setupViewHolder(it) }
            }
            else -> onCreateDefViewHolder(parent, viewType).also { bindViewClickListener(it, viewType) }
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        mLoadMoreModule?.autoLoadMore(position)
        when (holder.itemViewType) {
            HEADER_VIEW, EMPTY_VIEW, FOOTER_VIEW -> Unit
            LOAD_MORE_VIEW -> mLoadMoreModule?.let { it.loadMoreView.convert(holder, position, it.loadMoreStatus) }
            else -> convert(holder, getItem(position - headerLayoutCount))
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        mLoadMoreModule?.autoLoadMore(position)
        when (holder.itemViewType) {
            HEADER_VIEW, EMPTY_VIEW, FOOTER_VIEW, LOAD_MORE_VIEW -> Unit
            else -> convert(holder, getItem(position - headerLayoutCount), payloads)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            val defSpanSizeLookup = manager.spanSizeLookup
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (isFixedViewType(getItemViewType(position))) manager.spanCount
                    else defSpanSizeLookup.getSpanSize(position)
                }
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRecyclerView = null
    }

    protected open fun isFixedViewType(type: Int): Boolean {
        return type == EMPTY_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW || type == LOAD_MORE_VIEW
    }

    protected open fun getDefItemCount(): Int = data.size

    protected open fun getDefItemViewType(position: Int): Int = 0

    protected open fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH {
        return createBaseViewHolder(parent, layoutResId)
    }

    protected open fun createBaseViewHolder(parent: ViewGroup, @LayoutRes layoutResId: Int): VH {
        return createBaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))
    }

    /** Builds the holder: the adapter's own BaseViewHolder subclass when it names one, else a BaseViewHolder. */
    @Suppress("UNCHECKED_CAST")
    protected open fun createBaseViewHolder(view: View): VH {
        val holderClass = findViewHolderClass()
        if (holderClass != null && holderClass != BaseViewHolder::class.java) {
            try {
                val constructor = holderClass.getDeclaredConstructor(View::class.java)
                constructor.isAccessible = true
                return constructor.newInstance(view) as VH
            } catch (e: ReflectiveOperationException) {
                throw IllegalStateException("Cannot create ${holderClass.name}", e)
            }
        }
        return BaseViewHolder(view) as VH
    }

    private fun findViewHolderClass(): Class<*>? {
        var type: Class<*>? = javaClass
        while (type != null && type != BaseQuickAdapter::class.java) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType) {
                for (argument in superType.actualTypeArguments) {
                    if (argument is Class<*> && BaseViewHolder::class.java.isAssignableFrom(argument)) {
                        return argument
                    }
                }
            }
            type = type.superclass
        }
        return null
    }

    protected open fun bindViewClickListener(viewHolder: VH, viewType: Int) {
        viewHolder.itemView.setOnClickListener { v ->
            val position = dataPosition(viewHolder) ?: return@setOnClickListener
            setOnItemClick(v, position)
        }
        for (id in childClickViewIds) {
            viewHolder.itemView.findViewById<View>(id)?.setOnClickListener { v ->
                val position = dataPosition(viewHolder) ?: return@setOnClickListener
                setOnItemChildClick(v, position)
            }
        }
    }

    internal fun dataPosition(viewHolder: RecyclerView.ViewHolder): Int? {
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) {
            return null
        }
        return position - headerLayoutCount
    }

    protected open fun setOnItemClick(v: View, position: Int) {
        onItemClickListener?.onItemClick(this, v, position)
    }

    protected open fun setOnItemChildClick(v: View, position: Int) {
        onItemChildClickListener?.onItemChildClick(this, v, position)
    }

    private fun detached(view: View): View {
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }

    // ---------------------------------------------------------------- data

    open fun getItem(position: Int): T = data[position]

    open fun getItemOrNull(position: Int): T? = data.getOrNull(position)

    open fun getItemPosition(item: T?): Int {
        return if (item != null && data.isNotEmpty()) data.indexOf(item) else -1
    }

    /** Replaces the items with a copy of the given ones. */
    open fun setList(list: Collection<T>?) {
        if (list !== data) {
            data.clear()
            if (!list.isNullOrEmpty()) {
                data.addAll(list)
            }
        } else if (!list.isNullOrEmpty()) {
            val copy = ArrayList(list)
            data.clear()
            data.addAll(copy)
        } else {
            data.clear()
        }
        mLoadMoreModule?.reset()
        notifyDataSetChanged()
        mLoadMoreModule?.checkDisableLoadMoreIfNotFullPage()
    }

    /** Uses the given list itself as the data. */
    open fun setNewInstance(list: MutableList<T>?) {
        if (list === data) {
            return
        }
        data = list ?: arrayListOf()
        mLoadMoreModule?.reset()
        notifyDataSetChanged()
        mLoadMoreModule?.checkDisableLoadMoreIfNotFullPage()
    }

    @Deprecated("Please use setList(Collection)", replaceWith = ReplaceWith("setList(newData)"))
    open fun replaceData(newData: Collection<T>) {
        setList(newData)
    }

    @Deprecated("Please use setNewInstance(MutableList)", replaceWith = ReplaceWith("setNewInstance(data)"))
    open fun setNewData(data: MutableList<T>?) {
        setNewInstance(data)
    }

    open fun addData(item: T) {
        data.add(item)
        notifyItemInserted(data.size + headerLayoutCount)
        compatibilityDataSizeChanged(1)
    }

    open fun addData(position: Int, item: T) {
        data.add(position, item)
        notifyItemInserted(position + headerLayoutCount)
        compatibilityDataSizeChanged(1)
    }

    open fun addData(newData: Collection<T>) {
        data.addAll(newData)
        notifyItemRangeInserted(data.size - newData.size + headerLayoutCount, newData.size)
        compatibilityDataSizeChanged(newData.size)
    }

    open fun removeAt(position: Int) {
        if (position >= data.size) {
            return
        }
        data.removeAt(position)
        val internalPosition = position + headerLayoutCount
        notifyItemRemoved(internalPosition)
        compatibilityDataSizeChanged(0)
        notifyItemRangeChanged(internalPosition, data.size - internalPosition)
    }

    open fun remove(item: T) {
        val index = data.indexOf(item)
        if (index != -1) {
            removeAt(index)
        }
    }

    /** When the list was empty before (empty view shown) or is empty now, the whole list changes. */
    protected fun compatibilityDataSizeChanged(size: Int) {
        if (data.size == size) {
            notifyDataSetChanged()
        }
    }

    // ---------------------------------------------------------------- header

    @JvmOverloads
    fun addHeaderView(view: View, index: Int = -1, orientation: Int = LinearLayout.VERTICAL): Int {
        val layout = headerLayout ?: LinearLayout(view.context).also {
            headerLayout = it
        }
        layout.orientation = orientation
        layout.layoutParams = if (orientation == LinearLayout.VERTICAL) {
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        detached(view)
        val childCount = layout.childCount
        val insertIndex = if (index < 0 || index > childCount) childCount else index
        layout.addView(view, insertIndex)
        if (layout.childCount == 1) {
            if (hasEmptyView() && !headerWithEmptyEnable) {
                notifyDataSetChanged()
            } else {
                notifyItemInserted(0)
            }
        }
        return insertIndex
    }

    fun removeAllHeaderView() {
        val layout = headerLayout ?: return
        if (layout.childCount > 0) {
            layout.removeAllViews()
            notifyDataSetChanged()
        }
    }

    fun hasHeaderLayout(): Boolean = (headerLayout?.childCount ?: 0) > 0

    /** 1 while there are header views, else 0. */
    val headerLayoutCount: Int
        get() = if (hasHeaderLayout()) 1 else 0

    // ---------------------------------------------------------------- empty view

    fun setEmptyView(emptyView: View) {
        val layout = emptyLayout ?: FrameLayout(emptyView.context).also {
            emptyLayout = it
        }
        val params = emptyView.layoutParams
        val width = params?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        val height = params?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
        // an empty layout already in the list keeps its params: they hold its ViewHolder
        val current = layout.layoutParams as? RecyclerView.LayoutParams
        if (current == null) {
            layout.layoutParams = RecyclerView.LayoutParams(width, height)
        } else {
            current.width = width
            current.height = height
        }
        layout.removeAllViews()
        detached(emptyView)
        layout.addView(emptyView)
        isUseEmpty = true
        notifyDataSetChanged()
    }

    fun setEmptyView(@LayoutRes layoutResId: Int) {
        val recyclerView = mRecyclerView ?: return
        setEmptyView(LayoutInflater.from(recyclerView.context).inflate(layoutResId, recyclerView, false))
    }

    fun removeEmptyView() {
        emptyLayout?.let {
            it.removeAllViews()
            notifyDataSetChanged()
        }
    }

    fun hasEmptyView(): Boolean {
        val layout = emptyLayout ?: return false
        return isUseEmpty && layout.childCount > 0 && data.isEmpty()
    }

    // ---------------------------------------------------------------- listeners

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun getOnItemClickListener(): OnItemClickListener? = onItemClickListener

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        onItemChildClickListener = listener
    }

    fun getOnItemChildClickListener(): OnItemChildClickListener? = onItemChildClickListener

    /** Children of the rows (by id) whose clicks go to the OnItemChildClickListener. */
    fun addChildClickViewIds(@IdRes vararg viewIds: Int) {
        for (id in viewIds) {
            childClickViewIds.add(id)
        }
    }

    fun getChildClickViewIds(): LinkedHashSet<Int> = childClickViewIds
}
