// Stand-in for Getui GTC EntityResult: what an unloaded part leaves: the file it came from and its data to keep.
package com.getui.gtc.entity;

public class EntityResult {
    public String path;
    public String data;

    public EntityResult(String path, String data) {
        this.path = path;
        this.data = data;
    }
}
