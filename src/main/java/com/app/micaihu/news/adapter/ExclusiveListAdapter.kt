package com.app.micaihu.news.adapter

import com.app.micaihu.R
import com.app.micaihu.bean.news.VideoChannel
import com.app.micaihu.custom.view.CustomImageView
import com.app.utils.common.image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 视频栏目横向列表：栏目图标和名称
 */
class ExclusiveListAdapter :
    BaseQuickAdapter<VideoChannel, BaseViewHolder>(R.layout.item_exclusive_header) {

    override fun convert(holder: BaseViewHolder, item: VideoChannel) {
        holder.setText(R.id.tvTitle, item.title)
        ImageLoader.getInstance().loadImage(holder.getView<CustomImageView>(R.id.ivIcon), item.icon ?: "")
    }
}
