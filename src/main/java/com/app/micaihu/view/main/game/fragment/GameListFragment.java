package com.app.micaihu.view.main.game.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.http.bean.BaseBean;
import com.app.micaihu.R;
import com.app.micaihu.bean.game.GameCenterEntity;
import com.app.micaihu.view.main.game.GameDetailActivity;
import com.app.micaihu.view.main.game.adapter.GameCenterAdapter;
import com.app.micaihu.view.main.game.contract.GameCenterContract;
import com.app.micaihu.view.main.game.presenter.GameCenterPresenter;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.base.MvpSimpleFragment;

/**
 * 游戏列表：游戏中心的游戏，排行榜一栏在标为 "0" 的位置，由标为 "1" 的游戏组成
 */
public class GameListFragment extends MvpSimpleFragment<GameCenterContract.View2, GameCenterPresenter>
        implements GameCenterContract.View2 {

    private final List<GameCenterEntity> gameList = new ArrayList<GameCenterEntity>();
    private final List<GameCenterEntity> rankList = new ArrayList<GameCenterEntity>();
    private GameCenterAdapter gameCenterAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.game_fragment_list;
    }

    @Override
    protected GameCenterPresenter createPresenter() {
        return new GameCenterPresenter();
    }

    @Override
    public void initViews() {
        ListView listView = requireView().findViewById(R.id.lvGameList);
        gameCenterAdapter = new GameCenterAdapter(gameList, getContext(), rankList);
        listView.setAdapter(gameCenterAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GameCenterEntity game = gameList.get(position);
                if (TextUtils.isEmpty(game.getIsRankList())) {
                    Intent intent = new Intent(getContext(), GameDetailActivity.class);
                    intent.putExtra("parameter1", game.getArticleId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        showLoading();
        getAttachedPresenter().loadGameCenter();
    }

    @Override
    public void showGameCenter(BaseBean<List<GameCenterEntity>> result) {
        if (result == null) {
            return;
        }
        if (!result.isSuccess()) {
            ToastUtils.showShort(result.getMsg());
            return;
        }
        gameList.clear();
        rankList.clear();
        if (result.getData() != null) {
            gameList.addAll(result.getData());
            for (GameCenterEntity game : result.getData()) {
                if ("1".equals(game.getIsRankList())) {
                    rankList.add(game);
                }
            }
        }
        gameCenterAdapter.notifyDataSetChanged();
    }
}
