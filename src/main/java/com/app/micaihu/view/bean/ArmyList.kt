package com.app.micaihu.view.bean

/**
 * 军团列表
 */
class ArmyList {

    /** 用户所在军团的番号，未加入时为空 */
    var gid: String? = null

    var list: MutableList<ArmyGroup>? = null

    /** 军团 */
    class ArmyGroup {
        /** 军团番号 */
        var gid: String? = null

        var icon: String? = null

        var title: String? = null

        var description: String? = null

        /** 成员数 */
        var member: String? = null

        /** 成员上限 */
        var memberLimit: String? = null

        /** 战区 */
        var warZone: String? = null

        var level: String? = null

        /** 军团标签，最多 3 个 */
        var tag: List<String>? = null
    }
}
