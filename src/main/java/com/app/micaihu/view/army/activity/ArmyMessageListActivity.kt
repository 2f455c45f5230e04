package com.app.micaihu.view.army.activity

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BasePresenterActivity
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.army.ArmyMessagePresenter
import com.app.micaihu.army.adapter.message.InviteMessageAdapter
import com.app.micaihu.army.adapter.message.UserMessageAdapter
import com.app.micaihu.army.contract.ArmyMessageCallbacks.MessageView
import com.app.micaihu.view.bean.ArmyMessage
import com.app.utils.common.NumberUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_army_message_list.*
import kotlinx.android.synthetic.main.army_message_list_empty.view.*

/**
 * 军团消息：入团申请的进度、收到的入团邀请（同意、拒绝）
 * <p>
 * title_name 标题
 */
class ArmyMessageListActivity : BasePresenterActivity<MessageView, ArmyMessagePresenter>(), MessageView {

    private val messageAdapter by lazy { ArmyMessageAdapter() }

    private lateinit var emptyText: TextView

    /** 正在处理的邀请和处理方式：1 同意，2 拒绝 */
    private var handling: ArmyMessage? = null
    private var handlingType = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_army_message_list
    }

    override fun createPresenter(): ArmyMessagePresenter {
        return ArmyMessagePresenter()
    }

    override fun initView() {
        tvTitle.text = intent.getStringExtra("title_name") ?: getString(R.string.army_message_title)
        rvMessage.layoutManager = LinearLayoutManager(mContext)
        rvMessage.adapter = messageAdapter
        val emptyView = layoutInflater.inflate(R.layout.army_message_list_empty, rvMessage, false)
        emptyText = emptyView.tvEmpty
        messageAdapter.setEmptyView(emptyView)
    }

    override fun initListeners() {
        ivBack.setOnClickListener { finish() }
        emptyText.setOnClickListener {
            emptyText.setText(R.string.loading)
            presenter?.refresh()
        }
        messageAdapter.loadMoreModule.setOnLoadMoreListener { presenter?.loadMore() }
        // 一页不满一屏时不再加载下一页
        messageAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        messageAdapter.addChildClickViewIds(R.id.tvInviteAgree, R.id.tvInviteReject)
        messageAdapter.setOnItemChildClickListener { _, view, position ->
            val message = messageAdapter.getItem(position)
            handling = message
            handlingType = if (view.id == R.id.tvInviteAgree) 1 else 2
            presenter?.sendMessage(NumberUtils.parseInt(message.gid, 0), message.uid ?: "", handlingType)
        }
    }

    override fun initData() {
        emptyText.setText(R.string.loading)
        presenter?.refresh()
    }

    override fun onMessagesLoaded(result: BaseBean<List<ArmyMessage>>?, loadType: Int) {
        if (result == null || !result.isSuccess) {
            if (loadType != 1 && loadType != 2) messageAdapter.loadMoreModule.loadMoreFail()
            emptyText.text = result?.msg ?: getString(R.string.neterror_click)
            return
        }
        // 只留下有对应行的消息类型
        val list = result.data?.filter { it.type == TYPE_USER || it.type == TYPE_INVITE }.orEmpty()
        if (loadType == 1) {
            messageAdapter.setList(list)
        } else {
            messageAdapter.addData(list)
        }
        if (result.data.isNullOrEmpty()) {
            messageAdapter.loadMoreModule.loadMoreEnd()
        } else {
            messageAdapter.loadMoreModule.loadMoreComplete()
        }
        emptyText.setText(R.string.army_message_empty)
    }

    override fun onMessageHandled(result: BaseBean<Any>?) {
        val message = handling ?: return
        if (result == null) {
            return
        }
        if (result.isSuccess) {
            message.status = handlingType
            messageAdapter.notifyItemChanged(messageAdapter.getItemPosition(message))
            if (handlingType == 1) {
                LiveEventBus.get<Boolean>("joinArmySuccess").post(true)
            }
        } else {
            ToastUtils.showShort(result.msg)
        }
    }

    /**
     * 入团申请（UserMessageAdapter）和入团邀请（InviteMessageAdapter）两种行
     */
    class ArmyMessageAdapter : BaseProviderMultiAdapter<ArmyMessage>(), LoadMoreModule {
        init {
            addItemProvider(UserMessageAdapter())
            addItemProvider(InviteMessageAdapter())
        }

        override fun getItemType(data: List<ArmyMessage>, position: Int): Int {
            return data[position].type
        }
    }

    companion object {
        const val TYPE_USER = 2
        const val TYPE_INVITE = 4
    }
}
