// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library.adapter.base.loadmore.SimpleLoadMoreView):
// the row at the end of a list that shows loading / failed (tap to retry) / no more data. Built in code.
package com.chad.library.adapter.base.loadmore

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SimpleLoadMoreView {

    fun getRootView(parent: ViewGroup): View {
        val context = parent.context
        val density = context.resources.displayMetrics.density
        val root = FrameLayout(context)
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (40 * density).toInt())

        val loading = LinearLayout(context)
        loading.id = ID_LOADING
        loading.orientation = LinearLayout.HORIZONTAL
        loading.gravity = Gravity.CENTER
        val progress = ProgressBar(context)
        loading.addView(progress, LinearLayout.LayoutParams((20 * density).toInt(), (20 * density).toInt()))
        val loadingText = text(context, "正在加载中...")
        loadingText.setPadding((8 * density).toInt(), 0, 0, 0)
        loading.addView(loadingText)
        root.addView(loading, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        val fail = text(context, "加载失败，请点我重试")
        fail.id = ID_FAIL
        root.addView(fail, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        val end = text(context, "没有更多数据")
        end.id = ID_END
        root.addView(end, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        val complete = View(context)
        complete.id = ID_COMPLETE
        root.addView(complete, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return root
    }

    fun convert(holder: BaseViewHolder, position: Int, loadMoreStatus: LoadMoreStatus) {
        holder.setGone(ID_LOADING, loadMoreStatus != LoadMoreStatus.Loading)
        holder.setGone(ID_FAIL, loadMoreStatus != LoadMoreStatus.Fail)
        holder.setGone(ID_END, loadMoreStatus != LoadMoreStatus.End)
        holder.setGone(ID_COMPLETE, loadMoreStatus != LoadMoreStatus.Complete)
    }

    private fun text(context: android.content.Context, value: String): TextView {
        val textView = TextView(context)
        textView.text = value
        textView.gravity = Gravity.CENTER
        textView.setTextColor(Color.parseColor("#999999"))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        return textView
    }

    companion object {
        private val ID_LOADING = View.generateViewId()
        private val ID_FAIL = View.generateViewId()
        private val ID_END = View.generateViewId()
        private val ID_COMPLETE = View.generateViewId()
    }
}
