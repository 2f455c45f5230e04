// Stand-in for Getui GTC Entity: a part the SDK loaded (its file and data); unloading hands them to the callback.
package com.getui.gtc.entity;

public class Entity {
    public int id;
    public String path;
    public String data;

    public void unload(EntityCallback callback) {
        callback.onResult(id, new EntityResult(path, data));
    }

    @Override
    public String toString() {
        return id + "|" + path + "|" + data;
    }
}
