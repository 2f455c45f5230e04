package com.app.micaihu.ui.home.question.contract

import com.app.http.bean.BaseBean
import com.app.micaihu.view.bean.QuestionList
import lib.presenter.MvpView

interface QuestionContract {

    interface QuestionListPresenter {
        fun reset()
        fun refresh()
        fun loadQuestions()
    }

    interface QuestionListView : MvpView {
        // loadType 1: refreshed, 2: refresh failed, 3: loaded more, 4: load more failed
        fun onQuestionsLoaded(bean: BaseBean<QuestionList>?, loadType: Int) {}
    }
}
