package com.app.micaihu.view.login.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.app.micaihu.R
import com.app.micaihu.bean.infor.UserInfor
import com.app.micaihu.view.bean.AccountConflict

/**
 * 绑定手机号时的账号冲突：选择保留当前账号还是已绑定该手机号的账号
 */
class ConflictDialog(context: Context, private val conflict: AccountConflict) :
    Dialog(context, R.style.CustomDialogStyle), View.OnClickListener {

    interface ConflictListener {
        /**
         * @param isCurrent true 保留当前账号，false 保留已绑定手机号的账号
         */
        fun onConfirm(isCurrent: Boolean)

        fun onCancel()
    }

    private var conflictListener: ConflictListener? = null
    private val rbCurrent: RadioButton
    private val rbClash: RadioButton

    init {
        setContentView(R.layout.dialog_login_conflict)
        setCanceledOnTouchOutside(false)
        rbCurrent = findViewById<RadioButton>(R.id.rbCurrent)!!
        rbClash = findViewById<RadioButton>(R.id.rbClash)!!
        rbCurrent.text = "当前账号：" + describe(conflict.currentUser)
        rbClash.text = "已绑定账号：" + describe(conflict.clashUser)
        rbCurrent.isChecked = true
        findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tvConfirm)!!.setOnClickListener(this)
    }

    fun setConflictListener(listener: ConflictListener) {
        conflictListener = listener
    }

    override fun onClick(v: View) {
        dismiss()
        when (v.id) {
            R.id.tvConfirm -> conflictListener?.onConfirm(rbCurrent.isChecked)
            R.id.tvCancel -> conflictListener?.onCancel()
        }
    }

    private fun describe(user: UserInfor?): String {
        if (user == null) {
            return ""
        }
        return user.nickName + "（ID：" + user.uid + "）"
    }
}
