/*
 * Carries a notice string and a list of PariseBean entries through plain accessors with no
 * defaults, so either may be null until set.
 */
package com.app.micaihu.bean.comment;

import java.util.List;

public class PariseList {
    public String getNotice() {
        return notice;
    }

    public List<PariseBean> getPraiseList() {
        return praiseList;
    }

    private String notice;

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPraiseList(List<PariseBean> praiseList) {
        this.praiseList = praiseList;
    }

    private List<PariseBean> praiseList;
}
