package com.app.micaihu.module.army.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.app.micaihu.R
import com.app.micaihu.image.loadCircleImage
import com.app.micaihu.view.bean.ArmyHonour

/**
 * 勋章列表页头部：勋章所属用户的头像、昵称和军团
 */
class ArmyHonourHeader(context: Context) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.army_honour_header, this, true)
    }

    fun setUserData(userInfo: ArmyHonour.UserInfo) {
        findViewById<ImageView>(R.id.ivHead)?.let { loadCircleImage(it, userInfo.avatar, R.drawable.user_head_def) }
        findViewById<TextView>(R.id.tvName)?.text = userInfo.nickname
        findViewById<TextView>(R.id.tvArmyGroup)?.text = userInfo.armyGroup
    }
}
