/*
 * Renders each post row in the joined-army feed: author avatar, rank icon, optional honour frame,
 * author details, title, rich content, praise state, up to three images, and the reply and praise
 * counts. Every bind logs two exposure events and writes the bound item, or a marker, into view
 * tags, so later code working on those views can tell which post and state a row holds. Visibility
 * is set both ways in each branch because recycled rows may still show another post's state.
 */
package com.app.micaihu.army.adapter

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.app.micaihu.R
import com.app.micaihu.custom.view.AttentionView
import com.app.micaihu.image.loadCircleImage
import com.app.micaihu.image.loadImage
import com.app.micaihu.image.loadRadius
import com.app.micaihu.utils.EventLogger
import com.app.micaihu.utils.Analytics
import com.app.micaihu.utils.LaudManager
import com.app.micaihu.view.bean.QuestionList
import com.app.utils.common.NumberUtils
import com.app.utils.util.view.expression.view.BiaoQinTextView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 军团_已加入界面的帖子列表适配器
 */
class ArmyJoinYesAdapter : BaseQuickAdapter<QuestionList.Cmt,BaseViewHolder>(R.layout.army_join_yes_list_item) ,LoadMoreModule{
    override fun convert(helper: BaseViewHolder, item: QuestionList.Cmt) {
        Analytics.onEvent("teamlist_exposure", "军团_帖子列表曝光")
        EventLogger.logEvent("topiclist_exposed", "军团")
        val attentionView = helper.getView<AttentionView>(R.id.attentionView)
        // Replaced on every bind, so a recycled view never keeps a previous post as its tag.
        attentionView.tag = item
        attentionView.setEventValue("军团")
        loadCircleImage(helper.getView(R.id.ivHead), item.headPic, R.drawable.user_head_def)
        helper.setText(R.id.tvName, item.nickName)
        val imgViewRank = helper.getView<ImageView>(R.id.ivRank)
        loadImage(imgViewRank, item.rankIcon, R.drawable.task_grayrank_default)

        // 个人头像框
        if (StringUtils.isEmpty(item.honourPic)) {
            helper.getView<ImageView>(R.id.ivHonourPic).visibility = View.GONE
        } else {
            helper.getView<ImageView>(R.id.ivHonourPic).visibility = View.VISIBLE
            loadImage(helper.getView<ImageView>(R.id.ivHonourPic), item.honourPic)
        }

        helper.setText(R.id.tvRank, item.rankName)
        helper.setText(R.id.tvArmyGroupInfo, item.armyGroupInfo)
        helper.setText(R.id.tvPublishTime, item.publishTime)

        if (!TextUtils.isEmpty(item.title)) {
            helper.setVisible(R.id.tvTitle, true)
            helper.setText(R.id.tvTitle, item.title)
        } else {
            helper.setGone(R.id.tvTitle, true)
        }
        if (!TextUtils.isEmpty(item.content)) {
            helper.setVisible(R.id.tvContent, true)
            helper.getView<BiaoQinTextView>(R.id.tvContent).setPicText(item.content)
        } else {
            helper.setGone(R.id.tvContent, true)
        }

        //已赞状态
        if (LaudManager.getInstance().isLauded(item.id, true) && NumberUtils.parseInt(item.praiseNum,0) > 0) {
            helper.getView<TextView>(R.id.tvGood).isEnabled = false
            // The flLand tag holds true for an already praised post and holds the item otherwise,
            // so the tag's type tells the two states apart.
            helper.getView<FrameLayout>(R.id.flLand).tag = true
        } else {
            helper.getView<TextView>(R.id.tvGood).isEnabled = true
            helper.getView<FrameLayout>(R.id.flLand).tag = item
        }
        val ivBigThumb = helper.getView<ImageView>(R.id.ivBigThumb)

        val list = item.imgList
        if (list.isNullOrEmpty()) {
            helper.setGone(R.id.flRootImageContainer, true)
        } else {
            helper.setVisible(R.id.flRootImageContainer, true)
            // A single image uses the large thumbnail and hides the three-slot strip. Two or more
            // images use the strip, with a corner value of 3, and hide the large thumbnail.
            if (list.size == 1) {
                helper.setGone(R.id.llImageContainer3, true)
                ivBigThumb.visibility = View.VISIBLE
                loadImage(ivBigThumb, list[0], R.drawable.item_big_image_holder_listpage_loading)
            } else {
                helper.setVisible(R.id.llImageContainer3, true)
                ivBigThumb.visibility = View.GONE
                if (!list.isNullOrEmpty()) {
                    loadRadius(helper.getView<ImageView>(R.id.ivThumb0), list[0], 3)
                }
                if(list.size>1){
                    loadRadius(helper.getView<ImageView>(R.id.ivThumb1), list[1], 3)
                }
                if(list.size>2){
                    loadRadius(helper.getView<ImageView>(R.id.ivThumb2), list[2], 3)
                }
            }
        }
        // The reply and praise counts are shown as the raw strings from the item.
        helper.setText(R.id.tvCommentNum, item.replyNum)
        helper.setText(R.id.tvGood, item.praiseNum)
    }
}
