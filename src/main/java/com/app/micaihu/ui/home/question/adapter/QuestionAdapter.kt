/*
 * Binds one question row per item in a paging list: the title and reply count always, then either
 * the first answer's author card and content or, when the question has no answers, only the answer
 * button. Each bind also sends the two exposure events.
 */
package com.app.micaihu.ui.home.question.adapter

import android.view.View
import android.widget.ImageView
import com.app.micaihu.R
import com.app.micaihu.image.loadCircleImage
import com.app.micaihu.image.loadImage
import com.app.micaihu.utils.Analytics
import com.app.micaihu.utils.EventLogger
import com.app.micaihu.view.bean.QuestionList
import com.app.utils.util.view.expression.view.BiaoQinTextView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Question list items; shows the first answer when there is one, otherwise the answer button.
 */
class QuestionAdapter : BaseQuickAdapter<QuestionList.Cmt, BaseViewHolder>(R.layout.question_list_item), LoadMoreModule {
    /**
     * This runs on every bind, including when a recycled row is rebound, so the exposure events go
     * out once per bind, not once per question.
     */
    override fun convert(holder: BaseViewHolder, item: QuestionList.Cmt) {
        Analytics.onEvent("answerlist_exposure","问答列表曝光")
        EventLogger.logEvent("answer_exposed", "问答列表_曝光")
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvAnswerNum, "${item.replyNum}回答")
        val list = item.cmtList
        // Both branches set both views because holders are reused. A row that showed an answer
        // must hide it again when rebound to a question with none.
        if (list.isNullOrEmpty()) {
            holder.setGone(R.id.rlAnswer, true)
            holder.setVisible(R.id.cardAnswerBtn, true)
        } else {
            holder.setGone(R.id.cardAnswerBtn, true)
            holder.setVisible(R.id.rlAnswer, true)
            val cmtBean = list[0]
            loadCircleImage(holder.getView(R.id.ivAuthorImage), cmtBean.headPic, R.drawable.user_head_def)
            loadImage(holder.getView(R.id.ivGov), cmtBean.rankIcon)
            // The honour picture comes from the question item, not from the answer. It is hidden
            // when empty so a recycled row does not keep an old image.
            if (StringUtils.isEmpty(item.honourPic)) {
                holder.getView<ImageView>(R.id.ivHonourPic).visibility=View.GONE
            }else
            {
                holder.getView<ImageView>(R.id.ivHonourPic).visibility=View.VISIBLE
                loadImage(holder.getView(R.id.ivHonourPic),item.honourPic)
            }
            holder.setText(R.id.tvAuthorName, cmtBean.nickName)
            holder.setText(R.id.tvWorkPlace, cmtBean.rankName)
            holder.setText(R.id.tvArmyGroupInfo, cmtBean.armyGroupInfo)
            holder.setText(R.id.tvPublishTime, cmtBean.publishTime)
            holder.getView<BiaoQinTextView>(R.id.tvFirstAnswer).setPicText(cmtBean.content)

        }
    }
}
