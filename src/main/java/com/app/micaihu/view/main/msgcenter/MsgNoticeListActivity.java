package com.app.micaihu.view.main.msgcenter;

import android.text.TextUtils;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.bean.message.MsgList;
import com.app.micaihu.view.main.msgcenter.adapter.MsgNoticeAdapter;

/**
 * 消息提醒列表（系统通知）
 */
public class MsgNoticeListActivity extends MsgCenterListActivity {

    @Override
    protected void initData() {
        super.initData();
        if (TextUtils.isEmpty(getIntent().getStringExtra("title_name"))) {
            setHeadTitle(getString(R.string.msg_notice_title));
        }
    }

    @Override
    protected String defaultType() {
        return "3";
    }

    @Override
    protected String listUrl() {
        return "https://api.service.example/my/noticeList";
    }

    @Override
    protected BaseListAdapter<MsgList> newAdapter() {
        // 图片和“查看详情”由MsgNoticeAdapter处理点击
        return new MsgNoticeAdapter(items, this);
    }
}
