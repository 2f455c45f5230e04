package com.app.micaihu.module.army.joined

/**
 * 邀请加入军团：从关注的人中邀请
 */
class ArmyFollowFragment : ArmyInviteListFragment() {
    override fun getListType(): Int = 1
}
