package com.app.micaihu.view.main.view

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表数据在布局过程中被替换时，RecyclerView 会抛出 IndexOutOfBoundsException（Inconsistency detected）；
 * 这里捕获后放弃本次布局，下次刷新时按新数据重新布局
 */
class WrapContentLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("WrapContentLinearLayout", "onLayoutChildren", e)
        }
    }
}
