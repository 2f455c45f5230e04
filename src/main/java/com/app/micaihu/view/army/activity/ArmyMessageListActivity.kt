package com.app.micaihu.view.army.activity

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import com.android.volley.VolleyError
import com.app.micaihu.R
import com.app.micaihu.army.adapter.message.InviteMessageAdapter
import com.app.micaihu.army.adapter.message.UserMessageAdapter
import com.app.micaihu.base.bean.DataBean
import com.app.micaihu.listener.RequestCallback
import com.app.micaihu.user.UserManager
import com.app.micaihu.utils.HttpClient
import com.app.micaihu.view.bean.ArmyMessage
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_army_message_list.*
import kotlinx.android.synthetic.main.army_message_list_empty.view.*

/**
 * 军团消息：入团申请的进度、收到的入团邀请
 * <p>
 * title_name 标题
 */
class ArmyMessageListActivity : BaseActivity() {

    /** 当前页数 */
    private var page = 1

    private val messageAdapter by lazy { ArmyMessageAdapter() }

    private lateinit var emptyText: TextView

    override fun getLayoutId(): Int {
        return R.layout.activity_army_message_list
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
        emptyText.setOnClickListener { loadMessages(true) }
        messageAdapter.loadMoreModule.setOnLoadMoreListener { loadMessages(false) }
        // 一页不满一屏时不再加载下一页
        messageAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    override fun initData() {
        loadMessages(true)
    }

    private fun loadMessages(refresh: Boolean) {
        if (refresh) {
            page = 1
            emptyText.setText(R.string.loading)
        }
        val params = HashMap<String, String>()
        params["uid"] = if (UserManager.getInstance().isLogin) UserManager.getInstance().userInfo.uid else "0"
        params["page"] = page.toString()
        val type = object : TypeToken<DataBean<MutableList<ArmyMessage>>>() {}.type
        HttpClient.request("https://api.service.example/army/messageList", type, getTagName(), params,
            object : RequestCallback<DataBean<MutableList<ArmyMessage>>>() {
                override fun onSuccess(bean: DataBean<MutableList<ArmyMessage>>) {
                    if (!bean.noError()) {
                        if (!refresh) messageAdapter.loadMoreModule.loadMoreFail()
                        emptyText.text = bean.nnderstoodMsg
                        return
                    }
                    // 只留下有对应行的消息类型
                    val list = bean.data?.filter { it.type == TYPE_USER || it.type == TYPE_INVITE }.orEmpty()
                    if (refresh) {
                        messageAdapter.setList(list)
                    } else {
                        messageAdapter.addData(list)
                    }
                    page++
                    if (bean.data.isNullOrEmpty()) {
                        messageAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        messageAdapter.loadMoreModule.loadMoreComplete()
                    }
                    emptyText.setText(R.string.army_message_empty)
                }

                override fun onError(error: VolleyError?) {
                    if (!refresh) messageAdapter.loadMoreModule.loadMoreFail()
                    emptyText.setText(R.string.neterror_click)
                }
            })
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
