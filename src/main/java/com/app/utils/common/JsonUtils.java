package com.app.utils.common;

import g.d.a.f_2;
import g.d.a.g_2;
import g.d.a.k_2;
import g.d.a.l_2;
import g.d.a.q;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    private static f_2 gson;
    private static JsonUtils instance;

    private JsonUtils() {
    }

    public static JsonUtils getInstance() {
        if(instance == null) {
            instance = new JsonUtils();
        }
        return instance;
    }

    public f_2 createGson(Class clazz, k_2<?> typeAdapter) {
        return new g_2().k(clazz, typeAdapter).d();
    }

    public f_2 getGson() {
        if(gson == null) {
            gson = new f_2();
        }
        return gson;
    }

    public String toJson(Object object) {
        return gson.z(object);
    }

    public <T> List<T> parseList(String json, Class<T> type) {
        List<T> list = new ArrayList<>();
        for(l_2 element : new q().c(json).m()) {
            list.add(gson.i(element, type));
        }
        return list;
    }

    public <T> T parseObject(String json, Class<T> type) {
        return gson.n(json, type);
    }
}
