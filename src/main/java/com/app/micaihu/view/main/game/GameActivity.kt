/*
 * Screen that hosts the game list: it supplies the game_activity_list layout and, during data
 * setup, places a fresh GameListFragment into the flContent container.
 */
package com.app.micaihu.view.main.game

import app.base.BaseActivity
import com.app.micaihu.R
import com.app.micaihu.view.main.game.fragment.GameListFragment

/**
 * 游戏列表
 */
class GameActivity : BaseActivity(){
    override fun getLayoutId(): Int {
       return R.layout.game_activity_list
    }

    override fun initView() {

    }

    override fun initData() {
        supportFragmentManager.beginTransaction().replace(R.id.flContent, GameListFragment()).commit()
    }
}
