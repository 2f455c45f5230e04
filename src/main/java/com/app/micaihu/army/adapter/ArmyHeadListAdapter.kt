package com.app.micaihu.army.adapter

import android.widget.ImageView
import com.app.micaihu.R
import com.app.micaihu.image.loadImage
import com.app.micaihu.view.bean.ArmyIcon
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 创建军团时选择头像的列表适配器，默认选中第一个
 */
class ArmyHeadListAdapter : BaseQuickAdapter<ArmyIcon, BaseViewHolder>(R.layout.army_create_head_list_item) {

    private var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: ArmyIcon) {
        loadImage(helper.getView<ImageView>(R.id.ivHead), item.icon)
        if (getItemPosition(item) == selectedPosition) {
            helper.setImageResource(R.id.ivSelect, R.mipmap.army_member_select_on)
        } else {
            helper.setImageResource(R.id.ivSelect, R.mipmap.army_member_select_off)
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun getSelectedIcon(): String = getItemOrNull(selectedPosition)?.icon ?: ""
}
