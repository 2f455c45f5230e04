package com.app.micaihu.ui.module.exclusive.adapter.provider

import com.app.micaihu.R
import com.app.micaihu.bean.news.NewsEntity
import com.app.micaihu.custom.view.CustomImageView
import com.app.micaihu.news.adapter.NewsListAdapter
import com.app.utils.common.image.ImageLoader
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 原创文章（articleType 32）：标题、大图、时间、评论数
 */
class BigImageItemProvider : BaseItemProvider<NewsEntity>() {

    override val itemViewType: Int
        get() = NewsListAdapter.itemTypeOneBigImage

    override val layoutId: Int
        get() = R.layout.item_newslist_big_news_image

    override fun convert(helper: BaseViewHolder, item: NewsEntity) {
        helper.setText(R.id.item_public_title, item.articleTitle)
        helper.setText(R.id.item_public_time, item.articleTime)
        helper.setText(R.id.item_public_comment_count, "${item.commentNum ?: "0"}评论")
        helper.setGone(R.id.item_video_pic, true)
        helper.setGone(R.id.item_picnum, true)
        ImageLoader.getInstance().loadImage(
            helper.getView<CustomImageView>(R.id.item_large_image),
            item.articleThumb?.firstOrNull() ?: ""
        )
    }
}
