package com.app.micaihu.ui.home.videopaging.contract

import com.app.http.bean.BaseBean
import com.app.micaihu.bean.news.VideoList
import lib.presenter.MvpView

interface KnowledgeVideoContract {

    interface VideoPagingPrseenter {
        fun refresh()
        fun loadMore()
        fun loadPage()
    }

    interface VideoPagingView : MvpView {
        // loadType 1: refreshed, 2: refresh failed, 3: loaded more, 4: load more failed
        fun showVideoList(bean: BaseBean<VideoList>?, loadType: Int) {}
    }
}
