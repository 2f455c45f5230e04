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
            com.chuanglan.shanyan_sdk.a.b().i()
            com.chuanglan.shanyan_sdk.a.b().a()
            com.blankj.utilcode.util.a.f(BindPhoneActivity::class.java)
            com.blankj.utilcode.util.a.f(BindPhoneByCodeActivity::class.java)
            com.blankj.utilcode.util.a.f(BindPhoneByCodeConfirmActivity::class.java)
        }

        /**
         * 登录流程收尾：调用闪验 SDK 后关闭登录相关页面（Account/ForgetPassword/ForgetPasswordConfirm/LastLogin/PhoneCode/PhoneLogin/PlatFormInfo/QuickLogin）。
         */
        fun finishAccountLoginFlow() {
            com.chuanglan.shanyan_sdk.a.b().i()
            com.chuanglan.shanyan_sdk.a.b().a()

            com.blankj.utilcode.util.a.f(AccountLoginActivity::class.java)
            com.blankj.utilcode.util.a.f(ForgetPasswordActivity::class.java)
            com.blankj.utilcode.util.a.f(ForgetPasswordConfirmActivity::class.java)
            com.blankj.utilcode.util.a.f(LastLoginActivity::class.java)
            com.blankj.utilcode.util.a.f(PhoneCodeActivity::class.java)
            com.blankj.utilcode.util.a.f(PhoneLoginActivity::class.java)
            com.blankj.utilcode.util.a.f(PlatFormInfoActivity::class.java)
            com.blankj.utilcode.util.a.f(QuickLoginActivity::class.java)
        }

    }
}
