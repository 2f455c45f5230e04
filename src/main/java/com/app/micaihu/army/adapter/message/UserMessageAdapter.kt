/*
 * Renders user messages in the same multi-type list, for rows of item type 2. The header fields
 * are filled the same way as for invite rows. The status then drives a state area. Status 0 shows
 * an enabled "等待通过" text. Statuses 1 and 2 show a disabled accepted or rejected text. Status 4
 * hides the whole state group and shows the tvCreateRefuse view.
 */
package com.app.micaihu.army.adapter.message

import com.app.micaihu.R
import com.app.micaihu.image.loadCircleImage
import com.app.micaihu.view.bean.ArmyMessage
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class UserMessageAdapter : BaseItemProvider<ArmyMessage>() {

    override val layoutId: Int
        get() = R.layout.army_message_list_user_item

    /**
     * This provider is used only for rows whose item type the host adapter reports as 2.
     */
    override val itemViewType: Int
        get() {
            return 2
        }


    override fun convert(helper: BaseViewHolder, item: ArmyMessage) {
        loadCircleImage(helper.getView(R.id.ivSysIcon), R.mipmap.icon)
        helper.setText(R.id.tvTime, item.datetime)
        helper.setText(R.id.tvDesc, "番号 ${item.gid}")
        helper.setText(R.id.tvContent, item.msg)
        item.armyInfo?.let {
            helper.setText(R.id.tvName, it.title)
            helper.setText(R.id.tvServiceArea, it.war_zone)
            helper.setText(R.id.tvLevel, it.level)
        }

        // Each branch sets both llUserState and tvCreateRefuse, so switching between status 4 and
        // the others on a recycled row leaves exactly one visible.
        when (item.status) {
            0 -> {
                helper.setVisible(R.id.llUserState, true)
                helper.setGone(R.id.tvCreateRefuse, true)
                // Only the pending status leaves tvState enabled; statuses 1 and 2 disable it, so
                // the enabled flag separates pending from settled messages.
                helper.setEnabled(R.id.tvState, true)
                helper.setText(R.id.tvState, "等待通过")
            }
            1 -> {
                helper.setVisible(R.id.llUserState, true)
                helper.setGone(R.id.tvCreateRefuse, true)
                helper.setEnabled(R.id.tvState, false)
                helper.setText(R.id.tvState, "已通过")
            }
            2 -> {
                helper.setVisible(R.id.llUserState, true)
                helper.setGone(R.id.tvCreateRefuse, true)
                helper.setEnabled(R.id.tvState, false)
                helper.setText(R.id.tvState, "已拒绝")
            }
            4 -> {
                helper.setGone(R.id.llUserState, true)
                helper.setVisible(R.id.tvCreateRefuse, true)
            }
        }


    }
}
