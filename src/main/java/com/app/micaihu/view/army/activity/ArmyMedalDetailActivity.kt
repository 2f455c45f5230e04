/*
 * Shows a screen whose medal background image spins without stopping around its own centre. The
 * rotation is built once, on first use in initView, attached to the background image, and detached
 * again in onDestroy.
 */
package com.app.micaihu.view.army.activity

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import app.base.BasePresenterActivity
import com.app.micaihu.R
import com.app.micaihu.army.contract.ArmyMemberCallbacks
import com.app.micaihu.army.ArmyMemberPresenter

class ArmyMedalDetailActivity :
    BasePresenterActivity<ArmyMemberCallbacks.MemberView, ArmyMemberPresenter>(),
    ArmyMemberCallbacks.MemberView {

    /**
     * Built lazily, so the animation object exists only once initView first reads it. The pivot
     * values of 0.5 relative to self put the axis at the image's centre.
     */
    private val rotateAnimation by lazy {
        RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            interpolator = LinearInterpolator() // 匀速旋转
            // With a duration of 5000 ms, one full turn runs at 72 degrees per second.
            duration = 5000L // 动画时长
            repeatCount = Animation.INFINITE // 无限循环
            startOffset = 10L
            fillAfter = true // 动画结束后保持最终状态
        }
    }

    override fun getLayoutId(): Int = R.layout.army_medal_detail_activity

    override fun createPresenter(): ArmyMemberPresenter {
        return ArmyMemberPresenter("")
    }

    override fun initView() {
        findViewById<ImageView>(R.id.ivArmyMedalBg).apply {
            setAnimation(rotateAnimation)
        }
    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the rotation means the image view no longer holds the endlessly repeating
        // animation.
        findViewById<ImageView>(R.id.ivArmyMedalBg).apply {
            setAnimation(null)
        }
    }
}
