/*
 * Shows a share sheet for one ShareBean passed in the fragment arguments, with buttons for QQ,
 * WeChat, Sina and copying the link. readArguments stores the bean, and bindListeners wires each
 * button to it. The three platform buttons close the dialog and hand the bean and their target to
 * the ShareManager instance. onActivityResult passes activity results on to the Umeng share API.
 */
package com.app.micaihu.army.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.base.PopupDialog
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants
import com.app.micaihu.analytics.TrackingKeys
import com.app.micaihu.bean.news.ShareBean
import com.app.micaihu.image.ShareManager
import com.app.micaihu.utils.EventLogger
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareDialog : PopupDialog() {
    var shareBean: ShareBean? = null

    override fun readArguments(args: Bundle) {
        // The value under shareKey must be a ShareBean, because the non-null cast throws when it
        // is absent.
        shareBean = args.getSerializable(MiscConstants.ExtraKeys.shareKey) as ShareBean
    }

    override fun initData() {

    }

    override fun bindListeners() {
        requireView().findViewById<TextView>(R.id.tvQQ)?.setOnClickListener {
            // The dialog closes first; if shareBean is null, the tap only dismisses it.
            dismiss()
            shareBean?.let {
                ShareManager.ShareManagerHolder.getInstance().share(it, SHARE_MEDIA.QQ)
            }

        }
        requireView().findViewById<TextView>(R.id.tvWx)?.setOnClickListener {
            dismiss()
            shareBean?.let {
                ShareManager.ShareManagerHolder.getInstance().share(it, SHARE_MEDIA.WEIXIN)
            }
        }
        requireView().findViewById<TextView>(R.id.tvSina)?.setOnClickListener {
            dismiss()
            shareBean?.let {
                ShareManager.ShareManagerHolder.getInstance().share(it, SHARE_MEDIA.SINA)
            }
        }

        // Unlike the platform buttons, this one dismisses only after the clipboard write, so with
        // no context or clipboard service the dialog stays open.
        requireView().findViewById<TextView>(R.id.tvCopy)?.setOnClickListener {
            shareBean?.let {
                context?.let { context ->
                    val manager = context.getSystemService(Context.CLIPBOARD_SERVICE)
                            as ClipboardManager?
                    manager?.apply {
                        EventLogger.logEvent("articleshare_click", TrackingKeys.instance.shareCopy)
                        // Only the bean's shareUrl is copied, as plain text with no label.
                        setPrimaryClip(ClipData.newPlainText(null, it.shareUrl))
                        ToastUtils.showShort("复制成功")
                        dismiss()
                    }

                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.army_member_share_dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results of screens started by the share SDK so that it receives them.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data)

    }
}
