/*
 * Shows the user's collected articles in a swipe-to-delete list. When the user is logged in it
 * pages them from the server; otherwise it reads them from the local favorites store. loadData
 * picks the source, and a failed server request also falls back to loadCollectionPage, so both
 * paths fill the same shared items list and adapter. Server pages have entries with no matching
 * detail screen stripped out before they are appended. Swiping a row shows one delete button that
 * removes the entry from the list and from local favorites, and tapping a row opens its article.
 */
package com.app.micaihu.view.user.userinfo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseSwipeMenuListActivity;
import com.app.micaihu.adapter.NewsListAdapter2;
import com.app.micaihu.analytics.NewsRouter;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.NewsFavoriteManager;
import com.app.utils.common.LayoutUtils;
import com.app.utils.swipemenulistview.MenuCreator;
import com.app.utils.swipemenulistview.SwipeMenu;
import com.app.utils.swipemenulistview.SwipeMenuItem;
import com.app.utils.swipemenulistview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;

import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：收藏列表
 */
public class MyHomePageCollectionActicity extends BaseSwipeMenuListActivity<NewsEntity> implements SwipeMenuListView.OnSwipeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("我的收藏");
        // Registers this activity for swipe callbacks only when the base class has already created
        // the list view.
        if (listView != null) {
            listView.setOnSwipeListener(this);
        }
    }

    @Override
    protected void loadData(boolean refresh) {
        // Logged-in users are paged by uid and the page counter; everyone else gets the local
        // favorites path.
        if (UserManager.getInstance().isLogin()) {
            Map<String, String> param = new HashMap<>();
            param.put("uid", UserManager.getInstance().getUserInfo().getUid());
            param.put("page", "" + page);
            Type type = new TypeToken<DataBean<ArrayList<NewsEntity>>>() {
            }.getType();
            requestDataWithParamsAlt("https://api.service.example/my/collectionList", type, param, new RequestCallback<DataBean<ArrayList<NewsEntity>>>() {

                @Override
                public void onStart() {
                    super.onStart();
                    showStatus(TYPE_ERROR, null);
                }

                @Override
                public void onError(VolleyError exception) {
                   // Any network error quietly falls back to the locally stored favorites instead
                   // of reporting the failure.
                   loadCollectionPage(refresh);
                }

                @Override
                public void onSuccess(DataBean<ArrayList<NewsEntity>> result) {
                    isLoading = false;
                    // A server-side error during load-more lowers page by one; a refresh leaves
                    // page unchanged.
                    if (!result.noError()) {
                        showStatus(TYPE_LOAD_MORE, getResources().getString(R.string.neterror));
                        if (!refresh) {
                            page--;
                        }
                    } else {
                        List<NewsEntity> items = result.getData();
                        if (items == null || items.size() == 0) {
                            // For an empty page, existing rows mean the list simply ended, so a
                            // "no more" status is shown. With no rows at all, the full empty-state
                            // view with the collection icon is shown instead.
                            if (MyHomePageCollectionActicity.this.items != null && MyHomePageCollectionActicity.this.items.size() > 0) {
                                showStatus(TYPE_EMPTY, getResources().getString(R.string.nomore_collection));
                            } else {
                                showErrorState(4, R.drawable.empty_icon_collect, getString(R.string.empty_collection2), getString(R.string.empty_collection));
                            }
                            if (!refresh) {
                                page--;
                            }
                        } else {
                            if (MyHomePageCollectionActicity.this.items == null) {
                                MyHomePageCollectionActicity.this.items = new ArrayList<NewsEntity>();
                            }
                            // The list is cleared on refresh only once a non-empty page has
                            // arrived. An empty refresh response therefore keeps the rows already
                            // shown.
                            if (refresh) {
                                MyHomePageCollectionActicity.this.items.clear();
                            }
                            // Filtering runs before addAll, so entries that cannot be opened never
                            // reach the adapter.
                            filterInvalidItems(items);
                            MyHomePageCollectionActicity.this.items.addAll(items);
                            // The adapter is created around the shared items list on the first
                            // page; later pages only notify it.
                            if (adapter == null) {
                                adapter = new NewsListAdapter2(MyHomePageCollectionActicity.this.items, currentActivity,null);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            updateFooter(false, null);
                        }
                    }
                }
            });
        } else {
            loadCollectionPage(refresh);
        }
    }

    // Loads the next page of locally stored collections.
    private void loadCollectionPage(boolean refresh ) {
        // Local loading is synchronous, so the loading flag is cleared up front.
        isLoading = false;
        if (items == null) {
            items = new ArrayList<>();
        }
        // The offset is 0 on refresh, otherwise the count already shown, and the page size is 20.
        // For example, with 40 rows shown, load-more asks for favorites 40 to 59. The page counter
        // plays no part in this offset.
        List<NewsEntity> list = NewsFavoriteManager.getInstance().loadFavorites(refresh ? 0 : items.size(), 20);
        // Because && binds tighter than ||, this branch runs when the new page is non-empty or
        // rows already exist. Only when both are empty does the empty-state view appear.
        if (list != null && list.size() != 0 || items != null && items.size() != 0) {
            if (refresh) {
                items.clear();
            }
            if (list != null && list.size() > 0) {
                items.addAll(list);
                if (adapter == null) {
                    adapter = new NewsListAdapter2(items, currentActivity,null);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

            }
            // An empty page sets the "no more" footer text; a non-empty page clears the footer
            // text.
            if (list == null || list.size() == 0) {
                updateFooter(false, getResources().getString(R.string.nomore_collection));
            } else {
                updateFooter(false, null);
            }
        } else {
            showErrorState(4, R.drawable.empty_icon_collect, getString(R.string.empty_collection2), getString(R.string.empty_collection));
            if (!refresh) {
                page--;
            }
        }
    }

    /**
     * Removes entries in place when NewsRouter has no detail class for their article type. After a
     * removal, i steps back so the element shifted into slot i is checked. For example, with [A,
     * bad, C], index 1 is removed, C moves to index 1, i returns to 0 and then advances to 1 to
     * check C.
     */
    private void filterInvalidItems(@NonNull List<NewsEntity> items) {
        for(int i = 0;i<items.size();i++){
            String clz = NewsRouter.getDetailClassName(items.get(i).getArticleType());
            if(TextUtils.isEmpty(clz)){
               items.remove(i);
               i--;
            }

        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Out-of-range positions are clamped rather than ignored. For example, position 5 with 3
        // items opens item 2, and -1 opens item 0.
        if (items == null || items.isEmpty()) {
            return;
        }
        if (position >= items.size()) {
            position = items.size() - 1;
        } else if (position < 0) {
            position = 0;
        }
        NewsEntity info = items.get(position);
        if (info == null) {
            return;
        }
        NewsRouter.openArticle(info, this,"1");
    }

    @Override
    protected void setupAdapter() {
        MenuCreator creator = new MenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only one menu item is added, so its index is 0, which is the case handled in
                // onMenuItemClick.
                SwipeMenuItem collection = new SwipeMenuItem(
                        getApplicationContext());
                collection.setBackground(R.color.common_bg_color_3);
                // The button is 90dp wide, converted to pixels for the current screen density.
                collection.setWidth(LayoutUtils.dpToPx(MyHomePageCollectionActicity.this, 90.0F));
                collection.setIcon(R.drawable.common_delete_icon);
                menu.addMenuItem(collection);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        removeCollectionAt(position);
                        break;
                }
            }
        });
    }

    private void removeCollectionAt(int position) {
        NewsEntity info = null;

        // A position outside the list removes nothing but still refreshes the adapter. Storage is
        // then left untouched because info stays null.
        if (items != null && items.size() > position) {
            info = items.get(position);
            items.remove(position);

        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Deleting the last row switches to the same empty-state view used when nothing loads.
        if (items != null && items.isEmpty()) {
            showErrorState(4, R.drawable.empty_icon_collect, getString(R.string.empty_collection2), getString(R.string.empty_collection));
        }
        if (info == null) {
            return;
        }
        // The deletion is written to the local favorites store by article id, whichever source the
        // list was loaded from.
        NewsFavoriteManager.getInstance().removeFavorite(info.getArticleId());
    }


    /**
     * The swipe callbacks required by OnSwipeListener have empty bodies, so the registration in
     * onCreate triggers no behaviour here.
     */
    @Override
    public void onSwipeEnabledChanged(boolean b) {

    }

    @Override
    public void onSwipeStart(int pos) {

    }

    @Override
    public void onSwipeEnd(int pos) {

    }
}
