// Stand-in for Shanyan one-key login (com.chuanglan.shanyan_sdk.OneKeyLoginManager). Nothing leaves the machine:
// opening the auth page reports it shown (1000), then reports what a successful one-key sign-in gives
// (1000 with a JSON result holding a fresh "token") half a second later, as the user taps the login button, so the app's own login runs against its backend.
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class OneKeyLoginManager {

    public static final int CODE_SUCCESS = 1000;

    private static volatile OneKeyLoginManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ShanYanUIConfig uiConfig;
    private ShanYanUIConfig landscapeUiConfig;
    private OpenLoginAuthListener openLoginAuthListener;
    private OneKeyLoginListener oneKeyLoginListener;
    private boolean authPageShown;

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
        handler.post(new Runnable() {
            @Override
            public void run() {
                authPageShown = true;
                if (openLoginAuthListener != null) {
                    openLoginAuthListener.getOpenLoginAuthStatus(CODE_SUCCESS, result("openLoginAuth", null));
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (authPageShown && oneKeyLoginListener != null) {
                            String token = "A2-" + UUID.randomUUID().toString().replace("-", "");
                            oneKeyLoginListener.getOneKeyLoginStatus(CODE_SUCCESS, result("loginAuth", token));
                        }
                    }
                }, 500);
            }
        });
    }

    public boolean isAuthPageShown() {
        return authPageShown;
    }

    public void finishAuthActivity() {
        authPageShown = false;
    }

    public void removeAllListener() {
        openLoginAuthListener = null;
        oneKeyLoginListener = null;
    }

    private static String result(String step, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("innerCode", 1000);
            json.put("innerDesc", step + " success");
            if (token != null) {
                json.put("token", token);
            }
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
