/*
 * Binds each fan record into a list row with a circular avatar, a nickname and an invite label.
 * The adapter also carries the library's load-more support for paging.
 */
package com.app.micaihu.army.adapter

import android.widget.ImageView
import com.app.micaihu.R
import com.app.micaihu.bean.infor.AttentionAndFansBean
import com.app.micaihu.image.loadCircleImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.module.LoadMoreModule

class ArmyFansAdapter : BaseQuickAdapter<AttentionAndFansBean, BaseViewHolder>(R.layout.army_user_fans_list_item),LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: AttentionAndFansBean) {
        loadCircleImage(helper.getView<ImageView>(R.id.ivHead), item.headPic, R.drawable.user_head_def)
        helper.setText(R.id.tvName, item.nickName)

        // Only the string "1" hides the invite label, and any other value, null included, shows
        // it.
        if("1" == item.isArmyStatus){//已加入该军团
            helper.setGone(R.id.tvInvite, true)
        }else{//未加入该军团
            helper.setVisible(R.id.tvInvite, true)
        }
    }
}
