package com.app.micaihu.view.bean

/**
 * 军团详情：军团信息、成员、当前用户与军团的关系、等级说明
 */
class ArmyDetail {
    var armyGroupInfo: ArmyGroupInfo? = null

    var memberList: List<Member>? = null

    /** 用户军团组织状态（0可申请，1会员，2已申请其他军团，3其他军团会员，4已申请，5已拒绝，6转让军团） */
    var userArmyGroupStatus: Int = 0

    /** 是否达到升级条件 */
    var armyGroupUpgradeStatus: Boolean = false

    var levelDesc: LevelDesc? = null

    class ArmyGroupInfo {
        /** 军团番号 */
        var id: String? = null

        var title: String? = null

        var icon: String? = null

        var description: String? = null

        /** 成员数 */
        var member: String? = null

        /** 战区 */
        var war_zone: String? = null

        /** 军团金币 */
        var gold: String? = null

        var level: String? = null

        /** 创建时间 */
        var addtime: String? = null

        /** 军团勋章 */
        var honour: List<ArmyHonour.Honour> = emptyList()

        /** 军团审核状态（0待审核，1通过，2拒绝） */
        var status: Int = 0

        /** 创建人（团长）uid */
        var originator: String? = null
    }

    class Member {
        var uid: String? = null

        var avatar: String? = null

        var nickname: String? = null
    }

    /** 等级说明：当前等级、下一等级、升级条件 */
    class LevelDesc {
        /** 等级说明网页 */
        var lelveH5: String = ""

        var current: Level? = null

        var next: Level? = null

        var condition: Condition? = null
    }

    class Level {
        var name: String? = null

        /** 成员上限 */
        var memberLimit: String? = null

        /** 签到金币 */
        var signInGold: String? = null

        /** 权限说明 */
        var auth: String? = null
    }

    class Condition {
        /** 升级需要的成员数 */
        var memberLimit: String? = null

        /** 升级消耗的金币 */
        var consumeGold: String? = null

        /** 成员数是否达成 */
        var memberStatus: Boolean = false

        /** 金币是否达成 */
        var goldStatus: Boolean = false
    }
}
