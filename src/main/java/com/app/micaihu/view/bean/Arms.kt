package com.app.micaihu.view.bean

/**
 * 武器库
 */
class Arms
