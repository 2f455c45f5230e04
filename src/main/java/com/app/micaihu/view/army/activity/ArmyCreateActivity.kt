package com.app.micaihu.view.army.activity

import app.base.BasePresenterActivity
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.army.ArmyCreatePresenter
import com.app.micaihu.army.contract.ArmyCreateContract
import com.app.micaihu.army.dialog.ArmyCreateHeadDialog
import com.app.micaihu.army.dialog.ArmyCreateSuccessDialog
import com.app.micaihu.image.loadImage
import com.app.micaihu.view.bean.ArmyCreateInfo
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.army_create_activity.*

/**
 * 创建军团：选头像，填名称、标签、战区、简介，提交后等待审核
 */
class ArmyCreateActivity : BasePresenterActivity<ArmyCreateContract.ArmyCreateView, ArmyCreatePresenter>(),
    ArmyCreateContract.ArmyCreateView {

    private var armyIcon = ""
    private val armyCreateHeadDialog by lazy { ArmyCreateHeadDialog() }
    private val armyCreateSuccessDialog by lazy { ArmyCreateSuccessDialog() }

    override fun getLayoutId(): Int = R.layout.army_create_activity

    override fun createPresenter(): ArmyCreatePresenter = ArmyCreatePresenter()

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(rlTitle)
    }

    override fun initData() {
        presenter?.loadCreateInfo()
    }

    override fun initListeners() {
        ivBack.setOnClickListener { finish() }
        ivArmyIcon.setOnClickListener { armyCreateHeadDialog.showDialog(supportFragmentManager) }
        armyCreateHeadDialog.setOnHeadClickListener(object : ArmyCreateHeadDialog.OnHeadClickListener {
            override fun onIconSelected(icon: String) {
                armyIcon = icon
                loadImage(ivArmyIcon, icon)
            }
        })
        tvCreate.setOnClickListener {
            presenter?.createArmy(armyIcon, etName.text.toString(), etTag.text.toString(),
                etWarZone.text.toString(), etDesc.text.toString())
        }
    }

    override fun onCreateInfoLoaded(result: BaseBean<ArmyCreateInfo?>?) {
        result?.data?.iconList?.let {
            armyCreateHeadDialog.setHeadIcons(it)
            if (it.isNotEmpty()) {
                armyIcon = it[0].icon
                loadImage(ivArmyIcon, armyIcon)
            }
        }
    }

    override fun onApplyResult(result: BaseBean<Any?>?) {
        when {
            result == null -> ToastUtils.showShort(getString(R.string.net_error))
            result.isSuccess -> {
                LiveEventBus.get<Boolean>("joinArmySuccess").post(true)
                armyCreateSuccessDialog.showDialog(supportFragmentManager)
            }
            else -> ToastUtils.showShort(result.msg)
        }
    }
}
