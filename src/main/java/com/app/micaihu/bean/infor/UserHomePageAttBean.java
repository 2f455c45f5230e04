/*
 * A followed user's id and avatar URL, one element of the home page's attention list.
 */
package com.app.micaihu.bean.infor;

public class UserHomePageAttBean {
    private String headPic;
    private String uid;

    public String getHeadPic() {
        return this.headPic;
    }

    public String getUid() {
        return this.uid;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
