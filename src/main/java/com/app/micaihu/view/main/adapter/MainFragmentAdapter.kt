package com.app.micaihu.view.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.app.utils.adapter.BaseFragmentPagerAdapter

/**
 * ViewPager 的页：Fragment 列表和对应的标题
 */
class MainFragmentAdapter(
    fm: FragmentManager,
    fragments: MutableList<Fragment>,
    private val titles: List<String>
) : BaseFragmentPagerAdapter(fm, fragments) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}
