// Stand-in for Shanyan one-key login (com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity): the auth page, a plain
// screen with the app's own views of the ShanYanUIConfig (a tap runs their handler, and closes the page where
// isFinish says so) and a 本机号码一键登录 button (1000 with a fresh token); back reports 1011.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class ShanYanOneKeyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        ShanYanUIConfig config = OneKeyLoginManager.getInstance().getAuthThemeConfig();
        if (config != null) {
            for (final ShanYanUIConfig.CustomView custom : config.getCustomViews()) {
                if (custom.view.getParent() != null) {
                    ((ViewGroup) custom.view.getParent()).removeView(custom.view);
                }
                page.addView(custom.view);
                if (custom.customInterface != null) {
                    custom.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            custom.customInterface.onClick(ShanYanOneKeyActivity.this, view);
                            if (custom.isFinish) {
                                finish();
                            }
                        }
                    });
                }
            }
        }
        Button login = new Button(this);
        login.setText("本机号码一键登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OneKeyLoginManager.getInstance().onAuthPageResult(OneKeyLoginManager.CODE_SUCCESS);
            }
        });
        page.addView(login);
        setContentView(page);
        OneKeyLoginManager.getInstance().onAuthPageShown(this);
    }

    @Override
    public void onBackPressed() {
        OneKeyLoginManager.getInstance().onAuthPageResult(OneKeyLoginManager.CODE_BACK);
        finish();
    }
}
