package com.app.micaihu.view.bean

import com.app.micaihu.bean.news.NewsEntity

/**
 * 头条（关注）新闻的一组：组名（如日期）和组内的新闻
 */
class TopNewsGroup {

    /** 组名 */
    var title: String? = null

    var newsList: List<NewsEntity>? = null
}
