/*
 * Closes the screens of the login and phone-binding flows once a flow is done, through two static
 * entry points on the companion object. Each entry point first shuts down the one-key login
 * manager's session by removing its listeners and closing its auth page. It then finishes that
 * flow's activities by class. The two methods share no state and can be called in either order or
 * repeatedly.
 */
package com.app.micaihu.view.login.exit

import com.app.micaihu.view.login.activity.AccountLoginActivity
import com.app.micaihu.view.login.activity.BindPhoneActivity
import com.app.micaihu.view.login.activity.BindPhoneByCodeActivity
import com.app.micaihu.view.login.activity.BindPhoneByCodeConfirmActivity
import com.app.micaihu.view.login.activity.ForgetPasswordActivity
import com.app.micaihu.view.login.activity.ForgetPasswordConfirmActivity
import com.app.micaihu.view.login.activity.LastLoginActivity
import com.app.micaihu.view.login.activity.PhoneCodeActivity
import com.app.micaihu.view.login.activity.PhoneLoginActivity
import com.app.micaihu.view.login.activity.PlatFormInfoActivity
import com.app.micaihu.view.login.activity.QuickLoginActivity

/**
 * 清理登录、绑定流程中打开的页面。
 */
class ActivityCloser {
    companion object {
        /**
         * 绑定流程收尾：调用闪验 SDK 后关闭绑定相关页面。
         */
        fun finishBindPhoneFlow() {
            // Listeners are removed before the auth page is finished, so none is still attached to
            // the manager while that page closes.
            com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().removeAllListener()
            com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity()
            // Finishing by class closes each open instance of that class on the activity stack. A
            // class with no open instance is passed over.
            com.blankj.utilcode.util.ActivityUtils.finishActivity(BindPhoneActivity::class.java)
            com.blankj.utilcode.util.ActivityUtils.finishActivity(BindPhoneByCodeActivity::class.java)
            com.blankj.utilcode.util.ActivityUtils.finishActivity(BindPhoneByCodeConfirmActivity::class.java)
        }

        /**
         * 登录流程收尾：调用闪验 SDK 后关闭登录相关页面（Account/ForgetPassword/ForgetPasswordConfirm/LastLogin/PhoneCode/PhoneLogin/PlatFormInfo/QuickLogin）。
         */
        fun finishAccountLoginFlow() {
            com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().removeAllListener()
            com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity()

            // The eight login-side screens are closed one by one. A screen added to the login flow
            // is not closed unless it is also listed here.
            com.blankj.utilcode.util.ActivityUtils.finishActivity(AccountLoginActivity::class.java)
            com.blankj.utilcode.util.ActivityUtils.finishActivity(ForgetPasswordActivity::class.java)
            com.blankj.utilcode.util.ActivityUtils.finishActivity(ForgetPasswordConfirmActivity::class.java)
            com.blankj.utilcode.util.ActivityUtils.finishActivity(LastLoginActivity::class.java)
            com.blankj.utilcode.util.ActivityUtils.finishActivity(PhoneCodeActivity::class.java)
            com.blankj.utilcode.util.ActivityUtils.finishActivity(PhoneLoginActivity::class.java)
            com.blankj.utilcode.util.ActivityUtils.finishActivity(PlatFormInfoActivity::class.java)
            com.blankj.utilcode.util.ActivityUtils.finishActivity(QuickLoginActivity::class.java)
        }

    }
}
