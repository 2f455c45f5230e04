package com.app.micaihu.module.army.joined

/**
 * 邀请加入军团：从粉丝中邀请
 */
class ArmyFansFragment : ArmyInviteListFragment() {
    override fun getListType(): Int = 2
}
