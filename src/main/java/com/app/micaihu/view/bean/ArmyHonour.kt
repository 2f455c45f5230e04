package com.app.micaihu.view.bean

/**
 * 勋章（荣誉）：个人、军团、活动三类
 */
class ArmyHonour {
    var userInfo: UserInfo? = null

    var userHonour: MutableList<Honour>? = null

    var armyHonour: MutableList<Honour>? = null

    var activityHonour: MutableList<Honour>? = null

    var userHonourNum: String? = null

    var armyHonourNum: String? = null

    var activityNum: String? = null

    /** 勋章所属用户 */
    class UserInfo {
        var uid: String? = null

        var avatar: String? = null

        var nickname: String? = null

        /** 所在军团 */
        var armyGroup: String? = null
    }

    /** 勋章 */
    class Honour {
        var id: String? = null

        var title: String? = null

        var icon: String? = null
    }
}
