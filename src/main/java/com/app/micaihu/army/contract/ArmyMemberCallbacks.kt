package com.app.micaihu.army.contract

import com.app.http.bean.BaseBean
import com.app.micaihu.bean.infor.AttentionStautsBean
import com.app.micaihu.bean.news.ShareBean
import com.app.micaihu.view.bean.ArmyCurrentMember
import com.app.micaihu.view.bean.ArmyGrade
import com.app.micaihu.view.bean.ArmyMember
import lib.presenter.MvpView

interface ArmyMemberCallbacks {
    interface MemberView : MvpView {
        fun onResult(result: BaseBean<Any>?) = Unit
        fun onCurrentMemberLoaded(result: BaseBean<ArmyCurrentMember>?) = Unit
        fun onMemberLoaded(result: BaseBean<ArmyMember>?) = Unit
        fun onGradesLoaded(result: BaseBean<List<ArmyGrade>>?) = Unit
        fun onMemberUpdate(result: BaseBean<ArmyMember>?) = Unit
        fun onShareLoaded(result: BaseBean<ShareBean>?) = Unit
        fun onObjectResult(result: BaseBean<Any>?) = Unit
        fun onAttentionStatus(result: BaseBean<AttentionStautsBean>?) = Unit
    }

    interface ArmyActionView {
        fun onFinish()
        fun onRefresh()
        fun onLevelChanged(gid: String, level: String)
        fun onLevelUpdate(gid: String, level: String, toUid: String)
        fun onKick(type: Int, toUid: String)
        fun onDelete(gid: String)
        fun onGroupUser(gid: String, toUid: String)
        fun onCancel()
    }
}
