// Stand-in for Shanyan one-key login (com.chuanglan.shanyan_sdk.OneKeyLoginManager). Nothing leaves the machine:
// opening the auth page starts its own screen (ShanYanOneKeyActivity), which reports it shown (1000); its
// 本机号码一键登录 button reports what a successful one-key sign-in gives (1000 with a JSON result holding a fresh
// "token"), back reports 1011, so the app's own login runs against its backend.
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class OneKeyLoginManager {

    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_BACK = 1011;

    private static volatile OneKeyLoginManager instance;

    private ShanYanUIConfig uiConfig;
    private ShanYanUIConfig landscapeUiConfig;
    private OpenLoginAuthListener openLoginAuthListener;
    private OneKeyLoginListener oneKeyLoginListener;
    private Activity authActivity;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        if (instance == null) {
            synchronized (OneKeyLoginManager.class) {
                if (instance == null) {
                    instance = new OneKeyLoginManager();
                }
            }
        }
        return instance;
    }

    public void setAuthThemeConfig(ShanYanUIConfig uiConfig, ShanYanUIConfig landscapeUiConfig) {
        this.uiConfig = uiConfig;
        this.landscapeUiConfig = landscapeUiConfig;
    }

    public ShanYanUIConfig getAuthThemeConfig() {
        return uiConfig;
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        openLoginAuthListener = openListener;
        oneKeyLoginListener = loginListener;
        Context context = Utils.getApp();
        context.startActivity(new Intent(context, ShanYanOneKeyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Called by the auth page once it is up. */
    public void onAuthPageShown(Activity activity) {
        authActivity = activity;
        if (openLoginAuthListener != null) {
            openLoginAuthListener.getOpenLoginAuthStatus(CODE_SUCCESS, result(CODE_SUCCESS, "openLoginAuth success", null));
        }
    }

    /** Called by the auth page with the user's answer: its login button (1000, with a fresh token) or back (1011). */
    public void onAuthPageResult(int code) {
        if (oneKeyLoginListener == null) {
            return;
        }
        if (code == CODE_SUCCESS) {
            String token = "A2-" + UUID.randomUUID().toString().replace("-", "");
            oneKeyLoginListener.getOneKeyLoginStatus(code, result(code, "loginAuth success", token));
        } else {
            oneKeyLoginListener.getOneKeyLoginStatus(code, result(code, "user went back", null));
        }
    }

    public void finishAuthActivity() {
        if (authActivity != null) {
            authActivity.finish();
            authActivity = null;
        }
    }

    public void removeAllListener() {
        openLoginAuthListener = null;
        oneKeyLoginListener = null;
    }

    private static String result(int code, String desc, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("innerCode", code);
            json.put("innerDesc", desc);
            if (token != null) {
                json.put("token", token);
            }
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
