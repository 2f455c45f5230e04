/*
 * Lists army members with an avatar, nickname, optional grade and a per-member selection mark, and
 * collects the chosen members' uids. Selection state lives on the Member objects themselves.
 * convert reads select and showSelect, setItemsShowSelect sets showSelect on all items, and
 * getSelectedUids reads select back.
 */
package com.app.micaihu.army.adapter

import android.widget.ImageView
import com.app.micaihu.R
import com.app.micaihu.custom.view.AttentionView
import com.app.micaihu.image.loadCircleImage
import com.app.micaihu.view.bean.ArmyMember.Member
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.module.LoadMoreModule

class ArmyMemberSelectAdapter : BaseQuickAdapter<Member, BaseViewHolder>(R.layout.army_member_list_item),
    LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: Member) {
        val attention = helper.getView<AttentionView>(R.id.tvAttention)
        attention.tag = item
        loadCircleImage(helper.getView<ImageView>(R.id.ivHead), item.avatar, R.drawable.user_head_def)
        helper.setText(R.id.tvName, item.nickname)
        if (item.grade.isEmpty()) {
            helper.setGone(R.id.tvGrade, true)
        } else {
            helper.setVisible(R.id.tvGrade, true)
            helper.setText(R.id.tvGrade, item.grade)
        }

        // When showSelect is off, the mark is gone whatever select holds.
        if (item.showSelect) {
            helper.setVisible(R.id.ivSelect, true)
            if (item.select) {
                helper.setImageResource(R.id.ivSelect, R.mipmap.army_member_select_on)
            } else {
                helper.setImageResource(R.id.ivSelect, R.mipmap.army_member_select_off)
            }
        } else {
            helper.setGone(R.id.ivSelect, true)
        }
    }

    /**
     * Joins the selected uids with commas in list order. For example, members 5 (selected), 7 and
     * 9 (selected) give "5,9", and no selection gives an empty string.
     */
    fun getSelectedUids(): String {
        var result = ""
        for (item in data.withIndex()) {
            val member = item.value
            if (member.select) {
                if (result.isEmpty()) {
                    result += member.uid
                } else {
                    result += ","
                    result += member.uid
                }
            }
        }
        return result
    }

    fun setItemsShowSelect(showSelect: Boolean) {
        for (member in data) {
            member.showSelect = showSelect
        }
        // Needed because only the data changed; this rebinds every row so the marks appear or
        // disappear.
        notifyDataSetChanged()
    }
}
