package com.app.micaihu.view.bean

/**
 * 军团等级
 */
class ArmyGrade
