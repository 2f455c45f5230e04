package com.app.micaihu.view.bean

/**
 * 头条（关注）新闻的一组
 */
class TopNewsGroup
