/*
 * Record with public fields for one avatar entry: id, image URL, name and a selected flag.
 */
package com.app.micaihu.bean.infor;

public class AvatarBean {

    public String headId;
    public String url;
    public String name;
    public boolean selected;
}
