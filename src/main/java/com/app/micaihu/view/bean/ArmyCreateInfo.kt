package com.app.micaihu.view.bean

/**
 * 创建军团页的数据：可选的头像
 */
class ArmyCreateInfo {
    var iconList: MutableList<ArmyIcon>? = null
}
