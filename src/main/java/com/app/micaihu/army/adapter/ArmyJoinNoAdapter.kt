/*
 * Fills each row of an army group list with the group's icon, name, description, member count,
 * number, war zone, level and up to three tags. All the work happens in convert, which the library
 * calls for each visible row and again when a recycled row is rebound. Because of that, every
 * branch sets visibility both ways instead of relying on the layout's defaults. Load-more support
 * comes from the mixed-in module.
 */
package com.app.micaihu.army.adapter

import android.widget.ImageView
import android.widget.TextView
import com.app.micaihu.R
import com.app.micaihu.image.loadImage
import com.app.micaihu.utils.Analytics
import com.app.micaihu.view.bean.ArmyList.ArmyGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 军团未加入界面的军团列表适配器
 */
class ArmyJoinNoAdapter : BaseQuickAdapter<ArmyGroup, BaseViewHolder>(R.layout.army_join_no_list_item),LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: ArmyGroup) {
        // Runs on every bind, so a row that is scrolled out and back logs another exposure.
        Analytics.onEvent("teamlistapply_exposure", "军团_申请列表曝光")
        loadImage(helper.getView<ImageView>(R.id.iv_army_icon), item.icon)
        helper.setText(R.id.tv_army_name, item.title)
        helper.setText(R.id.tv_army_desc, item.description)
        // Shows the current count over the limit: member 12 and memberLimit 50 give "12/50".
        helper.setText(R.id.tv_member_num, "${item.member}/${item.memberLimit}")
        helper.setText(R.id.tv_army_no, "番号 "+ item.gid)
        helper.setText(R.id.tv_war_zone, item.warZone)
        helper.setText(R.id.tv_army_level, item.level)

        val tv_member_num = helper.getView<TextView>(R.id.tv_member_num)
        tv_member_num.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.army_member_icon,0,0,0)

        //设置军团标签
        val list = item.tag
        // A null or empty tag list hides the whole tag row.
        if(list==null|| list.isEmpty()){
            helper.setGone(R.id.llArmyTag,true)
        }else{
            helper.setVisible(R.id.llArmyTag,true)
            when(list.size){
                // One tag: only tvArmyTag1 is shown, while viewArmyTag1 and the second and third
                // slots are hidden.
                1->{
                    helper.setVisible(R.id.tvArmyTag1,true)
                    helper.setText(R.id.tvArmyTag1,list[0])

                    helper.setGone(R.id.viewArmyTag1,true)
                    helper.setGone(R.id.tvArmyTag2,true)
                    helper.setGone(R.id.viewArmyTag2,true)
                    helper.setGone(R.id.tvArmyTag3,true)
                }
                // Two tags: both texts and viewArmyTag1 are shown, while viewArmyTag2 and the
                // third slot stay hidden.
                2->{
                    helper.setVisible(R.id.tvArmyTag1,true)
                    helper.setText(R.id.tvArmyTag1,list[0])
                    helper.setVisible(R.id.viewArmyTag1,true)

                    helper.setVisible(R.id.tvArmyTag2,true)
                    helper.setText(R.id.tvArmyTag2,list[1])
                    helper.setGone(R.id.viewArmyTag2,true)
                    helper.setGone(R.id.tvArmyTag3,true)
                }
                3->{
                    helper.setVisible(R.id.tvArmyTag1,true)
                    helper.setText(R.id.tvArmyTag1,list[0])
                    helper.setVisible(R.id.viewArmyTag1,true)

                    helper.setVisible(R.id.tvArmyTag2,true)
                    helper.setText(R.id.tvArmyTag2,list[1])
                    helper.setVisible(R.id.viewArmyTag2,true)

                    helper.setVisible(R.id.tvArmyTag3,true)
                    helper.setText(R.id.tvArmyTag3,list[2])
                }
            }
        }
    }
}
