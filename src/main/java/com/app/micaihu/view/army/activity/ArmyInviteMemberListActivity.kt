/*
 * Shows a two-tab screen for one army: a follow list and a fans list, each a fragment that
 * receives the activity's extras Bundle as its arguments. readExtras stores the Bundle and the id,
 * initView builds the pager, and createPresenter builds ArmyMemberPresenter with that id. A
 * CommonNavigator tab strip reads the same fragments and titles lists and is bound to the
 * ViewPager, so swipes and tab taps stay in sync.
 */
package com.app.micaihu.view.army.activity

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.BasePresenterActivity
import com.app.micaihu.R
import com.app.micaihu.analytics.Config
import com.app.micaihu.army.contract.ArmyMemberCallbacks
import com.app.micaihu.module.army.joined.ArmyFansFragment
import com.app.micaihu.module.army.joined.ArmyFollowFragment
import com.app.micaihu.army.ArmyMemberPresenter
import com.app.micaihu.view.main.adapter.MainFragmentAdapter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import kotlinx.android.synthetic.main.army_invite_member_list_activity.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class ArmyInviteMemberListActivity : BasePresenterActivity<ArmyMemberCallbacks.MemberView, ArmyMemberPresenter>(), ArmyMemberCallbacks.MemberView{

    /**
     * Filled once in setupViewPager; its size sets both the tab count and the off-screen limit, so
     * it must stay index-aligned with titles.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()
    /**
     * Tab labels by position: index 0 goes with the follow fragment and index 1 with the fans
     * fragment; getTitleView indexes this list directly, so it needs at least as many entries as
     * fragments.
     */
    private var titles = listOf(
        "关注",
        "粉丝"
    )
    /**
     * Only assigned in readExtras; if setupViewPager ran before that, both fragments would get
     * null arguments.
     */
    var bundle: Bundle? = null
    private var gid:String=""
    override fun initListeners() {

        tvBack.setOnClickListener {
            finish()
        }
    }

    override fun readExtras(bundle: Bundle) {
        this.bundle=bundle
        // A missing id falls back to an empty string, and createPresenter passes that value on.
        gid = bundle.getString(Config.Extra.id, "")
    }

    override fun initView() {
        // Pushes the title bar down by the status bar height so it is not drawn under the status
        // bar.
        BarUtils.addMarginTopEqualStatusBarHeight(rlTitle)
        setupViewPager()

    }

    private fun setupViewPager() {
        val followArmy = ArmyFollowFragment()
        // Both fragments share this one Bundle instance as arguments, so they read the same
        // extras, including the id.
        followArmy.arguments=bundle
        val fansArmy = ArmyFansFragment()
        fansArmy.arguments=bundle


        fragments.add(followArmy)
        fragments.add(fansArmy)

        //ViewPager设置适配器
        val mainAdapter = MainFragmentAdapter(supportFragmentManager, fragments, titles)
        viewPager.adapter = mainAdapter

        //自定义指示器
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // With the two fragments added above this returns 2, one tab per fragment.
                return fragments?.size ?: 0
            }


            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.setColors(ColorUtils.getColor(R.color.app_theme))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.text = titles[index]
                colorTransitionPagerTitleView.textSize = 16f
                colorTransitionPagerTitleView.normalColor = ColorUtils.getColor(R.color.color222)
                // This is the same color as normalColor, so the title text does not change on
                // selection; only the line indicator marks the current tab.
                colorTransitionPagerTitleView.selectedColor = ColorUtils.getColor(R.color.color222)
                // Tapping a tab moves the pager to that index; the strip follows pager swipes
                // through the bind call below.
                colorTransitionPagerTitleView.setOnClickListener { viewPager.currentItem = index }
                return colorTransitionPagerTitleView
            }

        }

        //ViewPager添加缓存页数
        viewPager.offscreenPageLimit = fragments?.size ?: 0

        magicIndicator.navigator = commonNavigator

        //指示器联动ViewPager
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    override fun createPresenter(): ArmyMemberPresenter {
        // Uses gid as set by readExtras; a presenter created before that would get the empty
        // default.
        return ArmyMemberPresenter(gid = gid)
    }

    override fun getLayoutId(): Int {
        return R.layout.army_invite_member_list_activity
    }
}
