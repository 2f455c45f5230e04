package com.app.micaihu.knowledge.adapter

import com.app.micaihu.R
import com.app.micaihu.bean.news.NewsEntity
import com.app.micaihu.image.loadCircleImage
import com.app.micaihu.image.loadImage
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Video list items (knowledge videos, original videos): the game the video is about (llStart, only when
 * the video has one), the cover with its duration and the title, and the author row (llBottom).
 */
class VideoListAdapter : BaseQuickAdapter<NewsEntity, BaseViewHolder>(R.layout.item_video_list), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: NewsEntity) {
        val game = item.gameInfo
        if (game == null || StringUtils.isEmpty(game.title)) {
            holder.setGone(R.id.llStart, true)
        } else {
            holder.setGone(R.id.llStart, false)
            loadImage(holder.getView(R.id.ivGameIcon), game.appIcon)
            holder.setText(R.id.tvGameTitle, game.title)
            holder.setText(R.id.tvGameType, game.appType?.joinToString(" "))
            holder.setText(R.id.tvGameScore, game.gradeScore)
        }
        loadImage(holder.getView(R.id.ivCover), item.articleThumb?.firstOrNull())
        holder.setText(R.id.tvPeriod, item.period)
        holder.setGone(R.id.tvPeriod, StringUtils.isEmpty(item.period))
        holder.setText(R.id.tvTitle, item.articleTitle)
        loadCircleImage(holder.getView(R.id.ivAuthorHead), item.authorHeadPic, R.drawable.user_head_def)
        holder.setText(R.id.tvAuthorName, item.authorName)
        holder.setText(R.id.tvPlayCount, item.clickNum)
        holder.setText(R.id.tvCommentNum, "${item.commentNum ?: "0"}评论")
    }
}
