/*
 * Shows the agreement prompt that must be accepted before moving on to quick login. Both protocol
 * links read a URL from preferences and open it in WebActivity. The agree button stores the
 * first-show flag as false and launches QuickLoginActivity for a result. Touching outside or
 * dragging does not close the dialog.
 */
package com.app.micaihu.view.main.dialog

import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import app.base.PopupDialog
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants
import com.app.micaihu.analytics.PrefKeys
import com.app.micaihu.user.PrefsManager
import com.app.micaihu.user.UserManager
import com.app.micaihu.view.login.activity.QuickLoginActivity
import com.app.micaihu.view.user.userinfo.activity.WebActivity
import com.blankj.utilcode.util.SPUtils

class AgreeDialog : PopupDialog() {
    override fun getLayoutId(): Int = R.layout.dialog_agree

    override fun bindViews() {
    }

    override fun bindListeners() {
        findViewById<TextView>(R.id.tvUserProtocol)!!.setOnClickListener {
            val prefsManager = PrefsManager.getInstance()
            // The URL is read when the link is clicked, so a value stored after the dialog opened
            // is still used.
            var agreementUrl = prefsManager.prefs.getString(PrefKeys.userAgreementUrl, "")
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(MiscConstants.ExtraKeys.urlKey, agreementUrl)
            startActivity(intent)

        }
        findViewById<TextView>(R.id.tvPrivacyProtocol)!!.setOnClickListener {
            val prefsManager = PrefsManager.getInstance()
            var url = prefsManager.prefs.getString(PrefKeys.privateAgreementUrl, "")
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(MiscConstants.ExtraKeys.urlKey, url)
            startActivity(intent)
        }
        findViewById<Button>(R.id.btnAgree)!!.setOnClickListener {
            dismiss()
            // Storing false under isFirstShowAgreement records that this first-time agreement has
            // been accepted.
            SPUtils.getInstance().put(PrefKeys.isFirstShowAgreement,false)
            var intent = Intent(activity, QuickLoginActivity::class.java)
            // The dialog is dismissed before the launch, but the fragment still starts the
            // activity with request code REQUEST_LOGIN. The activity is read with a null-safe call
            // for the transition.
            startActivityForResult(intent, UserManager.REQUEST_LOGIN)
            activity?.overridePendingTransition(R.anim.translate_slide_in_bottom, R.anim.slide_out_left)

        }
    }

    override val isCancelableOutside: Boolean
        get() = false

    override fun isDragToDismissEnabled(): Boolean {
        return false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance() = AgreeDialog()
    }

}
