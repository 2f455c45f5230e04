package com.app.micaihu.view.main.msgcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.activity.BaseSwipeMenuListActivity;
import com.app.micaihu.activity.SwipeMenuPageCallback;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.message.MsgList;
import com.app.micaihu.bean.message.UserMessage;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.view.main.msgcenter.adapter.MyHomeMsgAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表：评论我的(1)、@我的(2)、收到的赞(6)
 * <p>
 * parameter1 消息类型，title_name 标题
 */
public class MsgCenterListActivity extends BaseSwipeMenuListActivity<MsgList> {

    protected String msgType;

    @Override
    protected void initData() {
        msgType = getIntent().getStringExtra("parameter1");
        if (TextUtils.isEmpty(msgType)) {
            msgType = defaultType();
        }
        setHeadTitle(getIntent().getStringExtra("title_name"));
    }

    protected String defaultType() {
        return "1";
    }

    protected String listUrl() {
        return "https://api.service.example/my/msgList";
    }

    protected BaseListAdapter<MsgList> newAdapter() {
        return new MyHomeMsgAdapter(items, this, msgType);
    }

    @Override
    protected void setupAdapter() {
    }

    @Override
    protected void loadData(final boolean clear) {
        if (clear) {
            page = 1;
        }
        Map<String, String> params = new HashMap<>();
        if (UserManager.getInstance().isLogin()) {
            params.put("uid", UserManager.getInstance().getUserInfo().getUid());
        } else {
            params.put("uid", "0");
        }
        params.put("type", msgType);
        params.put("page", String.valueOf(page));

        Type type = new TypeToken<DataBean<UserMessage>>() {
        }.getType();
        requestDataWithParams(listUrl(), type, params, new SwipeMenuPageCallback<UserMessage, MsgList>(this, clear) {
            @Override
            protected List<MsgList> getList(UserMessage data) {
                return data.getMsgList();
            }

            @Override
            protected BaseListAdapter<MsgList> createAdapter(List<MsgList> items) {
                return newAdapter();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 行内的头像、昵称、标题、内容由MyHomeMsgAdapter处理点击
    }
}
