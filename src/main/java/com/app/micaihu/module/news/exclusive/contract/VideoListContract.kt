package com.app.micaihu.module.news.exclusive.contract

import com.app.http.bean.BaseBean
import com.app.micaihu.bean.news.VideoList
import lib.presenter.MvpView

interface VideoListContract {

    interface ExclusiveListPresenter {
        fun refresh()
        fun loadMore()
        fun loadData()
    }

    interface ExclusiveListView : MvpView {
        // loadType 1: refreshed, 2: refresh failed, 3: loaded more, 4: load more failed
        fun showVideoList(bean: BaseBean<VideoList>?, loadType: Int) {}
    }
}
