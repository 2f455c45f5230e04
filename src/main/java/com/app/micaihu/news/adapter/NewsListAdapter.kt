/*
 * Multi-type list adapter that picks a row type for each news item from its articleType and
 * supports load-more paging. The three providers added in init draw the rows, and getItemType maps
 * each item to one of the type codes in the companion object.
 */
package com.app.micaihu.news.adapter

import com.app.micaihu.bean.news.NewsEntity
import com.app.micaihu.ui.module.exclusive.adapter.provider.BigImageItemProvider
import com.app.micaihu.ui.module.exclusive.adapter.provider.DefaultItemProvider
import com.app.micaihu.ui.module.exclusive.adapter.provider.VideoItemProvider
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

class NewsListAdapter : BaseProviderMultiAdapter<NewsEntity>(), LoadMoreModule {

    init {
        addItemProvider(BigImageItemProvider())
        addItemProvider(VideoItemProvider())
        addItemProvider(DefaultItemProvider())
    }

    /**
     * Matches exact strings: "32" gives 1 and "33" gives 2. Any other value, including null, falls
     * back to 0, so unknown article types still get the default row type.
     */
    override fun getItemType(data: List<NewsEntity>, position: Int): Int {

        // articleType "32": big-image article, "33": video
        return when (data[position].articleType) {
            "32" -> {
                itemTypeOneBigImage
            }
            "33" -> {
                itemTypeVideo
            }
            else -> {
                itemType0
            }
        }
    }

    companion object {
        const val itemType0 = 0
        const val itemTypeOneBigImage = 1
        const val itemTypeVideo = 2
    }
}
