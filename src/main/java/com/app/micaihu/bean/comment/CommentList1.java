/*
 * Performs the same merge as CommentList but for NormalComment items, with the header titles read
 * from string resources through the application instance.
 */
package com.app.micaihu.bean.comment;

import com.app.micaihu.R;
import com.app.micaihu.app.AppApplication;

import java.util.List;

public class CommentList1 {

	private List<NormalComment> hotCmtList;

	private List<NormalComment> normalCmtList;


	/**
	 * Inserts a header into each non-empty list on every call, so repeated calls add repeated
	 * headers; when both lists exist the normal one is appended into the hot one. An empty but
	 * non-null hot list gets no header and still receives the normal entries.
	 */
	public List<NormalComment> getAllCommentList() {
		if (hotCmtList != null && hotCmtList.size() > 0) {
			NormalComment comment = new NormalComment();
			comment.setCommentTitle(AppApplication.getInstance().getString(R.string.speak_title_hot));
			hotCmtList.add(0, comment);
		}
		if (normalCmtList != null && normalCmtList.size() > 0) {
			NormalComment comment = new NormalComment();
			comment.setCommentTitle(AppApplication.getInstance().getString(R.string.speak_title_new));

			normalCmtList.add(0, comment);
		}

		if (hotCmtList != null && normalCmtList != null) {
			hotCmtList.addAll(normalCmtList);
		}
		// Falls back to the normal list only when the hot list is null.
		return hotCmtList != null ? hotCmtList : normalCmtList;
	}

	public List<NormalComment> getHotCmtList() {
		return hotCmtList;
	}

	public List<NormalComment> getNormalCmtList() {
		return normalCmtList;
	}

	public void setHotCmtList(List<NormalComment> hotCmtList) {
		this.hotCmtList = hotCmtList;
	}

	public void setNormalCmtList(List<NormalComment> normalCmtList) {
		this.normalCmtList = normalCmtList;
	}
}
