/*
 * Pairs one head comment, cmtInfo, with a list of NormalComment children; both are plain
 * references with no defaults, and childList is declared after its accessors, which Java allows.
 */
package com.app.micaihu.bean.topic;

import com.app.micaihu.bean.comment.NormalComment;

import java.util.List;

/**
 * 中文类名: PostCmtSecondaryBean
 */
public class PostCmtSecondaryBean {

    private PostCmtSecondaryHeaderBean cmtInfo;

    public List<NormalComment> getChildList() {
        return childList;
    }

    public PostCmtSecondaryHeaderBean getCmtInfo() {
        return cmtInfo;
    }

    public void setChildList(List<NormalComment> childList) {
        this.childList = childList;
    }

    public void setCmtInfo(PostCmtSecondaryHeaderBean cmtInfo) {
        this.cmtInfo = cmtInfo;
    }

    private List<NormalComment> childList;
}
