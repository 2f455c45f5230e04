/*
 * Binds each fan or followed-user record to one list row. It loads a circular avatar, falling back
 * to a default head image, and shows the nickname. The invite label appears only when the army
 * status string is not "1". LoadMoreModule lets the list load further pages.
 */
package com.app.micaihu.army.adapter

import com.app.micaihu.R
import com.app.micaihu.bean.infor.AttentionAndFansBean
import com.app.micaihu.image.loadCircleImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FansAdapter : BaseQuickAdapter<AttentionAndFansBean, BaseViewHolder>(R.layout.army_user_fans_list_item), LoadMoreModule  {

    override fun convert(holder: BaseViewHolder, item: AttentionAndFansBean) {
        loadCircleImage(holder.getView(R.id.iv_icon), item.headPic, R.drawable.user_head_def)
        holder.setText(R.id.tvName, item.nickName)
        // Both branches set visibility explicitly, because a recycled row may still carry the
        // previous item's state.
        if ("1" == item.isArmyStatus) {
            holder.setGone(R.id.tvInvite,true)
        }else{
            holder.setVisible(R.id.tvInvite,true)
        }
    }
}
