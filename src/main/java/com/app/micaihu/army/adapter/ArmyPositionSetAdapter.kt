/*
 * Lists army members for setting an official position, showing an avatar, nickname, optional grade
 * and a selection mark. Here showSelect is a single adapter-wide property read on each bind, not a
 * per-item flag. The members' select flags feed both getSelectCount and getSelectedUids.
 */
package com.app.micaihu.army.adapter

import android.view.View
import android.widget.ImageView
import com.app.micaihu.R
import com.app.micaihu.image.loadCircleImage
import com.app.micaihu.view.bean.ArmyMember.Member
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ArmyPositionSetAdapter(var showSelect:Boolean) : BaseQuickAdapter<Member, BaseViewHolder>(R.layout.army_official_position_set_list_item) {

    override fun convert(helper: BaseViewHolder, item: Member) {
        loadCircleImage(helper.getView<ImageView>(R.id.ivHead), item.avatar, R.drawable.user_head_def)
        helper.setText(R.id.tvName, item.nickname)
        if (item.grade.isEmpty()) {
            helper.setGone(R.id.tvGrade, true)
        } else {
            helper.setVisible(R.id.tvGrade, true)
            helper.setText(R.id.tvGrade, item.grade)
        }

        val ivSelect: ImageView = helper.getView(R.id.ivSelect)
        if (showSelect) {
            // A member whose position is "1" gets INVISIBLE rather than GONE, so the mark's space
            // is kept and the row lines up with selectable rows.
            if(item.position == "1"){
                ivSelect.visibility = View.INVISIBLE
            }else{
                ivSelect.visibility = View.VISIBLE
            }
        } else {
            ivSelect.visibility = View.GONE
        }

        // The icon is updated even while the mark is hidden, so it is correct once it shows.
        if (item.select) {
            helper.setImageResource(R.id.ivSelect, R.mipmap.army_member_select_on)
        } else {
            helper.setImageResource(R.id.ivSelect, R.mipmap.army_member_select_off)
        }
    }

    fun getSelectCount():Int{
        var i = 0
        for(member in data){
            if(member.select){
                i++
            }
        }
        return i
    }

    /**
     * Joins selected uids with commas in list order, so uids 5 and 9 give "5,9".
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
}
