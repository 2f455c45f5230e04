/*
 * Pairs a presenter and a view for an army detail screen. The presenter covers loading detail and
 * share info, messaging, membership actions (invite, join, remove, sign out) and upgrading. Each
 * view callback receives a nullable BaseBean result and defaults to doing nothing.
 */
package com.app.micaihu.army.contract

import com.app.http.bean.BaseBean
import com.app.micaihu.bean.infor.AttentionAndFansBean
import com.app.micaihu.bean.news.ShareBean
import com.app.micaihu.view.bean.ArmyDetail
import com.app.micaihu.view.bean.ArmyUpgrade
import lib.presenter.MvpView

interface ArmyDetailContract {

    interface ArmyDetailPresenter {
        fun sendMessage(gid: String, msg: String)
        fun loadDetail(toUid: String, gid: String)
        fun removeMember(gid: String, toUid: String)
        fun signOut(gid: String, uid: String)
        fun inviteMember(toUid: String, gid: String)
        fun joinArmy(gid: String, msg: String)
        fun loadShareInfo()
        fun upgradeArmy(gid: String)
    }

    interface ArmyDetailView : MvpView {
        fun onDetailLoaded(result: BaseBean<ArmyDetail>?) {}
        fun onActionResult(result: BaseBean<Any>?) {}
        fun onUpgradeLoaded(result: BaseBean<ArmyUpgrade>?) {}
        fun onShareLoaded(result: BaseBean<ShareBean>?) {}
        fun onOperationResult(result: BaseBean<Any>?) {}
        /**
         * The page number arrives with the list, so the view knows which page of invite candidates
         * these results belong to.
         */
        fun onInviteListLoaded(result: BaseBean<List<AttentionAndFansBean>>?, page: Int) {}
    }
}
