package com.app.micaihu.view.main.game;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.app.micaihu.R;
import com.app.micaihu.activity.BaseActivity;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.game.GameCenterEntity;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.view.main.game.adapter.GameCenterAdapter;
import com.app.utils.common.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏榜单：parameter1 为榜单类型，1 最热（默认）、2 最新、3 月度
 */
public class GameRankingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private String type;
    private final List<GameCenterEntity> games = new ArrayList<GameCenterEntity>();
    private GameCenterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("parameter1");
        if (TextUtils.isEmpty(type)) {
            type = "1";
        }
        if ("2".equals(type)) {
            setHeadTitle(getString(R.string.search_rank_new));
        } else if ("3".equals(type)) {
            setHeadTitle(getString(R.string.search_rank_monthly));
        } else {
            setHeadTitle(getString(R.string.search_rank_hot));
        }

        ListView listView = new ListView(this);
        adapter = new GameCenterAdapter(games, this, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        addContentView(listView);

        loadRankList();
    }

    private void loadRankList() {
        String url = "http://api.newsapp.example/game/rankList";

        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", "1");

        RequestCallback<DataBean<List<GameCenterEntity>>> callback = new RequestCallback<DataBean<List<GameCenterEntity>>>() {

            @Override
            public void onError(VolleyError error) {
                ToastUtil.showToast(getString(R.string.neterror));
            }

            @Override
            public void onSuccess(DataBean<List<GameCenterEntity>> respnse) {
                if (respnse.noError() && respnse.getData() != null) {
                    games.clear();
                    games.addAll(respnse.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(respnse.getMsg());
                }
            }
        };

        this.requestDataWithParams(url, new TypeToken<DataBean<List<GameCenterEntity>>>() {
        }.getType(), params, callback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GameCenterEntity game = games.get(position);
        Intent intent = new Intent(this, GameDetailActivity.class);
        intent.putExtra("parameter1", game.getArticleId());
        startActivity(intent);
    }
}
