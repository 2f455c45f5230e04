/*
 * Lets the user type a reason and apply to join the army whose id comes from the extras. The join
 * button sends the text through ArmyDetailPresenter.joinArmy. onActionResult handles the reply,
 * posting success on the event bus and closing the screen.
 */
package com.app.micaihu.view.army.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import app.base.BasePresenterActivity
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.Config
import com.app.micaihu.army.contract.ArmyDetailContract
import com.app.micaihu.army.ArmyDetailPresenter
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.army_join_activity.*

class ArmyJoinActivity : BasePresenterActivity<ArmyDetailContract.ArmyDetailView, ArmyDetailPresenter>() , ArmyDetailContract.ArmyDetailView {
    private var gid: String = ""

    override fun initListeners() {
        ivBack.setOnClickListener { finish() }
        tvJoin.setOnClickListener {
            // Blocks empty input with a prompt toast; whitespace-only text still passes, because
            // only the length is checked.
            if (etContent.text.toString().length == 0) {
                ToastUtils.showShort("请输入申请理由")
            } else {

                presenter?.joinArmy(gid,etContent.text.toString())
            }
        }

        etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Shows the current length against 20, e.g. 7 typed characters give "7/20字";
                // nothing here stops input past 20.
                tvLimit.text = etContent.text?.length.toString() + "/20字"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

        })
    }

    override fun onActionResult(data: BaseBean<Any>?) {

        when {
            // A null reply shows the network error toast and returns before the message toast
            // below.
            data == null -> {
                ToastUtils.showShort(getString(R.string.net_error))
                return
            }
            data.isSuccess() -> {
                // Posts true on the "joinArmySuccess" channel so that listeners elsewhere can
                // react to the join.
                LiveEventBus.get<Boolean>("joinArmySuccess").post(true)
                finish()

            }
        }
        // Runs for both success and failure replies, so on success the server message is still
        // shown after finish().
        ToastUtils.showShort(data?.msg)

    }

    override fun readExtras(bundle: Bundle) {
        // A missing id becomes an empty string, which joinArmy then receives.
        gid = bundle.getString(Config.Extra.id, "")

    }

    override fun initView() {

        BarUtils.addMarginTopEqualStatusBarHeight(rlTitle)
    }

    override fun createPresenter(): ArmyDetailPresenter {
        return ArmyDetailPresenter()
    }

    override fun getLayoutId(): Int {

        return R.layout.army_join_activity
    }
}
