package com.app.micaihu.module.army.adapter

import android.widget.ImageView
import com.app.micaihu.R
import com.app.micaihu.image.loadImage
import com.app.micaihu.view.bean.ArmyHonour
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 勋章：图标和名称
 */
class ArmyHonourAdapter : BaseQuickAdapter<ArmyHonour.Honour, BaseViewHolder>(R.layout.army_honour_item) {

    override fun convert(holder: BaseViewHolder, item: ArmyHonour.Honour) {
        loadImage(holder.getView<ImageView>(R.id.ivHonour), item.icon)
        holder.setText(R.id.tvHonourName, item.title)
    }
}
