package com.app.micaihu.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.micaihu.analytics.NewsRouter;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.view.lunch.LunchActivity;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * 推送通知的入口：应用已在运行时直接打开推送的内容，否则经启动页打开
 */
public class DispatchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            NewsEntity entity = new NewsEntity();
            entity.setArticleId(intent.getStringExtra("parameter1"));
            entity.setArticleType(intent.getStringExtra("parameter2"));
            entity.setJumpUrl(intent.getStringExtra("url"));
            entity.setSerialId(intent.getStringExtra("serialId"));
            if (!NewsRouter.openArticle(entity, this, intent.getStringExtra("push_type"))) {
                Intent main = new Intent(this, MainActivity.class);
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(main);
            }
        } else {
            // 启动页在进入首页时打开推送内容
            Intent lunch = new Intent(this, LunchActivity.class);
            if (intent.getExtras() != null) {
                lunch.putExtras(intent.getExtras());
            }
            startActivity(lunch);
        }
        finish();
    }
}
