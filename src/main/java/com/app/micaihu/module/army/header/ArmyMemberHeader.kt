package com.app.micaihu.module.army.header

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.micaihu.R
import com.app.micaihu.image.loadCircleImage
import com.app.micaihu.view.bean.ArmyMember
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity

/**
 * 军团成员列表头部：管理层（团长、副团长等）和成员人数
 *
 * @param gid 军团番号
 */
class ArmyMemberHeader(context: Context, val gid: String) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.army_member_header, this, true)
    }

    fun setMemberSize(size: Int) {
        findViewById<TextView>(R.id.tvMemberNum)?.text = "成员（${size}人）"
    }

    /**
     * 当前用户可以移出成员时显示提示
     */
    fun setHaveDelAuthority(haveDelAuthority: Boolean) {
        findViewById<TextView>(R.id.tvAuthority)?.visibility = if (haveDelAuthority) View.VISIBLE else View.GONE
    }

    fun setList(list: MutableList<ArmyMember.Member>) {
        val llAdmin = findViewById<LinearLayout>(R.id.llAdmin) ?: return
        llAdmin.removeAllViews()
        for (member in list) {
            val item = LayoutInflater.from(context).inflate(R.layout.army_member_admin_item, llAdmin, false)
            item.findViewById<ImageView>(R.id.ivHead)?.let { loadCircleImage(it, member.avatar, R.drawable.user_head_def) }
            item.findViewById<TextView>(R.id.tvName)?.text = member.nickname
            item.findViewById<TextView>(R.id.tvGrade)?.text = member.grade
            item.setOnClickListener {
                (context as? Activity)?.let { MyHomepageDynamicActivity.start(it, member.uid) }
            }
            llAdmin.addView(item)
        }
    }
}
