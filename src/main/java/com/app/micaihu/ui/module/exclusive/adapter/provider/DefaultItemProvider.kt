package com.app.micaihu.ui.module.exclusive.adapter.provider

import com.app.micaihu.R
import com.app.micaihu.bean.news.NewsEntity
import com.app.micaihu.custom.view.CustomImageView
import com.app.micaihu.news.adapter.NewsListAdapter
import com.app.utils.common.image.ImageLoader
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 普通文章：标题、时间、评论数，右侧小图
 */
class DefaultItemProvider : BaseItemProvider<NewsEntity>() {

    override val itemViewType: Int
        get() = NewsListAdapter.itemType0

    override val layoutId: Int
        get() = R.layout.item_newslist_normal

    override fun convert(helper: BaseViewHolder, item: NewsEntity) {
        helper.setText(R.id.item_public_title, item.articleTitle)
        helper.setText(R.id.item_public_time, item.articleTime)
        helper.setText(R.id.item_public_comment_count, "${item.commentNum ?: "0"}评论")
        val thumb = item.articleThumb?.firstOrNull()
        helper.setGone(R.id.item_small_image, thumb.isNullOrEmpty())
        if (!thumb.isNullOrEmpty()) {
            ImageLoader.getInstance().loadImage(helper.getView<CustomImageView>(R.id.item_small_image), thumb)
        }
    }
}
