/*
 * Wraps Gson behind a lazily created singleton with one shared, default-configured Gson used to
 * serialize objects and to parse objects and lists. createGson builds a separate instance with one
 * registered type adapter and leaves the shared one unchanged.
 */
package com.app.utils.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    private static Gson gson;
    private static JsonUtils instance;

    private JsonUtils() {
    }

    public static JsonUtils getInstance() {
        if(instance == null) {
            instance = new JsonUtils();
        }
        return instance;
    }

    public Gson createGson(Class clazz, TypeAdapter<?> typeAdapter) {
        return new GsonBuilder().registerTypeAdapter(clazz, typeAdapter).create();
    }

    public Gson getGson() {
        if(gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public String toJson(Object object) {
        return getGson().toJson(object);
    }

    public <T> List<T> parseList(String json, Class<T> type) {
        List<T> list = new ArrayList<>();
        // The whole string must be a JSON array. Each element is converted to type on its own, so
        // no generic list type has to be passed to Gson.
        for(JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(getGson().fromJson(element, type));
        }
        return list;
    }

    public <T> T parseObject(String json, Class<T> type) {
        return getGson().fromJson(json, type);
    }
}
