package com.app.micaihu.modules.army.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.app.micaihu.R
import com.app.micaihu.view.bean.ArmyCurrentMember

/**
 * 官职现任成员列表头部：官职和现任人数
 *
 * @param gid 军团番号
 */
class ArmySetOfficialPositionHeader(context: Context, val gid: String) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.army_set_official_position_header, this, true)
    }

    fun setHeaderData(data: ArmyCurrentMember?) {
        findViewById<TextView>(R.id.tvMemberNum)?.text = "现任（${data?.memberList?.size ?: 0}人）"
    }

    fun setLevel(level: String) {
        findViewById<TextView>(R.id.tvPosition)?.text = level
    }
}
