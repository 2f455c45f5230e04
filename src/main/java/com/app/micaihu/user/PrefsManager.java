/*
 * Singleton wrapper around one private SharedPreferences file named config_file, taken from the
 * application context. The handle is cached in a static field and loaded lazily by whichever
 * method runs first, so callers need no setup call. Each getter falls back to the supplied
 * default. Each put or remove goes through apply, which updates memory at once and writes to disk
 * in the background.
 */
package com.app.micaihu.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.micaihu.app.AppApplication;

/**
 * @description: 存储偏好管理类 SharedPreferences
 */

public class PrefsManager {
    /**
     * Static, so one handle is shared across the process and loaded once.
     */
    private static SharedPreferences prefs;
    private static PrefsManager instance;
    private String prefFileName = "config_file";


    private PrefsManager() {
    }


    /**
     * Created on the first call; the constructor is private, so this is the only way to get an
     * instance.
     */
    public static PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    /**
     * Exposes the cached handle directly, for example for several edits in one Editor.
     */
    public SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public int getInt(String key, int defaultValue) {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        if (prefs == null) {
            return defaultValue;
        }
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        if (prefs == null) {
            return defaultValue;
        }
        // Only getLong guards the read. SharedPreferences throws ClassCastException when the key
        // holds another type, and here that returns the default instead of propagating.
        try {
            return prefs.getLong(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public String getString(String key, String defaultValue) {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        if (prefs == null) {
            return defaultValue;
        }
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        if (prefs == null) {
            return defaultValue;
        }
        return prefs.getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        if (prefs == null) {
            return;
        }
        // Removing an absent key does nothing; apply makes the change visible to later reads right
        // away.
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    public void putInt(String key, int value) {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Each put makes its own Editor and apply, so writing several keys schedules several
        // separate writes.
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(String key, long value) {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // As with Editor.putString, passing null removes the key.
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
