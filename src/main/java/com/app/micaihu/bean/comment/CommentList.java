/*
 * Holds the hot and latest comment lists and merges them into one list for display, with a section
 * header entry before each non-empty part.
 */
package com.app.micaihu.bean.comment;

import java.util.List;

public class CommentList{

    private List<NewsComment> hotCmtList;

    private List<NewsComment> normalCmtList;

    /**
     * Mutates the stored lists: on every call a header NewsComment is inserted at index 0 of each
     * non-empty list, then the normal list is appended to the hot list. With 2 hot and 3 normal
     * comments the result is the hot list of 7 entries: header, 2 hot, header, 3 normal. If hot is
     * null the normal list is returned, which is null when both are.
     */
    public List<NewsComment> getAllCommentList() {
        if (hotCmtList != null && hotCmtList.size() > 0) {
            NewsComment comment = new NewsComment();
            comment.setCommentTypeName("精彩评论");
            hotCmtList.add(0, comment);
        }
        if (normalCmtList != null && normalCmtList.size() > 0) {
            NewsComment comment = new NewsComment();
            comment.setCommentTypeName("最新评论");

            normalCmtList.add(0, comment);
        }

        if (hotCmtList != null && normalCmtList != null) {
            hotCmtList.addAll(normalCmtList);
        } else if (hotCmtList == null) {
            return normalCmtList;
        }
        return hotCmtList;
    }

    public List<NewsComment> getHotCmtList() {
        return hotCmtList;
    }

    public List<NewsComment> getNormalCmtList() {
        return normalCmtList;
    }

    public void setHotCmtList(List<NewsComment> hotCmtList) {
        this.hotCmtList = hotCmtList;
    }

    public void setNormalCmtList(List<NewsComment> normalCmtList) {
        this.normalCmtList = normalCmtList;
    }
}
