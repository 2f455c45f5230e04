package com.app.micaihu.topnews.contract

import com.app.http.bean.BaseBean
import com.app.micaihu.view.bean.TopNewsGroup
import lib.presenter.MvpView

interface TopNewsContract {

    interface Presenter {
        fun refresh()
        fun loadMore()
        fun loadData()
    }

    interface FocusNewsView : MvpView {
        // loadType 1: refreshed, 2: refresh failed, 3: loaded more, 4: load more failed
        fun showTopNews(bean: BaseBean<List<TopNewsGroup>>?, loadType: Int) {}
    }
}
