package com.app.micaihu.view.login.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants
import com.app.utils.user.UserStore

/**
 * 选择军种（陆军、海军、空军、火箭军），序号从 1 开始，保存后用于欢迎语
 */
class TigerSelectDialog(private val activity: Activity) : Dialog(activity, R.style.CustomDialogStyle), View.OnClickListener {

    interface OnTigerSelectedListener {
        fun onSelected(index: Int)
    }

    private var listener: OnTigerSelectedListener? = null
    private val itemIds = intArrayOf(R.id.tvLandArmy, R.id.tvNavy, R.id.tvAirForce, R.id.tvRocketForce)

    init {
        setContentView(R.layout.dialog_tiger_select)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        for (i in itemIds.indices) {
            val item = findViewById<TextView>(itemIds[i])!!
            item.text = MiscConstants.militaryTitles[i]
            item.setOnClickListener(this)
        }
    }

    override fun show() {
        if (activity.isFinishing || isShowing) {
            return
        }
        super.show()
    }

    fun setOnTigerSelectedListener(listener: OnTigerSelectedListener) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        val index = itemIds.indexOf(v.id) + 1
        if (index <= 0) {
            return
        }
        UserStore.getInstance().setMilitary(index.toString())
        dismiss()
        listener?.onSelected(index)
    }
}
