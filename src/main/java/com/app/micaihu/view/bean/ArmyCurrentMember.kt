package com.app.micaihu.view.bean

/**
 * 某一官职的现任成员
 */
class ArmyCurrentMember {
    var memberList: MutableList<ArmyMember.Member>? = null
}
