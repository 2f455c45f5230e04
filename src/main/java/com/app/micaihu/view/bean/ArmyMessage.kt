package com.app.micaihu.view.bean

/**
 * 军团消息
 */
class ArmyMessage {
    /** 消息类型：2 入团申请，4 入团邀请 */
    var type: Int = 0

    /** 军团番号 */
    var gid: String? = null

    /** 发出申请或邀请的用户 */
    var uid: String? = null

    var datetime: String? = null

    var msg: String? = null

    /** 0 待处理，1 已通过，2 已拒绝，4 创建被拒 */
    var status: Int = 0

    var armyInfo: ArmyInfo? = null

    class ArmyInfo {
        var title: String? = null

        /** 战区 */
        var war_zone: String? = null

        var level: String? = null
    }
}
