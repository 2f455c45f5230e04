/*
 * Shows a horizontal strip of video channels as a list header and opens a video screen for the
 * tapped channel. A lazily built adapter is attached to the header's RecyclerView on first use,
 * setListData fills it, and the click listener reads the tapped item back from that same adapter.
 */
package com.app.micaihu.exclusive.header

import android.annotation.SuppressLint
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import lib.core.base.BaseHeaderView
import com.app.micaihu.R
import com.app.micaihu.bean.news.VideoChannel
import com.app.micaihu.news.adapter.ExclusiveListAdapter
import com.app.micaihu.view.main.view.WrapContentLinearLayoutManager
import com.app.micaihu.view.newsdetail.VideoShowActivity
import com.blankj.utilcode.util.ActivityUtils

@SuppressLint("ViewConstructor")
class ExclusiveListHeaderView : BaseHeaderView {

    /**
     * Built on first access, which also runs findViewById, so the header layout must already be
     * inflated by then; if rvHeader is not found, the adapter still exists but is never attached.
     */
    private val exclusiveListAdapter : ExclusiveListAdapter by lazy {
        ExclusiveListAdapter().apply listAdapter@{
            val linearLayoutManager = WrapContentLinearLayoutManager(this@ExclusiveListHeaderView.context)
            linearLayoutManager.orientation = RecyclerView.HORIZONTAL
            findViewById<RecyclerView>(R.id.rvHeader)
                ?.apply {
                    layoutManager = linearLayoutManager
                    adapter = this@listAdapter
                }
        }
    }


    /**
     * The view is built against whatever activity ActivityUtils reports as topmost at construction
     * time, not a passed-in context.
     */
    constructor():super(ActivityUtils.getTopActivity())

    override fun initViews() {

    }

    override fun bindListeners() {
        // The tapped channel's id is sent as the "parameter1" extra to VideoShowActivity.
        exclusiveListAdapter.setOnItemClickListener { _, _, position ->
            val channel = exclusiveListAdapter.getItem(position)
            val intent = Intent(context, VideoShowActivity::class.java)
            intent.putExtra("parameter1", channel.id)
            ActivityUtils.startActivity(intent)
        }
    }

    fun setListData(list : List<VideoChannel>){
        // Replaces the whole list with a mutable copy rather than appending.
        exclusiveListAdapter.setNewInstance(list.toMutableList())
    }

    override fun getLayoutId(): Int {
        return R.layout.exclusive_list_header
    }
}
