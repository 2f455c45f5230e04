/*
 * Runs a search screen for news and videos. Before a search it shows server-supplied hot words
 * and, when a stored flag is on, three horizontal game ranking lists. As the user types, matching
 * entries from a local search_records table replace that area. A search saves the keyword to the
 * table, requests one page of results with a type (1 for the first tab, 2 for the second) and
 * shows them in a list. Scrolling near the end of the list requests the next page. The request
 * callbacks share page, loading, lastSearchType and newsEntities. The visibility of the hot,
 * history, results, tab-title and footer views is switched by showResults, showHotView,
 * queryHistory and the click handlers.
 */
package com.app.micaihu.view.search;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseActivity;
import com.app.micaihu.adapter.HotSearchAdapter;
import com.app.micaihu.adapter.NewsAdapter;
import com.app.micaihu.analytics.NewsRouter;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.analytics.TrackingKeys;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.game.GameCenterEntity;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.bean.news.NewsList;
import com.app.micaihu.bean.news.SearchHotList;
import com.app.micaihu.database.AppDatabase;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.user.PrefsManager;
import com.app.micaihu.utils.DialogManager;
import com.app.micaihu.utils.EventLogger;
import com.app.micaihu.videoplayer.VideoPlayerHelper;
import com.app.micaihu.view.main.game.GameActivity;
import com.app.micaihu.view.main.game.GameRankingActivity;
import com.app.micaihu.view.main.game.GameDetailActivity;
import com.app.micaihu.view.search.adapter.GameCenterAdapter;
import com.app.utils.common.ToastUtil;
import com.app.utils.statusbar.StatusBarUtils;
import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener for the clear, search and history-hide views, as the item
 * listener for the hot-word grid, and as the scroll listener that drives paging of the results
 * list.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {


    private EditText searchInput;
    private GridView hotGridView;
    private HistoryAdapter historyAdapter;
    private ListView historyListView;
    private View historyHideView;
    private HotSearchAdapter hotWordAdapter;
    private List<String> hotWords;
    /**
     * One list instance is shared with HistoryAdapter; queryHistory clears and refills it in place
     * so the adapter only needs a notifyDataSetChanged.
     */
    private List<String> historyItems = new ArrayList<String>();
    private TextView searchButton;
    private NewsAdapter newsAdapter;
    private List<NewsEntity> newsEntities;
    /**
     * Page of results to request, starting at 1. A new search resets it to 1, and
     * onScrollStateChanged increments it before each follow-up request.
     */
    private int page = 1;
    private ProgressDialog progressDialog;
    private ListView searchResultList;
    private LinearLayout historyContainer;
    private LinearLayout titleLayout;

    /**
     * Set true when a search request starts and false when it succeeds or fails, so scrolling
     * cannot start a second page request while one is running.
     */
    private boolean loading;

    private LinearLayout hotContainer;

    /**
     * searchType (1) and videoSearchType (2) are sent as the type parameter by the first and
     * second tabs. lastSearchType remembers the type of the current result list, so paging keeps
     * requesting the same type.
     */
    private int searchType = 1;
    private int videoSearchType = 2;
    private int lastSearchType = 1;
    private TextView gameTitle;
    private TextView videoTitle;

    private View gameLine;
    private View videoLine;

    private RelativeLayout hotSection;
    private RelativeLayout newSection;
    private RelativeLayout monthlySection;

    private TextView hotMore;
    private TextView newMore;
    private TextView monthlyMore;

    private RecyclerView hotRecyclerView;
    private RecyclerView newRecyclerView;
    private RecyclerView monthlyRecyclerView;

    private GameCenterAdapter hotAdapter;
    private GameCenterAdapter newAdapter;
    private GameCenterAdapter monthlyAdapter;

    /**
     * Read once in onCreate; it decides whether ranking lists are loaded and whether ranking
     * sections and the footer may be shown.
     */
    private boolean showRankings;

    /**
     * Shown under type 1 results only when rankings are enabled; tapping it opens the game screen.
     */
    private View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        useBaseLayout = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        StatusBarUtils.addColorViewForBar(this, R.color.common_bg_color_2, R.color.common_bg_color_10);
        StatusBarUtils.setDarkStatusIcon(this, true);

        // 游戏榜单开关
        showRankings = PrefsManager.getInstance().getBoolean(
                PrefKeys.isGameShow,
                false);

        // initViews must run first: it creates hotWords, the adapters and the view references that
        // the request callbacks and hideKeyboard use.
        initViews();
        loadHotWords();

        hideKeyboard();

        // Each ranking type, "1", "2" and "3", is loaded by its own request and fills its own
        // section when the response arrives.
        if (showRankings) {
            loadRankings("1");
            loadRankings("2");
            loadRankings("3");
        } else {
            // With rankings off, the three sections are hidden straight away and never requested.
            hotSection.setVisibility(View.GONE);
            newSection.setVisibility(View.GONE);
            monthlySection.setVisibility(View.GONE);
        }


    }

    private void initViews() {

        titleLayout = findViewById(R.id.llSearchTitle);

        hotSection = findViewById(R.id.rlHot);

        newSection = findViewById(R.id.rlNew);

        monthlySection = findViewById(R.id.rlMonthly);

        hotMore = findViewById(R.id.tvHotMore);
        newMore = findViewById(R.id.tvNewMore);
        monthlyMore = findViewById(R.id.tvMonthlyMore);

        hotRecyclerView = findViewById(R.id.rvHot);
        newRecyclerView = findViewById(R.id.rvNew);
        monthlyRecyclerView = findViewById(R.id.rvMonthly);

        hotGridView = findViewById(R.id.gridView_hot);
        hotContainer = findViewById(R.id.hotLayout);

        searchInput = findViewById(R.id.editText_search);
        searchResultList = findViewById(R.id.listView_search);
        historyListView = findViewById(R.id.history_listView);
        historyContainer = findViewById(R.id.ll_historyListView);
        historyHideView = findViewById(R.id.ll_historyhide);
        searchButton = findViewById(R.id.imageView_search);
        gameTitle = findViewById(R.id.tvGameTitle);
        videoTitle = findViewById(R.id.tvVideoTitle);

        gameLine = findViewById(R.id.viewGameLine);
        videoLine = findViewById(R.id.viewVideoLine);

        searchButton.setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.iv_del).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);

        footerView = findViewById(R.id.footerView);

        // 游戏榜单
        hotAdapter = new GameCenterAdapter();
        newAdapter = new GameCenterAdapter();
        monthlyAdapter = new GameCenterAdapter();

        LinearLayoutManager hotLayoutManager = new LinearLayoutManager(this);
        hotLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager newLayoutManager = new LinearLayoutManager(this);
        newLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager monthlyLayoutManager = new LinearLayoutManager(this);
        monthlyLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        hotRecyclerView.setLayoutManager(hotLayoutManager);
        newRecyclerView.setLayoutManager(newLayoutManager);
        monthlyRecyclerView.setLayoutManager(monthlyLayoutManager);
        hotRecyclerView.setAdapter(hotAdapter);
        newRecyclerView.setAdapter(newAdapter);
        monthlyRecyclerView.setAdapter(monthlyAdapter);


        //搜索界面
        searchResultList.setOnScrollListener(this);
        // newsEntities is handed to the adapter, so search callbacks change this list and then
        // only notify the adapter.
        newsEntities = new ArrayList<NewsEntity>();
        newsAdapter = new NewsAdapter(newsEntities, this, "1");// 搜索
        searchResultList.setAdapter(newsAdapter);
        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The click position is used directly as an index into newsEntities; an empty list
                // or a null entry ignores the click.
                if (newsEntities == null || newsEntities.isEmpty()) {
                    return;
                }

                NewsEntity article = newsEntities.get(position);
                if (article == null) {
                    return;
                }


                // Only articles whose type is "18" log the extra tracking and analytics events;
                // every article is opened below either way.
                if ("18".equals(article.getArticleType())) {
                    EventLogger.logEvent("videolist_click", TrackingKeys.instance.getSearch());
                    EventLogger.logEvent("game_click", TrackingKeys.instance.getSearchSuccess());
                    // 百度统计
                    StatService.onEvent(AppApplication.getInstance(), "067", "搜索",
                            1);
                }

                NewsRouter.openArticle(
                        article, SearchActivity.this, "1");

            }
        });
        hotWords = new ArrayList<String>();
        hotWordAdapter = new HotSearchAdapter(hotWords, this);
        hotGridView.setAdapter(hotWordAdapter);
        hotGridView.setOnItemClickListener(this);
        // Any editor action, whatever its actionId, hides the keyboard and starts a new type 1
        // search with the trimmed text.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                hideKeyboard();

                String keyWords = searchInput.getText().toString().trim();
                search(keyWords, searchType, true);
                return true;
            }
        });
        // countRecords("") matches every stored name, so tapping the field opens the history panel
        // only when at least one record exists.
        searchInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int count = countRecords("");
                if (count > 0) {

                    historyContainer.setVisibility(View.VISIBLE);
                    hotContainer.setVisibility(View.GONE);
                    searchResultList.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.GONE);
                    footerView.setVisibility(View.GONE);
                    queryHistory(searchInput.getText().toString());
                }
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Runs after each edit, including the setText calls in search, clearInput and the
            // history click.
            @Override
            public void afterTextChanged(Editable s) {
                if (searchInput == null) {
                    return;
                }
                String name = searchInput.getText().toString();

                // The search button is enabled from the raw text, so input made only of spaces
                // still enables it.
                if (TextUtils.isEmpty(name)) {
                    searchButton.setEnabled(false);
                } else {
                    searchButton.setEnabled(true);
                }
                // Any edit hides the results list, so queryHistory below decides whether history
                // or the hot area is shown.
                searchResultList.setVisibility(View.GONE);
                // Keeps only ASCII letters, digits and characters in the CJK range U+4E00 to
                // U+9FA5 before filtering history; for example "ab c!" becomes "abc".
                String pattern = "[^a-zA-Z0-9\u4E00-\u9FA5]";
                name = Pattern.compile(pattern).matcher(name)
                        .replaceAll("").trim();
                queryHistory(name);
            }
        });

        historyHideView.setOnClickListener(this);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The keyword is read from the row's TextView because HistoryAdapter.getItem
                // returns null. setText triggers afterTextChanged, which re-filters the history
                // with that keyword; the cursor is then moved to the end.
                String history = ((TextView) view
                        .findViewById(R.id.it_textview)).getText().toString();
                searchInput.setText(history);
                searchInput.setSelection(searchInput.getText().length());
            }
        });

        // 游戏榜单
        hotMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, GameRankingActivity.class);
                intent.putExtra("parameter1", "1");
                startActivity(intent);
            }
        });
        newMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, GameRankingActivity.class);
                intent.putExtra("parameter1", "2");
                startActivity(intent);
            }
        });
        monthlyMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, GameRankingActivity.class);
                intent.putExtra("parameter1", "3");
                startActivity(intent);
            }
        });

        // Ranking items open the detail screen with the item's article id under "parameter1". A
        // null item at the position is ignored after the click event is logged.
        hotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                                    @NonNull View view,
                                    int position) {

                EventLogger.logEvent("game_click", TrackingKeys.instance.getSearchBox());

                GameCenterEntity gameDetailModel = hotAdapter.getItem(position);
                if (gameDetailModel == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("parameter1", gameDetailModel.getArticleId());
                intent.setClass(getBaseContext(), GameDetailActivity.class);
                startActivity(intent);
            }
        });
        newAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                                    @NonNull View view,
                                    int position) {

                EventLogger.logEvent("game_click", TrackingKeys.instance.getSearchBox());

                GameCenterEntity gameDetailModel = newAdapter.getItem(position);
                if (gameDetailModel == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("parameter1", gameDetailModel.getArticleId());
                intent.setClass(getBaseContext(), GameDetailActivity.class);
                startActivity(intent);
            }
        });
        monthlyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                                    @NonNull View view,
                                    int position) {

                EventLogger.logEvent("game_click", TrackingKeys.instance.getSearchBox());

                GameCenterEntity gameDetailModel = monthlyAdapter.getItem(position);
                if (gameDetailModel == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("parameter1", gameDetailModel.getArticleId());
                intent.setClass(getBaseContext(), GameDetailActivity.class);
                startActivity(intent);
            }
        });

        // The first tab hides the hot and history areas, highlights itself and runs a new type 1
        // search with the current input.
        gameTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                titleLayout.setVisibility(View.VISIBLE);
                hotContainer.setVisibility(View.GONE);
                hotGridView.setVisibility(View.GONE);
                historyContainer.setVisibility(View.GONE);
                switchTab(0);
                search(searchInput.getText().toString().trim(), searchType, true);
            }
        });

        // Same as the first tab but with type 2; switchTab(1) also releases any playing videos.
        videoTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                titleLayout.setVisibility(View.VISIBLE);
                hotContainer.setVisibility(View.GONE);
                hotGridView.setVisibility(View.GONE);
                historyContainer.setVisibility(View.GONE);
                switchTab(1);
                search(searchInput.getText().toString().trim(), videoSearchType, true);
            }
        });

        footerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), GameActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 加载最新的热词
     */
    private void loadHotWords() {
        // Requested once from onCreate with no parameters.
        String url = "http://api.newsapp.example/news/hotWords";

        RequestCallback<DataBean<SearchHotList>> callback = new RequestCallback<DataBean<SearchHotList>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(DataBean<SearchHotList> respnse) {

                // On a good response, the words are appended to hotWords rather than replacing it.
                // A bad response shows a toast, while a network error in onError is silent.
                if (respnse.noError() && respnse.getData() != null) {
                    List<String> searchList = respnse.getData().getHotWordsList();
                    hotWords.addAll(searchList);

                    hotWordAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast("热词加载失败");
                }

            }

            @Override
            public void onError(com.android.volley.VolleyError error) {

            }
        };

        HashMap<String, String> params = new HashMap<String, String>();
        Type type = new TypeToken<DataBean<SearchHotList>>() {
        }.getType();
        this.requestDataWithParamsAlt(url, type, params, callback);
    }

    /**
     * 搜索方法
     *
     * @param isNew      true:新的一次搜索，false每次滚动底部后的搜索
     */
    private void search(final String keyWords, final int searchType, final boolean isNew) {

        if (isNew) {
            // hasRecord returns true for an empty keyword, so only a non-empty keyword not already
            // stored is saved.
            if (!hasRecord(keyWords) && !TextUtils.isEmpty(keyWords)) {
                saveRecord(keyWords);
            }
            // setText fires afterTextChanged, which hides the results list and may show the
            // history panel; onStart then hides history, and showResults makes the list visible
            // again on success.
            searchInput.setText(keyWords);
            searchInput.setSelection(searchInput.getText().length());

            if (newsAdapter != null) {
                newsAdapter.searchKeyword = keyWords;
            }
            // Only new searches reset paging and record the type, so later pages reuse
            // lastSearchType.
            page = 1;
            lastSearchType = searchType;
        }

        String url = "http://api.newsapp.example/news/newsSearch";

        RequestCallback<DataBean<NewsList>> callback = new RequestCallback<DataBean<NewsList>>() {

            @Override
            public void onStart() {
                // Runs before the request is sent. The loading dialog is shown only for a new
                // search, so paging happens without a dialog.
                historyContainer.setVisibility(View.GONE);
                footerView.setVisibility(View.GONE);
                loading = true;
                if (isNew) {
                    DialogManager.getInstance().showLoading(SearchActivity.this, "正在搜索中");
                }
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                // loading is cleared first so the user can retry paging after a failure.
                loading = false;
                // 提示加载失败
                ToastUtil.showToast(AppApplication.getInstance().getResources().getString(R.string.neterror));

                // After a failed new search the dialogs are dismissed and the screen returns to
                // the hot view.
                if (isNew) {
                    if (progressDialog != null && !isFinishing()) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog = null;
                    }
                    DialogManager.getInstance().dismissLoading();
                    showHotView();
                }
                // If nothing has been loaded at all, the hot view is shown even after a failed
                // paging request.
                if (newsEntities == null || newsEntities.isEmpty()) {
                    showHotView();
                }
            }

            @Override
            public void onSuccess(DataBean<NewsList> respnse) {

                loading = false;
                if (respnse.noError() && newsEntities != null) {
                    NewsList data = respnse.getData();
                    // An empty page falls back to the hot view only for a new search or when no
                    // results are shown yet. A later empty page simply leaves the list as it is.
                    if (data == null || data.getNewsList().isEmpty()) {
                        if (isNew || newsEntities == null || newsEntities.isEmpty()) {
                            showHotView();
                            ToastUtil.showToast("未搜索到对应内容");
                        }
                    } else {
                        // A new search clears the old results before appending and switches to the
                        // results layout. Paging appends, for example 20 items on page 1 plus 20
                        // on page 2 gives 40 rows.
                        if (isNew) {
                            newsEntities.clear();
                            showResults();
                        }
                        newsEntities.addAll(data.getNewsList());
                        newsAdapter.notifyDataSetChanged();

                        // The footer appears only for type 1 results and only when rankings are
                        // enabled.
                        if (showRankings && searchType == 1) {
                            footerView.setVisibility(View.VISIBLE);
                        } else {
                            footerView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // An error response shows the toast only for a new search; paging errors are
                    // silent.
                    if (isNew) {
                        ToastUtil.showToast("未搜索到对应内容");
                    }
                }

                if (isNew) {
                    DialogManager.getInstance().dismissLoading();
                }
            }
        };

        Type type = new TypeToken<DataBean<NewsList>>() {
        }.getType();

        // The keyword goes through putEncoded while type and page are plain strings; page is the
        // current field value, already incremented for paging.
        com.app.micaihu.net.EncodedParamMap params = new com.app.micaihu.net.EncodedParamMap();
        params.putEncoded("keywords", keyWords);
        params.put("type", String.valueOf(searchType));
        params.put("page", "" + page);
        this.requestDataWithParamsAlt(url, type, params, callback);

        // Both events are logged on every call, including scroll-triggered pages.
        EventLogger.logEvent("searchbutton_click", "搜索按钮点击");

        // 百度统计
        StatService.onEvent(this, "023", "开始搜索", 1);

    }

    /**
     * Index 0 highlights the first tab and index 1 the second; any other value changes nothing.
     */
    private void switchTab(int index) {

        if (index == 0) {
            gameTitle.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.app_theme));
            videoTitle.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.common_font_color_2));
            gameLine.setVisibility(View.VISIBLE);
            videoLine.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            // Switching to the second tab releases every video player before the highlight
            // changes.
            VideoPlayerHelper.releaseAllVideos();

            videoTitle.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.app_theme));
            gameTitle.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.common_font_color_2));
            videoLine.setVisibility(View.VISIBLE);
            gameLine.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 显示列表
     */
    private void showResults() {
        // Each view is changed only when its visibility differs, leaving the hot and history areas
        // hidden and the results and tab titles shown.
        if (hotContainer.getVisibility() != View.GONE) {
            hotContainer.setVisibility(View.GONE);
        }
        if (historyContainer.getVisibility() != View.GONE) {
            historyContainer.setVisibility(View.GONE);
        }
        if (searchResultList.getVisibility() != View.VISIBLE) {
            searchResultList.setVisibility(View.VISIBLE);
        }
        if (titleLayout.getVisibility() != View.VISIBLE) {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden while searchInput still has its window token, before the base
        // class tears down.
        hideKeyboard();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del: // 清除输入内容
                clearInput();
                break;
            case R.id.tv_clear: // 清空历史记录
                clearAllHistory();
                break;
            case R.id.ll_historyhide:
                hideHistory();
                break;
            // Both search views start a new type 1 search with the trimmed input; the keyboard is
            // hidden only when the results list is not already visible.
            case R.id.imageView_search:
            case R.id.iv_search: // 搜索
                //已经显示搜索结果时不隐藏软键盘

                if (searchResultList != null && searchResultList.getVisibility() == View.VISIBLE) {
                    String keyWords = searchInput.getText().toString().trim();
                    search(keyWords, searchType, true);
                } else {
                    hideKeyboard();
                    String keyWords = searchInput.getText().toString().trim();
                    search(keyWords, searchType, true);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // Uses searchInput's window token, so initViews must have run before any call.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                searchInput.getWindowToken(), 0);
    }

    /**
     * 清空所有历史记录
     */
    private void clearAllHistory() {
        // queryHistory("") refreshes the now-empty list, then the hot area is forced visible and
        // the tab titles and footer hidden.
        deleteAllRecords();
        queryHistory("");
        historyContainer.setVisibility(View.GONE);
        hotContainer.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);

        hideKeyboard();
    }

    /**
     * 清空输入
     */
    private void clearInput() {
        if (searchInput != null) {
            // Clearing the text fires afterTextChanged, which disables the search button and shows
            // either all history or the hot area.
            searchInput.setText("");
        }
        titleLayout.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    /**
     * Lists the shared history keywords. getItem returns null and getItemId returns 0, so row
     * clicks read text from the row view instead.
     */
    class HistoryAdapter extends BaseAdapter implements View.OnClickListener {
        List<String> keywords;

        public HistoryAdapter(List<String> keywords) {
            this.keywords = keywords;
        }

        @Override
        public int getCount() {
            return keywords.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and reused; the ViewHolder stored in the tag avoids repeated
            // findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(SearchActivity.this,
                        R.layout.item_search_historylist, null);
                holder.historyText = (TextView) convertView
                        .findViewById(R.id.it_textview);
                holder.deleteButton = convertView
                        .findViewById(R.id.it_imageview);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.historyText.setText(keywords.get(position));
            // The delete button's tag holds the row's keyword, and the adapter itself handles the
            // button click.
            holder.deleteButton.setTag(keywords.get(position));
            holder.deleteButton.setOnClickListener(this);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            // Deletes the keyword stored in the button's tag, then reloads history with an empty
            // filter, so any typed filter is not applied to the reloaded list.
            String keyword = v.getTag().toString();
            deleteRecord(keyword);

            queryHistory("");
        }

    }

    class ViewHolder {
        TextView historyText;
        View deleteButton;
    }

    /**
     * 删除搜索记录
     */
    private void deleteRecord(String name) {
        // 转义单引号，防止拼接的 SQL 被破坏
        String sql = "delete from search_records where name ='" + String.valueOf(name).replace("'", "''") + "'";
        AppDatabase.getInstance().execTransaction(sql);
    }

    /**
     * 删除所有搜索记录
     */
    private void deleteAllRecords() {
        // Removes every row, with no condition.
        String sql = "delete from search_records";
        AppDatabase.getInstance().execTransaction(sql);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes hotWords directly; the chosen word runs a new type 1 search.
        hideKeyboard();
        String keyWords = hotWords.get(position);
        search(keyWords, searchType, true);
        // 百度统计
        StatService.onEvent(this, "040", "大家都在搜", 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases any playing videos whenever the screen pauses.
        VideoPlayerHelper.releaseAllVideos();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging is checked only when scrolling stops. With 20 rows, a last visible position of 18
        // or more starts the next page unless a request is already running.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() >= (view.getCount() - 2) && !loading) {
                // page is incremented before the request, and the untrimmed input text is sent
                // with the type of the current results.
                page++;
                search(searchInput.getText().toString(), lastSearchType, false);
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    // --------------数据库操作----------------------

    /**
     * 保存数据
     */
    public void saveRecord(String name) {
        // Empty names are ignored; single quotes are doubled as in deleteRecord.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // 转义单引号，防止拼接的 SQL 被破坏
        String sql = "insert into search_records(name) values('" + name.replace("'", "''") + "')";
        AppDatabase.getInstance().execTransaction(sql);

    }

    /**
     * 是否已经存在记录
     */
    public boolean hasRecord(String name) {
        // Returns true for an empty name so callers skip saving it; otherwise true when at least
        // one row has exactly this name.
        if (TextUtils.isEmpty(name)) {
            return true;
        }
        SQLiteDatabase db = AppDatabase.getInstance().getHelper()
                .getReadableDatabase();
        Cursor cursor = db.rawQuery("select id as _id,name from search_records where name =?",
                new String[]{name});
        return cursor.moveToNext();

    }

    /***
     * 查询数据
     *
     */
    public void queryHistory(String filter) {

        SQLiteDatabase db = null;
        Cursor temp = null;
        Cursor cursor = null;
        try {
            db = AppDatabase.getInstance().getHelper()
                    .getReadableDatabase();
            String sql = "select id ,name" + " from search_records where name like ? order by id desc ";
            String[] args = new String[]{"%" + filter + "%"};
            cursor = db.rawQuery(sql, args);
            // All matches are counted first. With more than five, for example 8, the query is
            // rerun with limit 5 so only the five highest ids appear.
            int count = cursor.getCount();

            if (count > 5) {
                sql = sql + " limit 5";
                temp = db.rawQuery(sql, args);
                historyItems.clear();
                while (temp.moveToNext()) {
                    historyItems.add(temp.getString(1));
                }
                // The adapter is created and attached on the first call; later calls only notify
                // it, because historyItems is the same list instance.
                if (historyAdapter == null) {
                    historyAdapter = new HistoryAdapter(historyItems);
                    historyListView.setAdapter(historyAdapter);
                } else {
                    historyAdapter.notifyDataSetChanged();
                }

            } else {
                historyItems.clear();
                while (cursor.moveToNext()) {
                    historyItems.add(cursor.getString(1));
                }
                if (historyAdapter == null) {
                    historyAdapter = new HistoryAdapter(historyItems);
                    historyListView.setAdapter(historyAdapter);
                } else {
                    historyAdapter.notifyDataSetChanged();
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both cursors and the database are closed whether or not the query succeeded.
            try {
                if (temp != null) {
                    temp.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

        // Any matches show the history panel and hide the hot area and ranking sections. No
        // matches show the hot area, and the ranking sections only when rankings are enabled.
        if (historyItems != null && historyItems.size() > 0) {
            historyContainer.setVisibility(View.VISIBLE);
            hotContainer.setVisibility(View.GONE);

            hotSection.setVisibility(View.GONE);
            newSection.setVisibility(View.GONE);
            monthlySection.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.GONE);
            hotContainer.setVisibility(View.VISIBLE);

            if (showRankings) {
                hotSection.setVisibility(View.VISIBLE);
                newSection.setVisibility(View.VISIBLE);
                monthlySection.setVisibility(View.VISIBLE);
            }
        }

    }

    /***
     * 统计名称包含过滤词的记录数
     *
     */
    public int countRecords(String filter) {
        // Returns how many names contain filter; an empty filter counts every row.
        Cursor cursor = AppDatabase.getInstance().getHelper()
                .getReadableDatabase()
                .rawQuery("select id as _id,name from search_records where name like ? order by id desc ",
                        new String[]{"%" + filter + "%"});
        return cursor.getCount();
    }

    /**
     * 隐藏历史记录
     */
    private void hideHistory() {
        // Null checks allow the call before the views are found; the hot area replaces the history
        // panel.
        if (historyContainer != null) {
            historyContainer.setVisibility(View.GONE);
        }
        if (hotContainer != null) {
            hotContainer.setVisibility(View.VISIBLE);
        }
        hideKeyboard();
    }

    /**
     * Returns the screen to its initial layout, with hot words visible and results, history, tab
     * titles and footer hidden.
     */
    private void showHotView() {
        hotContainer.setVisibility(View.VISIBLE);
        hotGridView.setVisibility(View.VISIBLE);
        historyContainer.setVisibility(View.GONE);
        searchResultList.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    private void showProgress() {
        // The dialog is created once and reused; show is skipped while finishing, and any
        // exception from it is caught.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("正在搜索");
            progressDialog.setMessage("请稍候...");
        }
        try {
            if (progressDialog != null && !isFinishing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 游戏榜单
    private void loadRankings(final String type) {
        // Loads the first page of one ranking type: "1", "2" or "3".
        String url = "http://api.newsapp.example/game/rankList";

        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", "1");

        RequestCallback<DataBean<List<GameCenterEntity>>> callback = new RequestCallback<DataBean<List<GameCenterEntity>>>() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onError(com.android.volley.VolleyError error) {

            }

            @Override
            public void onSuccess(DataBean<List<GameCenterEntity>> respnse) {
                if (respnse.noError() && respnse.getData() != null) {

                    List<GameCenterEntity> item = respnse.getData();
                    if (item != null && item.size() > 0) {
                        // A non-empty list shows the matching section and replaces its adapter's
                        // data. An empty list hides the section, while errors and error responses
                        // leave it unchanged.
                        if (type.equals("1")) {//对应三个section
                            hotSection.setVisibility(View.VISIBLE);
                            hotAdapter.setNewData(item);

                        } else if (type.equals("2")) {
                            newSection.setVisibility(View.VISIBLE);
                            newAdapter.setNewData(item);
                        } else if (type.equals("3")) {
                            monthlySection.setVisibility(View.VISIBLE);
                            monthlyAdapter.setNewData(item);
                        }
                    } else {
                        if (type.equals("1")) {//隐藏section
                            hotSection.setVisibility(View.GONE);
                        } else if (type.equals("2")) {
                            newSection.setVisibility(View.GONE);
                        } else if (type.equals("3")) {
                            monthlySection.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };


        Type type2 = new TypeToken<DataBean<List<GameCenterEntity>>>() {
        }.getType();
        // Unlike the hot-word and search requests, this one goes through requestDataWithParams.
        this.requestDataWithParams(url, type2, params, callback);
    }
}
