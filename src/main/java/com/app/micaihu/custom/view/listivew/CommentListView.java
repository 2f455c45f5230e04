/*
 * Shows an article's comments in a ListView that pages through a server endpoint and reports
 * progress in a footer view. load or refresh resets the list, page and hotOffset and requests page
 * 1. Scrolling to an idle stop near the end calls loadNextPage, which bumps page and requests
 * again, and tapping the footer's error page repeats the current page. Each response is filtered
 * through LaudManager, appended to the shared commentList that backs CommentAdapter, and turned
 * into a footer state by updateFooterState. isRefreshing is set by showLoading and cleared by
 * updateFooterState, and loadNextPage does nothing while it is set.
 */
package com.app.micaihu.custom.view.listivew;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.app.micaihu.R;
import com.app.micaihu.adapter.CommentAdapter;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.comment.CommentList;
import com.app.micaihu.bean.comment.NewsComment;
import com.app.micaihu.custom.view.LoadMoreWithEmptyFooterView;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.HttpClient;
import com.app.micaihu.utils.LaudManager;
import com.google.gson.reflect.TypeToken;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    /**
     * Footer that shows the loading, error and empty states or hides itself; its error page is
     * also the click source for retries.
     */
    private LoadMoreWithEmptyFooterView loadingFooter;
    private CommentAdapter adapter;
    /**
     * Backing list handed to CommentAdapter and changed in place, so the adapter only needs
     * notifyDataSetChanged after each change.
     */
    private List<NewsComment> commentList;
    /**
     * Page number sent with the next request; load and refresh set it back to 1.
     */
    private int page = 1;
    private boolean isRefreshing;
    private Activity activity;
    private String articleId;
    /**
     * Cleared when a page comes back with no comments, which makes loadNextPage stop asking for
     * more.
     */
    private boolean hasMore = true;
    private String requestTag;
    /**
     * Index where addComment inserts, with 0 meaning the first page has not been handled yet; with
     * 3 hot comments it becomes 3 + 2 = 5, and with none it becomes 1.
     */
    private int hotOffset;

    public CommentListView(Context context) {
        super(context);
        initView(context);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The footer is added here, before any adapter is set, and this view listens to its own scroll
     * events.
     */
    private void initView(Context context) {
        setVerticalScrollBarEnabled(true);
        loadingFooter = new LoadMoreWithEmptyFooterView(context);
        loadingFooter.setErrorPageOnClickListener(this);
        this.addFooterView(loadingFooter);
        setOnScrollListener(this);
    }

    /**
     * Does nothing without an articleId; sends articleId, page and, when logged in, the user's
     * uid, and handles the reply in the callback below.
     */
    private void loadComments() {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("articleId", articleId);
        param.put("page", page + "");
        if (UserManager.getInstance().isLogin()) {
            param.put("uid", UserManager.getInstance().getUserInfo().getUid());
        }
        RequestCallback<DataBean<CommentList>> callback = new RequestCallback<DataBean<CommentList>>() {
            @Override
            public void onStart() {
                // Showing the loading footer also sets isRefreshing, which blocks further page
                // loads until updateFooterState runs.
                showLoading(null);
            }

            @Override
            public void onSuccess(DataBean<CommentList> t) {
                // 2: 出错, 1: 加载完成, 3: 无数据
                int state = 2;
                String message = null;
                if (t.noError()) {
                    List<NewsComment> cmtList = null;
                    // The list and adapter are created here as well, in case a reply arrives
                    // before load or refresh has set them.
                    if (commentList == null) {
                        commentList = new ArrayList<>();
                    }
                    if (adapter == null) {
                        adapter = new CommentAdapter(commentList, activity);
                        setAdapter(adapter);
                    }
                    CommentList data = t.getData();
                    // 过滤掉被标记用户的评论
                    if (data != null && data.getHotCmtList() != null && data.getHotCmtList().size() > 0) {
                        // After a removal, i-- makes the loop check the element that slid into the
                        // same index; remove(Object) drops the first equal element.
                        for (int i = 0; i < data.getHotCmtList().size(); i++) {
                            if (LaudManager.getInstance().isFilteredUser(data.getHotCmtList().get(i).getUid())) {
                                data.getHotCmtList().remove(data.getHotCmtList().get(i));
                                i--;
                            }
                        }
                    }
                    if (data != null && data.getNormalCmtList() != null && data.getNormalCmtList().size() > 0) {
                        for (int i = 0; i < data.getNormalCmtList().size(); i++) {
                            if (LaudManager.getInstance().isFilteredUser(data.getNormalCmtList().get(i).getUid())) {
                                data.getNormalCmtList().remove(data.getNormalCmtList().get(i));
                                i--;
                            }
                        }
                    }

                    if (data != null) {
                        // On the first page the hot comments are included through
                        // getAllCommentList and their count goes to the adapter; later pages take
                        // only the normal list.
                        if (hotOffset == 0) {
                            if (data.getHotCmtList() != null && data.getHotCmtList().size() > 0) {
                                hotOffset = data.getHotCmtList().size() + 2;
                                adapter.hotCount = data.getHotCmtList().size(); // 热评数量
                            } else {
                                hotOffset = 1;
                            }
                            cmtList = data.getAllCommentList();
                        } else {
                            cmtList = data.getNormalCmtList();
                        }
                    }

                    // A page with comments is appended and keeps paging enabled.
                    if (cmtList != null && cmtList.size() > 0) {
                        commentList.addAll(cmtList);
                        adapter.notifyDataSetChanged();
                        hasMore = true;
                        state = 1;
                    } else {
                        // An empty page after earlier data stops paging; state stays 2, so the
                        // footer shows its error view with the "no more data" string.
                        if (commentList != null && commentList.size() > 0) {
                            hasMore = false;
                            message = AppApplication.getInstance().getString(R.string.comment_data_empty);
                        } else {
                            // With no data at all, a placeholder NewsComment carrying only the
                            // type name is added and the footer switches to its empty view.
                            if (commentList.size() == 0) {
                                NewsComment cmt = new NewsComment();
                                cmt.setCommentTypeName("最新评论");
                                commentList.add(cmt);
                                adapter.notifyDataSetChanged();
                            }
                            hasMore = false;
                            state = 3;
                        }
                    }
                }
                updateFooterState(state, message);
            }

            @Override
            public void onError(VolleyError error) {
                updateFooterState(2, null);
            }
        };
        HttpClient.request("http://api.comments.example/comment/newCmtList", new TypeToken<DataBean<CommentList>>() {
        }.getType(), requestTag, param, callback);
    }

    /**
     * Codes other than 1, 2 and 3 leave the footer as it is but still clear isRefreshing; with no
     * footer nothing changes at all.
     */
    private void updateFooterState(int state, String msg) {
        if (loadingFooter != null) {
            switch (state) {
                case 1: // 加载完成
                    loadingFooter.hide();
                    break;
                case 2: // 出错
                    loadingFooter.showError(msg);
                    break;
                case 3: // 无数据
                    loadingFooter.showEmpty();
                    break;
            }
            isRefreshing = false;
        }
    }

    /**
     * Puts a new comment at hotOffset in the shared list, adding a type-name placeholder first
     * when the list is empty.
     */
    public void addComment(NewsComment cmt) {
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        if (commentList.size() == 0) {
            NewsComment titleCmt = new NewsComment();
            titleCmt.setCommentTypeName("最新评论");
            commentList.add(titleCmt);
        }
        // add throws when hotOffset is larger than the list size; the exception is caught, the
        // comment is dropped, and the adapter is still refreshed.
        try { // 插入位置可能越界
            commentList.add(hotOffset, cmt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adapter == null) {
            adapter = new CommentAdapter(commentList, activity);
            setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        updateFooterState(1, "");
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }


    /**
     * Only forwards to the adapter's refreshState when the flag is true and an adapter exists.
     */
    public void refreshAdapter(boolean isNeedFresh) {
        if (!isNeedFresh) {
            return;
        }
        if (adapter != null) {
            adapter.refreshState();
        }
    }


    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        switch (id) {
            // Retrying reloads the current page number, because page was already advanced before
            // the request that failed.
            case R.id.load_error_page: {
                loadComments();
                break;
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so the next page loads once the last visible position is
        // within the last two rows.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 2) {
            loadNextPage();
        }
    }

    public void loadNextPage() {
        // Guard against overlapping requests and against paging past the last page.
        if (isRefreshing() || !hasMore) {
            return;
        }
        page++;
        loadComments();
    }

    public void showLoading(String msg) {
        if (loadingFooter != null) {
            loadingFooter.showLoading(msg);
            isRefreshing = true;
        }
    }

    /**
     * Ignores a missing or finishing activity; otherwise it always builds a fresh list and
     * adapter, so any earlier data is dropped.
     */
    public void load(Activity activity, String articleId, String requestTag) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.activity = activity;
        this.articleId = articleId;
        this.requestTag = requestTag;
        commentList = new ArrayList<>();
        adapter = new CommentAdapter(commentList, this.activity);
        setAdapter(adapter);
        page = 1;
        hotOffset = 0;
        loadComments();
    }

    /**
     * Reuses the existing list object so an adapter already bound to it stays valid; the clear is
     * shown through notifyDataSetChanged before the new request.
     */
    public void refresh(Activity activity, String articleId, String requestTag) {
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
        if (adapter == null) {
            adapter = new CommentAdapter(commentList, this.activity);
        }
        if (getAdapter() == null) {
            setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        hotOffset = 0;
        loadComments();
    }

    public void setEmptyViewOnClickListener(OnClickListener listener) {
        if (loadingFooter != null) {
            loadingFooter.setEmptyPageOnClickListener(listener);
        }
    }

    /**
     * p_1 is a color resource id, resolved through getResources().getColor before it is applied to
     * the footer.
     */
    public void setFootViewColor(int p_1) {
        if (null != loadingFooter)
            loadingFooter.setBackgroundColor(getResources().getColor(p_1));

    }

    /**
     * Lets a caller override the flag that loadNextPage checks.
     */
    public void setIsRefreshing(boolean isRef) {
        this.isRefreshing = isRef;
    }
}
