/*
 * Shows a paged list of posts for the signed-in user, or a login prompt when no uid is stored. The
 * first load and the login and logout events all go through refreshContent. It either clears the
 * list and turns off pull-to-refresh, or asks the presenter to refresh. The presenter answers
 * through showPosts with a load type that decides whether the page replaces or extends the adapter
 * data. Clicks on items open detail, profile, medal or image-preview screens. A scroll listener
 * shares the isTop, isBottom, isRecycleViewScroll and isAnimatorEnd flags with two animators,
 * which slide the post button off screen while scrolling and back when scrolling stops.
 */
package com.app.micaihu.army.joined

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.base.MvpSimpleFragment
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants
import com.app.micaihu.army.adapter.ArmyJoinYesAdapter
import com.app.micaihu.module.army.contract.ArmyContract
import com.app.micaihu.army.ArmyFollowPresenter
import com.app.micaihu.user.UserManager
import com.app.micaihu.utils.Analytics
import com.app.micaihu.utils.EventLogger
import com.app.micaihu.utils.LaudManager
import com.app.micaihu.view.army.activity.ArmyMedalListActivity
import com.app.micaihu.view.bean.QuestionList
import com.app.micaihu.view.main.topic.PostDetailActivity
import com.app.micaihu.view.main.topic.PostSendActivity
import com.app.micaihu.view.main.view.WrapContentLinearLayoutManager
import com.app.micaihu.view.newsdetail.ImageShowActivity
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity
import com.app.utils.user.UserStore
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class ArmyJoinedListFragment : MvpSimpleFragment<ArmyContract.ArmyHonourView, ArmyFollowPresenter>(),
    ArmyContract.ArmyHonourView {
    /**
     * Set to false when the slide-out starts and to true only when it completes, so
     * animateTopIconIn can tell whether the button has fully left.
     */
    var isAnimatorEnd = false
    /**
     * The first access needs the fragment view, because it looks up rvList and gives it a layout
     * manager. Auto load-more is on, but it does not fire when the first page does not fill the
     * screen.
     */
    private val armyFollowListAdapter: ArmyJoinYesAdapter by lazy {
        val adapter = ArmyJoinYesAdapter()
        val rvList = requireView().findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = WrapContentLinearLayoutManager(context)
        adapter.let {
            it.loadMoreModule.isAutoLoadMore = true
            it.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        }
        adapter
    }
    /**
     * Inflated once and reused as the empty view on every logged-out refresh; initViews wires its
     * login button.
     */
    private val noLoginView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.army_follow_no_login_view, null)
    }
    /**
     * Stops the slide-out from restarting on every DRAGGING or SETTLING event of the same gesture;
     * reset when scrolling goes idle.
     */
    var isRecycleViewScroll = false
    /**
     * isTop and isBottom are written in onScrolled, so a new scroll state is judged by the last
     * reported position.
     */
    var isTop = false
    var isBottom = false

    override fun getLayoutId(): Int {
        return R.layout.army_joined_list_fragment
    }

    override fun createPresenter(): ArmyFollowPresenter {
        return ArmyFollowPresenter()
    }

    override fun initData() {
        refreshContent()
    }

    override fun initListeners() {
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = armyFollowListAdapter
        requireView().findViewById<RecyclerView>(R.id.rvList).addOnScrollListener(ScrollListener())
        // Both observers are tied to the fragment lifecycle. The event value must be true, and the
        // refresh is posted to the UI thread 100 ms later.
        LiveEventBus.get("loginSuccess", Boolean::class.java)
            .observe(this) { loginSuccess: Boolean ->
                if (loginSuccess) {
                    ThreadUtils.runOnUiThreadDelayed(Runnable { refreshContent() }, 100)
                }
            }
        // After logout the uid is expected to be empty, so refreshContent shows the login view
        // instead of loading.
        LiveEventBus.get("logOutSuccess", Boolean::class.java)
            .observe(this) { loginSuccess: Boolean ->
                if (loginSuccess) {
                    ThreadUtils.runOnUiThreadDelayed(Runnable { refreshContent() }, 100)
                }
            }
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun animateTopIconOut() {
        // Cleared before starting, so a return animation requested mid-slide waits 1200 ms instead
        // of starting at once.
        isAnimatorEnd = false
        // Only the end value is given, so the button moves from its current translation to 70 dp
        // to the right.
        val animator = ObjectAnimator.ofFloat(
            requireView().findViewById<ImageView>(R.id.ivTopic),
            "translationX",
            SizeUtils.dp2px(70f).toFloat()
        )
        animator.duration = 600
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Only a completed run sets the flag; a cancelled one leaves it false.
            override fun onAnimationEnd(animation: Animator) {
                isAnimatorEnd = true
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animator.start()
    }

    private fun refreshContent() {
        // An empty uid means logged out. Clearing the data makes the adapter show the login view
        // set as its empty view.
        if (UserStore.getInstance().uid.isEmpty()) {
            armyFollowListAdapter.setList(null)
            armyFollowListAdapter.setEmptyView(noLoginView)
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
            // The base-class loading view stays until showPosts swaps it. If attachedPresenter is
            // null, no request is made and the loading view remains.
            armyFollowListAdapter.setEmptyView(loadingView)
            attachedPresenter?.refresh()
        }
    }

    override fun showPosts(posts: BaseBean<QuestionList?>?, loadType: Int) {
        // Called for every response, including load-more ones, with the delay taken from
        // MiscConstants.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .finishRefresh(MiscConstants.refreshFinishDelay)
        // Turns load-more back on after the pull-to-refresh listener disabled it.
        armyFollowListAdapter.loadMoreModule.isEnableLoadMore = true
        when {
            // A null result is a failure. With rows present, type 2 only shows a toast and keeps
            // the rows, while other types mark the footer failed so it can be retried. With no
            // rows, type 2 shows the error view and other types show the empty view.
            posts == null -> { //加载失败
                if (!armyFollowListAdapter.data.isEmpty()) {
                    if (2 == loadType) {
                        ToastUtils.showShort(R.string.empty_network_error)
                    } else {
                        armyFollowListAdapter.loadMoreModule.loadMoreFail()
                    }
                } else { // 当前列表没有数据
                    if (2 == loadType) {
                        armyFollowListAdapter.setEmptyView(errorView)
                    } else {
                        armyFollowListAdapter.setEmptyView(createEmptyView())
                    }
                }
            }
            // If data is null, nothing changes, including the load-more state.
            posts.isSuccess -> { //成功
                posts.data?.let {
                    when (loadType) {
                        // Type 1 replaces the rows and type 3 appends the page; any other type
                        // leaves the rows and only updates the load-more state.
                        1 -> {
                            armyFollowListAdapter.setList(it.cmtList)
                        }
                        3 -> {
                            armyFollowListAdapter.addData(it.cmtList)
                        }
                    }
                    // A null or empty page ends paging, for example an empty page 3 after two full
                    // pages stops further loads. The empty view is set too, though existing rows
                    // stay in place.
                    if (it.cmtList == null || it.cmtList?.isEmpty() != false) {
                        armyFollowListAdapter.setEmptyView(createEmptyView())
                        armyFollowListAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        armyFollowListAdapter.loadMoreModule.loadMoreComplete()
                    }
                }
            }
            else -> {
                // Shows the message from the server. Only a load-more response (type 3) marks the
                // footer failed.
                ToastUtils.showShort(posts.msg)
                if (3 == loadType) armyFollowListAdapter.loadMoreModule.loadMoreFail()
            }
        }
    }

    override fun initViews() {
        // The child click listener fires only for views whose ids are registered here.
        armyFollowListAdapter.addChildClickViewIds(
            R.id.tvContent,
            R.id.flLand,
            R.id.ivBigThumb,
            R.id.ivThumb0,
            R.id.ivThumb1,
            R.id.ivThumb2,
            R.id.ivHonourPic
        )
        armyFollowListAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.flLand -> {
                    LaudManager.getInstance().laud(view as FrameLayout?, null)
                }
                // The big thumbnail and the first small thumbnail both open the preview at index
                // 0; ivThumb1 and ivThumb2 open it at 1 and 2.
                R.id.ivBigThumb, R.id.ivThumb0 -> {
                    val troopsComments = armyFollowListAdapter.getItem(position)
                    openImagePreview(troopsComments.imgList, 0)
                }
                R.id.tvContent -> {
                    val troopsComments = armyFollowListAdapter.getItem(position)
                    MyHomepageDynamicActivity.start(activity, troopsComments.uid)

                }
                R.id.ivHonourPic -> {
                    val troopsComments = armyFollowListAdapter.getItem(position)
                    val bundle = Bundle()
                    // Passes the poster's uid under toUidKey so the medal list opens for that
                    // user.
                    bundle.putString(MiscConstants.ExtraKeys.toUidKey, troopsComments.uid)
                    startActivityWithBundle(
                        ArmyMedalListActivity::class.java,
                        bundle
                    )
                }
                R.id.ivThumb1 -> {
                    val troopsComments = armyFollowListAdapter.getItem(position)
                    openImagePreview(troopsComments.imgList, 1)
                }
                R.id.ivThumb2 -> {
                    val troopsComments = armyFollowListAdapter.getItem(position)
                    openImagePreview(troopsComments.imgList, 2)
                }
                else -> {

                }
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // Paging is turned off while a pull refresh is running, so a load-more request cannot
            // overlap it; showPosts turns it back on.
            armyFollowListAdapter.loadMoreModule.isEnableLoadMore = false
            attachedPresenter?.refresh()
        }
        armyFollowListAdapter.loadMoreModule.setOnLoadMoreListener {
            // The next page comes back through showPosts with its own load type.
            attachedPresenter?.loadMore()
        }
        armyFollowListAdapter.setOnItemClickListener { adapter, view, position ->
            Analytics.onEvent("topiclist_click", "\u5173\u6ce8")
            val troopsComments = armyFollowListAdapter.getItem(position)
            // 跳转详情
            val intent = Intent(context, PostDetailActivity::class.java)
            // Sends the post id and the reply and praise counts, and starts the detail screen with
            // request code 10001.
            intent.putExtra("parameter1", troopsComments.id)
            intent.putExtra(MiscConstants.ExtraKeys.eventValueKey, "\u5173\u6ce8")
            intent.putExtra("COMMENT_SUM", troopsComments.getReplyNum())
            intent.putExtra("PARISE_SUM", troopsComments.getPraiseNum())
            startActivityForResult(intent, 10001)
            activity?.overridePendingTransition(
                R.anim.base_slide_right_in,
                R.anim.base_slide_remain
            )
        }
        noLoginView.findViewById<Button>(R.id.btnLogin).setOnClickListener {
            UserManager.getInstance().toLogin(activity)
        }
        // Logs an event, then opens the post composer.
        requireView().findViewById<ImageView>(R.id.ivTopic).setOnClickListener {
            EventLogger.logEvent("team_post", "\u519b\u56e2_\u53d1\u5e16")
            ActivityUtils.startActivity(Intent(context, PostSendActivity::class.java))

        }
    }

    /**
     * The image list goes under parameter1 and the start index under parameter2, followed by the
     * same slide-in transition used for the detail screen.
     */
    private fun openImagePreview(list: java.util.ArrayList<String>, position: Int) {
        val intent = Intent(context, ImageShowActivity::class.java)
        intent.putStringArrayListExtra("parameter1", list)
        intent.putExtra("parameter2", position)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain)
    }

    // Slides the post button out while the list scrolls and back in once it is idle
    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Example: a drag in the middle of the list slides the button out. The settling that
         * follows starts nothing, because the flag is already set. When scrolling goes idle, the
         * flag is cleared and the button returns. At the top or bottom edge the button never
         * slides out.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    isRecycleViewScroll = false
                    animateTopIconIn()
                }
                RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                    if (!isRecycleViewScroll) {
                        if (!isBottom && !isTop) {
                            isRecycleViewScroll = true
                            animateTopIconOut()
                        }
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // canScrollVertically(1) is false when the list cannot move further down, which means
            // the bottom is reached; -1 checks the top the same way.
            val mRefreshBottom = recyclerView.canScrollVertically(1)
            val mRefreshTop = recyclerView.canScrollVertically(-1)
            isBottom = !mRefreshBottom
            isTop = !mRefreshTop

        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun animateTopIconIn() {
        // Animating to 0 puts the button back in its resting place. If the slide-out never
        // completed, the return waits 1200 ms; otherwise it starts at once.
        val animator = ObjectAnimator.ofFloat(
            requireView().findViewById<ImageView>(R.id.ivTopic),
            "translationX",
            0f
        )
        animator.duration = 600
        if (!isAnimatorEnd) {
            animator.startDelay = 1200
        }
        animator.start()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
