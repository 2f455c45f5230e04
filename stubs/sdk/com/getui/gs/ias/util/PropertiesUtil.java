// Stand-in for Getui IAS (geshu analytics) PropertiesUtil: an event's properties as text, and the activity on top.
package com.getui.gs.ias.util;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public class PropertiesUtil {
    public static String serialize(Properties properties) {
        JSONObject json = new JSONObject();
        try {
            for (String name : properties.stringPropertyNames()) {
                json.put(name, properties.getProperty(name));
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return json.toString();
    }

    // The resumed activity among those ActivityThread keeps.
    public static Activity getTopActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Method current = threadClass.getMethod("currentActivityThread");
            Object thread = current.invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(thread);
            for (Object record : activities.values()) {
                Class<?> recordClass = record.getClass();
                Field pausedField = recordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    Field activityField = recordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
        return null;
    }
}
