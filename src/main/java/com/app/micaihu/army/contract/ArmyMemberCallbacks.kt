/*
 * Groups two nested interfaces: one that receives results, each wrapped in a nullable BaseBean,
 * and one that declares requests for members, grades, share info and attention, keyed by string
 * ids.
 */
package com.app.micaihu.army.contract

import com.app.http.bean.BaseBean
import com.app.micaihu.bean.infor.AttentionStautsBean
import com.app.micaihu.bean.news.ShareBean
import com.app.micaihu.view.bean.ArmyCurrentMember
import com.app.micaihu.view.bean.ArmyGrade
import com.app.micaihu.view.bean.ArmyMember
import lib.presenter.MvpView

interface ArmyMemberCallbacks {
    /**
     * Every callback has a default Unit body, so an implementer overrides only the results it
     * handles. Each argument is nullable, so a handler must accept null.
     */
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

    /**
     * These methods have no default bodies, so an implementer must supply all eight. Unlike
     * MemberView, this interface does not extend MvpView.
     */
    interface ArmyActionView {
        fun loadShareInfo()
        fun loadGrades()
        fun loadCurrentMember(gid: String, level: String)
        fun updateMemberLevel(gid: String, level: String, toUid: String)
        fun changeAttention(type: Int, toUid: String)
        fun loadMemberInfo(gid: String)
        fun updateGroupUser(gid: String, toUid: String)
        fun loadMembers()
    }
}
