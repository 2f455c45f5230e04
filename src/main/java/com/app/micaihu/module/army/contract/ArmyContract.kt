package com.app.micaihu.module.army.contract

import com.app.http.bean.BaseBean
import com.app.micaihu.view.bean.QuestionList
import lib.presenter.MvpView

interface ArmyContract {

    interface ArmyFollowContract {
        fun refresh()
        fun loadMore()
    }

    interface ArmyHonourView : MvpView {
        // loadType 1: refreshed, 2: refresh failed, 3: loaded more, 4: load more failed
        fun showPosts(posts: BaseBean<QuestionList?>?, loadType: Int) {}
    }
}
