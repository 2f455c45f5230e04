/*
 * Shows the comment list for one article: it loads pages from the comment endpoint, appends them
 * to a shared list behind a CommentAdapter, and reports progress through a footer view. Callers
 * start with initComments or reloadComments; both reset page and hotOffset, then fetch page 1.
 * Scrolling near the end calls loadNextPage, which requests the next page. The isRefreshing flag
 * is set when a request starts (showLoading) and cleared by updateFooter, so only one page load
 * runs at a time. addComment inserts a locally posted comment at hotOffset, which the first
 * response sets.
 */
package com.app.micaihu.view.main.game.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.app.micaihu.R;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.comment.CommentList;
import com.app.micaihu.bean.comment.NewsComment;
import com.app.micaihu.custom.view.LoadMoreWithEmptyFooterView;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.HttpClient;
import com.app.micaihu.utils.LaudManager;
import com.app.micaihu.adapter.CommentAdapter;
import com.google.gson.reflect.TypeToken;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameCommentListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    /**
     * Footer that shows loading, error or empty states; its error page routes clicks back to
     * onClick for a retry.
     */
    LoadMoreWithEmptyFooterView loadingFooter;

    /**
     * Backing list shared with commentAdapter, so adding to it and calling notifyDataSetChanged is
     * how rows appear.
     */
    private List<NewsComment> commentList;

    private CommentAdapter commentAdapter;

    /**
     * Cleared when a page comes back empty, which stops loadNextPage from asking for more.
     */
    private boolean hasMore = true;

    // 新发表的评论插入的位置（热门评论之后）
    private int hotOffset;

    private String articleId;

    private String requestTag;

    /**
     * 1-based page number sent with each request; loadNextPage increments it before loading.
     */
    private int page = 1;

    /**
     * True from a request's onStart until updateFooter runs; it makes loadNextPage a no-op while a
     * load is in flight.
     */
    private boolean isRefreshing;

    private Activity activity;

    public GameCommentListView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging is checked only when scrolling stops. getCount() includes the footer, so with 20
        // comments plus the footer (count 21), a last visible position of 19 or more loads the
        // next page.
        if (scrollState == SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() >= view.getCount() - 2) {
                loadNextPage();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private void initView(Context context) {
        setVerticalScrollBarEnabled(false);
        loadingFooter = new LoadMoreWithEmptyFooterView(context);
        loadingFooter.setErrorPageOnClickListener(this);
        addFooterView(loadingFooter);
        setOnScrollListener(this);
    }

    public void loadNextPage() {
        // A load already in flight or an exhausted list stops paging here, so page is not advanced
        // twice.
        if (isRefreshing() || !hasMore) {
            return;
        }
        page++;
        loadComments();
    }

    private void loadComments() {
        // Without an article id no request is made and the footer keeps its current state.
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("page", page + "");
        // The uid is added only for a logged-in user.
        if (UserManager.getInstance().isLogin()) {
            params.put("uid", UserManager.getInstance().getUserInfo().getUid());
        }
        RequestCallback<DataBean<CommentList>> callback = new RequestCallback<DataBean<CommentList>>() {
            @Override
            public void onError(VolleyError error) {
                updateFooter(2, null);
            }

            @Override
            public void onStart() {
                showLoading(null);
            }

            @Override
            public void onSuccess(DataBean<CommentList> commentListDataBean) {
                // The default state of 2 means error, so a response that fails noError() shows the
                // error footer with no message.
                int footerState = 2;
                String msg = null;
                if (commentListDataBean.noError()) {
                    if (commentList == null) {
                        commentList = new ArrayList<>();
                    }
                    if (commentAdapter == null) {
                        commentAdapter = new CommentAdapter(commentList, activity);
                        setAdapter(commentAdapter);
                    }
                    CommentList list = commentListDataBean.getData();

                    // Comments from users that LaudManager filters are removed in place from the
                    // hot list. The i-- keeps the index on the element that slid into the removed
                    // slot, so adjacent filtered entries are not skipped.
                    if (list != null && list.getHotCmtList() != null && list.getHotCmtList().size() > 0) {
                        for (int i = 0; i < list.getHotCmtList().size(); i++) {
                            if (LaudManager.getInstance().isFilteredUser(list.getHotCmtList().get(i).getUid())) {
                                list.getHotCmtList().remove(list.getHotCmtList().get(i));
                                i--;
                            }
                        }
                    }
                    // The same in-place filtering is applied to the normal comment list.
                    if (list != null && list.getNormalCmtList() != null && list.getNormalCmtList().size() > 0) {
                        for (int i = 0; i < list.getNormalCmtList().size(); i++) {
                            if (LaudManager.getInstance().isFilteredUser(list.getNormalCmtList().get(i).getUid())) {
                                list.getNormalCmtList().remove(list.getNormalCmtList().get(i));
                                i--;
                            }
                        }
                    }

                    List<NewsComment> tempList = null;
                    if (list != null) {
                        // hotOffset is 0 only for the first response after init or reload, and
                        // only that response takes the full (hot plus normal) list. Later pages
                        // take only normal comments. Example: 3 hot comments give hotOffset 5 and
                        // hotCount 3; no hot comments give hotOffset 1.
                        if (hotOffset == 0) {
                            if (list.getHotCmtList() != null && list.getHotCmtList().size() > 0) {
                                hotOffset = list.getHotCmtList().size() + 2;
                                commentAdapter.hotCount = list.getHotCmtList().size();
                            } else {
                                hotOffset = 1;
                            }
                            tempList = list.getAllCommentList();
                        } else {
                            tempList = list.getNormalCmtList();
                        }
                    }

                    // A non-empty page means more may follow. An empty page after earlier data
                    // shows the "no more" message through the error footer. An empty first result
                    // adds a single header entry and shows the empty footer.
                    if (tempList != null && tempList.size() > 0) {
                        commentList.addAll(tempList);
                        commentAdapter.notifyDataSetChanged();
                        footerState = 1;
                        hasMore = true;
                    } else {
                        if (commentList != null && commentList.size() > 0) {
                            footerState = 2;
                            msg = AppApplication.getInstance().getString(R.string.comment_data_empty);
                            hasMore = false;
                        } else {
                            // Adding the type-name header here gives addComment a row 0 to insert
                            // after once the list started empty.
                            if (commentList.size() == 0) {
                                NewsComment typeComment = new NewsComment();
                                typeComment.setCommentTypeName("最新评论");
                                commentList.add(typeComment);
                                commentAdapter.notifyDataSetChanged();
                            }
                            footerState = 3;
                            hasMore = false;
                        }
                    }
                }
                updateFooter(footerState, msg);
            }
        };
        TypeToken<DataBean<CommentList>> typeToken = new TypeToken<DataBean<CommentList>>() {
        };
        HttpClient.request("http://api.example/comment/newCmtList", typeToken.getType(), requestTag, params, callback);
    }

    /**
     * The only place isRefreshing is cleared, so every request path must end here. The state
     * values are 1 to hide the footer, 2 to show an error with errorMsg, and 3 to show the empty
     * page. Any other value changes nothing but still clears the flag.
     */
    private void updateFooter(int state, String errorMsg) {
        if (loadingFooter == null) {
            return;
        }
        switch (state) {
            case 1:
                loadingFooter.hide();
                break;
            case 3:
                loadingFooter.showEmpty();
                break;
            case 2:
                loadingFooter.showError(errorMsg);
                break;
        }
        isRefreshing = false;
    }


    /**
     * Inserts a newly posted comment at hotOffset, after the hot comments. If the list is empty, a
     * "最新评论" header row is added first. If hotOffset is past the end of the list, the exception is
     * caught and the comment is not added, but the adapter is still refreshed and the footer
     * hidden.
     */
    public void addComment(NewsComment comment) {
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        if (commentList.size() == 0) {
            NewsComment typeComment = new NewsComment();
            typeComment.setCommentTypeName("最新评论");
            commentList.add(typeComment);
        }

        try {
            commentList.add(hotOffset, comment);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(commentList, activity);
            setAdapter(commentAdapter);
        } else {
            commentAdapter.notifyDataSetChanged();
        }
        updateFooter(1, "");
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    /**
     * Passes through to the adapter's refreshState only when b is true and an adapter exists.
     */
    public void refreshAdapter(boolean b) {
        if (!b) {
            return;
        }
        if (commentAdapter != null) {
            commentAdapter.refreshState();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        // A click on the footer's error page retries the current page without changing page.
        if (id == R.id.load_error_page) {
            loadComments();
        }
    }

    public void showLoading(String hint) {
        if (loadingFooter == null) {
            return;
        }
        loadingFooter.showLoading(hint);
        isRefreshing = true;
    }

    /**
     * Replaces the list and the adapter with fresh instances. It does nothing for a null or
     * finishing activity, since the adapter is built with it.
     */
    public void initComments(Activity activity, String articleId, String requestTag) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.activity = activity;
        this.articleId = articleId;
        this.requestTag = requestTag;
        commentList = new ArrayList<>();
        commentAdapter = new CommentAdapter(commentList, this.activity);
        setAdapter(commentAdapter);
        page = 1;
        hotOffset = 0;
        loadComments();
    }

    /**
     * Keeps the existing list object and adapter, clearing the list in place. Because the adapter
     * holds that same list, one notifyDataSetChanged empties the rows before the new load. It also
     * resets hotCount so the new first page can set it again.
     */
    public void reloadComments(Activity activity, String articleId, String requestTag) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.activity = activity;
        this.articleId = articleId;
        this.requestTag = requestTag;
        if (commentList == null) {
            commentList = new ArrayList<>();
        } else {
            commentList.clear();
        }
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(commentList, this.activity);
        }
        if (getAdapter() == null) {
            setAdapter(commentAdapter);
        } else {
            commentAdapter.notifyDataSetChanged();
        }
        page = 1;
        hotOffset = 0;
        commentAdapter.hotCount = 0;
        loadComments();
    }

    public void setEmptyViewOnClickListener(View.OnClickListener onClickListener) {
        if (loadingFooter != null) {
            loadingFooter.setEmptyPageOnClickListener(onClickListener);
        }
    }

    public void setFootViewColor(int color) {
        if (loadingFooter != null) {
            // color is a color resource id, resolved through getResources().
            loadingFooter.setBackgroundColor(getResources().getColor(color));
        }
    }

    public void setIsRefreshing(boolean b) {
        this.isRefreshing = b;
    }


    public GameCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
