package com.app.micaihu.module.news.focus.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.micaihu.R
import com.app.micaihu.analytics.NewsRouter
import com.app.micaihu.analytics.TrackingKeys
import com.app.micaihu.bean.news.NewsEntity
import com.app.micaihu.image.loadImage
import com.app.micaihu.utils.EventLogger
import com.app.micaihu.view.bean.TopNewsGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 要闻列表：每组先是组名，再是组内的新闻；点击新闻按类型打开详情。
 * 没有数据且请求失败时显示一行网络错误。
 */
class FocusNewsListAdapter(private val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** 组名行为 TopNewsGroup，新闻行为 NewsEntity */
    private val rows = ArrayList<Any>()

    private var netError = false

    /** 用新的一页替换列表 */
    fun setData(groups: List<TopNewsGroup>?) {
        rows.clear()
        netError = false
        appendGroups(groups)
        notifyDataSetChanged()
    }

    /** 在列表后接上下一页 */
    fun addData(groups: List<TopNewsGroup>?) {
        val start = rows.size
        appendGroups(groups)
        if (netError) {
            netError = false
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(start, rows.size - start)
        }
    }

    /** 列表为空时是否显示网络错误行 */
    fun showNetError(show: Boolean) {
        netError = show
        notifyDataSetChanged()
    }

    private fun appendGroups(groups: List<TopNewsGroup>?) {
        groups?.forEach { group ->
            val news = group.newsList
            if (!group.title.isNullOrEmpty()) {
                rows.add(group)
            }
            if (news != null) {
                rows.addAll(news)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (rows.isEmpty() && netError) 1 else rows.size
    }

    override fun getItemViewType(position: Int): Int {
        if (rows.isEmpty()) {
            return TYPE_ERROR
        }
        return if (rows[position] is TopNewsGroup) TYPE_GROUP else TYPE_NEWS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_GROUP -> GroupHolder(inflater.inflate(R.layout.item_focus_news_group, parent, false))
            TYPE_NEWS -> NewsHolder(inflater.inflate(R.layout.item_focus_news, parent, false))
            else -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.base_view_error, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GroupHolder -> holder.title.text = (rows[position] as TopNewsGroup).title
            is NewsHolder -> bindNews(holder, rows[position] as NewsEntity)
        }
    }

    private fun bindNews(holder: NewsHolder, news: NewsEntity) {
        EventLogger.logEvent(TrackingKeys.importantNewsExposed, "要闻列表_曝光")
        holder.title.text = news.articleTitle
        holder.time.text = news.articleTime
        holder.commentNum.text = "${news.commentNum ?: "0"}评论"
        val thumb = news.articleThumb?.firstOrNull()
        if (thumb.isNullOrEmpty()) {
            holder.thumb.visibility = View.GONE
        } else {
            holder.thumb.visibility = View.VISIBLE
            loadImage(holder.thumb, thumb)
        }
        holder.itemView.setOnClickListener {
            EventLogger.logEvent(TrackingKeys.importantNewsClick, "要闻列表_点击")
            val activity = (context as? Activity) ?: (it.context as? Activity)
            NewsRouter.openArticle(news, activity, "1")
        }
    }

    private class GroupHolder(view: View) : BaseViewHolder(view) {
        val title: TextView = getView(R.id.tvGroupTitle)
    }

    private class NewsHolder(view: View) : BaseViewHolder(view) {
        val thumb: ImageView = getView(R.id.ivThumb)
        val title: TextView = getView(R.id.tvTitle)
        val time: TextView = getView(R.id.tvTime)
        val commentNum: TextView = getView(R.id.tvCommentNum)
    }

    companion object {
        private const val TYPE_GROUP = 0
        private const val TYPE_NEWS = 1
        private const val TYPE_ERROR = 2
    }
}
