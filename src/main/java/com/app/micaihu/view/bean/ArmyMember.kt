package com.app.micaihu.view.bean

import com.app.micaihu.bean.speak.IAttUser

/**
 * 军团成员：管理层和普通成员
 */
class ArmyMember {
    /** 军团管理层（团长、副团长等） */
    var adminList: MutableList<Member> = mutableListOf()

    var memberList: MutableList<Member>? = null

    class Member : IAttUser {
        var uid: String? = null

        var avatar: String? = null

        var nickname: String? = null

        /** 军衔 */
        var grade: String = ""

        /** 官职，"1" 为团长 */
        var position: String? = null

        /** 关注状态 */
        var attentionStatus: String? = null

        /** 是否显示选择框（本地状态） */
        var showSelect: Boolean = false

        /** 是否选中（本地状态） */
        var select: Boolean = false

        override fun getIToUid(): String? = uid

        override fun setIToUid(uid: String?) {
            this.uid = uid
        }

        override fun getIAttType(): String? = attentionStatus

        override fun setIAttType(status: String?) {
            attentionStatus = status
        }
    }
}
