package com.app.micaihu.view.bean

/**
 * 军团升级结果
 */
class ArmyUpgrade {
    /** 升级后的等级名称 */
    var levelStr: String? = null

    /** 升级后的等级说明 */
    var desc: String? = null
}
