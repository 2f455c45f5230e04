package com.app.micaihu.view.main.game;

import android.app.Activity;

/**
 * 游戏详情（占位，由游戏详情页替换）
 */
public class GameDetailActivity extends Activity {
}
