// Stand-in for UMeng share's UMShareAPI. Platform sign-in needs no client app here: getPlatformInfo hands the
// listener the profile a successful sign-in gives (uid, name, iconurl, gender and the platform's own keys), with a
// uid kept per platform on this device, so the app's own login runs against its backend. Nothing leaves the machine.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final String TAG = "UMShareAPI";
    private static final String PREFS = "umeng_socialize";
    /** UMAuthListener action code of a profile request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /** The stand-in signs in without the platform's client, so every platform is available. */
    public boolean isInstall(Context context, SHARE_MEDIA platform) {
        return platform != null;
    }

    public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        final Map<String, String> profile = profile(platform);
        Log.d(TAG, "getPlatformInfo " + platform + " " + profile);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, profile);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    private Map<String, String> profile(SHARE_MEDIA platform) {
        String uid = uid(platform);
        String name = displayName(platform) + uid.substring(0, 4);
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("name", name);
        map.put("gender", "男");
        map.put("iconurl", "");
        map.put("accessToken", uid.toLowerCase(Locale.US));
        map.put("expiration", String.valueOf(System.currentTimeMillis() + 90L * 24 * 3600 * 1000));
        // the platform's own keys
        map.put("screen_name", name);
        map.put("profile_image_url", "");
        if (platform == SHARE_MEDIA.SINA) {
            map.put("id", uid);
            map.put("cover_image_phone", "");
        } else {
            map.put("openid", uid);
        }
        if (platform == SHARE_MEDIA.WEIXIN) {
            map.put("unionid", uid);
        }
        return map;
    }

    private String uid(SHARE_MEDIA platform) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "uid_" + platform;
        String uid = prefs.getString(key, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
            prefs.edit().putString(key, uid).apply();
        }
        return uid;
    }

    private static String displayName(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return "QQ用户";
            case WEIXIN:
                return "微信用户";
            default:
                return "微博用户";
        }
    }
}
