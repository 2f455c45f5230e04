package com.app.micaihu.view.bean

/**
 * 创建军团时可选的军团头像
 */
class ArmyIcon {
    var icon: String = ""
}
