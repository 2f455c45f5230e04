package com.app.micaihu.view.main.game;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListActivity;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.game.GameRadidersList;
import com.app.micaihu.bean.game.GameRaidersEntity;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.view.main.game.adapter.GameAboutAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏的全部攻略，parameter1 为游戏的文章id
 */
public class GameRaidersListActivity extends BaseListActivity<GameRaidersEntity> {

    private String articleId;

    @Override
    protected void initHeaderView() {
        articleId = getIntent().getStringExtra("parameter1");
        setHeadTitle(getString(R.string.game_raiders_title));
    }

    @Override
    protected void loadData(final boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", articleId == null ? "" : articleId);
        params.put("page", page + "");
        RequestCallback<DataBean<GameRadidersList>> callback = new RequestCallback<DataBean<GameRadidersList>>() {
            @Override
            public void onStart() {
                super.onStart();
                setViewState(STATE_LOADING, null);
            }

            @Override
            public void onError(VolleyError error) {
                setViewState(STATE_FAIL, AppApplication.getInstance().getString(R.string.neterror_click));
            }

            @Override
            public void onSuccess(DataBean<GameRadidersList> info) {
                if (!info.noError()) {
                    setViewState(STATE_FAIL_MSG, info.getMsg());
                    return;
                }
                List<GameRaidersEntity> raiders = info.getData() == null ? null : info.getData().getStrategyList();
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                if (refresh) {
                    dataList.clear();
                }
                if (raiders != null) {
                    dataList.addAll(raiders);
                }
                if (adapter == null) {
                    adapter = new GameAboutAdapter(dataList, GameRaidersListActivity.this);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                if (dataList.isEmpty()) {
                    loadView.showEmpty();
                    listView.onRefreshComplete();
                } else {
                    setViewState(STATE_SUCCESS, null);
                }
            }
        };
        requestDataWithParams("http://api.appserver.example/game/raidersList",
                new TypeToken<DataBean<GameRadidersList>>() {
                }.getType(), params, callback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof GameRaidersEntity)) {
            return;
        }
        GameRaidersEntity entity = (GameRaidersEntity) item;
        Intent intent = new Intent();
        intent.putExtra("parameter1", entity.getArticleId());
        intent.putExtra("parameter2", entity.getGameId());
        if (TextUtils.equals(entity.getArticleType(), "25")) {
            intent.setClass(this, GameRaidersVideoActivity.class);
        } else {
            intent.setClass(this, GameRaidersNewsActivity.class);
        }
        startActivity(intent);
    }
}
