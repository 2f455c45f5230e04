/*
 * Shows head icons in a three-column grid popup so the user can pick one. Icons arrive through
 * setHeadIcons into a lazily built adapter, a tap stores the chosen position on that adapter, and
 * OK reads the selected icon back, passes it to the listener if one is set, and dismisses.
 */
package com.app.micaihu.army.dialog

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.base.PopupDialog
import com.app.micaihu.R
import com.app.micaihu.army.adapter.ArmyHeadListAdapter
import com.app.micaihu.view.bean.ArmyIcon
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.android.synthetic.main.army_create_head_dialog.*

class ArmyCreateHeadDialog : PopupDialog() {

    // Created on first use, so setHeadIcons and bindViews share the same instance whichever of
    // them runs first.
    private val armyHeadListAdapter: ArmyHeadListAdapter by lazy {
        ArmyHeadListAdapter()
    }
    private var onHeadClickListener: OnHeadClickListener? = null

    override fun getLayoutId() = R.layout.army_create_head_dialog

    override fun bindViews() {
        rvHead.layoutManager = GridLayoutManager(context, 3)
        rvHead.adapter = armyHeadListAdapter
    }

    fun setHeadIcons(list: List<ArmyIcon>) {
        // toMutableList builds a new list, so later edits to the caller's list do not reach the
        // grid.
        armyHeadListAdapter.setNewInstance(list.toMutableList())
    }

    interface OnHeadClickListener {
        fun onIconSelected(icon: String)
    }

    fun setOnHeadClickListener(onHeadClickListener: OnHeadClickListener) {
        this.onHeadClickListener = onHeadClickListener
    }

    override fun bindListeners() {
        tvOk.setOnClickListener {
            onHeadClickListener?.onIconSelected(armyHeadListAdapter.getSelectedIcon())
            dismiss()
        }
        // marks the tapped icon as the selected one
        armyHeadListAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                armyHeadListAdapter.setSelectedPosition(i)
            }

        })
    }


}
