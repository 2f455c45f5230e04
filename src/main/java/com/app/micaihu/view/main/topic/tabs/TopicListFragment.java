package com.app.micaihu.view.main.topic.tabs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.app.micaihu.R;
import com.app.micaihu.activity.RefreshableFragment;
import com.app.micaihu.analytics.AppConstants;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.topic.FllowTopic;
import com.app.micaihu.bean.topic.PostItemBean;
import com.app.micaihu.bean.topic.RecommendTopicList;
import com.app.micaihu.bean.topic.TopicInfo;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.HttpClient;
import com.app.micaihu.view.main.topic.adapter.FollowTopicAdapter;
import com.app.micaihu.view.main.topic.adapter.PostListAdapter;
import com.app.micaihu.view.main.topic.adapter.TopicHotAdapter;
import com.app.micaihu.view.main.topic.adapter.TopicRecommendAdapter;
import com.app.utils.common.NumberUtils;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话题页的一页：indexType "1" 推荐（推荐话题、热门话题和推荐帖子），"2" 精华（我关注的话题和精华帖子）。
 * 打开时加载第一页，下拉刷新，上拉加载更多。
 */
public class TopicListFragment extends RefreshableFragment implements AbsListView.OnScrollListener, View.OnTouchListener {

	public static final String INDEX_RECOMMEND = "1";
	public static final String INDEX_ESSENCE = "2";

	private static final String RECOMMEND_URL = "http://api.service.example/topic/recommendList";
	private static final String ESSENCE_URL = "http://api.service.example/topic/essenceList";
	private static final String HOT_TOPIC_URL = "http://api.service.example/topic/hotTopicList";
	private static final String FOLLOW_TOPIC_URL = "http://api.service.example/topic/followTopicList";

	private String indexType = INDEX_RECOMMEND;
	private String tag;
	private Activity activity;

	private View rootView;
	private ListView listView;
	private TextView stateView;
	private TextView refreshText;
	private TextView loadMoreText;
	private View recommendSection;
	private View hotSection;
	private View followSection;
	private LinearLayout recommendContainer;
	private LinearLayout hotContainer;
	private LinearLayout followContainer;

	private List<PostItemBean> posts = new ArrayList<PostItemBean>();
	private List<TopicInfo> recommendTopics = new ArrayList<TopicInfo>();
	private List<TopicInfo> hotTopics = new ArrayList<TopicInfo>();
	private List<FllowTopic> followTopics = new ArrayList<FllowTopic>();
	private PostListAdapter postAdapter;
	private TopicRecommendAdapter recommendAdapter;
	private TopicHotAdapter hotAdapter;
	private FollowTopicAdapter followAdapter;

	private int page = 1;
	private String lastGetTime = "";
	private boolean loading;
	private boolean hasMore = true;
	/**
	 * 加载更多失败后不再自动加载，等用户再滑动或点底部重试
	 */
	private boolean loadMoreFailed;
	/**
	 * 列表在顶部时按下的位置，-1 表示不在下拉
	 */
	private float pullStartY = -1;
	private int pullDistance;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("indexType"))) {
			indexType = getArguments().getString("indexType");
		}
		tag = "TopicListFragment" + indexType;
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_topic_list, container, false);
			listView = rootView.findViewById(R.id.lv_topic);
			stateView = rootView.findViewById(R.id.tv_topic_state);
			refreshText = rootView.findViewById(R.id.tv_topic_refresh);
			pullDistance = getResources().getDimensionPixelSize(R.dimen.topic_pull_distance);
			initHeader(inflater);
			loadMoreText = (TextView) inflater.inflate(R.layout.footer_topic_list, listView, false);
			listView.addFooterView(loadMoreText, null, false);
			loadMoreText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!loading && hasMore && !posts.isEmpty()) {
						loadMoreFailed = false;
						loadData(false);
					}
				}
			});

			postAdapter = new PostListAdapter(posts, activity, false, indexType);
			listView.setAdapter(postAdapter);
			listView.setOnScrollListener(this);
			listView.setOnTouchListener(this);
			stateView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!loading) {
						loadData(true);
					}
				}
			});
			loadData(true);
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	private void initHeader(LayoutInflater inflater) {
		View header = inflater.inflate(R.layout.header_topic_list, listView, false);
		recommendSection = header.findViewById(R.id.ll_recommend_section);
		hotSection = header.findViewById(R.id.ll_hot_section);
		followSection = header.findViewById(R.id.ll_follow_section);
		recommendContainer = header.findViewById(R.id.ll_recommend_topics);
		hotContainer = header.findViewById(R.id.ll_hot_topics);
		followContainer = header.findViewById(R.id.ll_follow_topics);
		recommendSection.setVisibility(View.GONE);
		hotSection.setVisibility(View.GONE);
		followSection.setVisibility(View.GONE);

		recommendAdapter = new TopicRecommendAdapter(recommendTopics, activity);
		hotAdapter = new TopicHotAdapter(hotTopics, activity);
		followAdapter = new FollowTopicAdapter(followTopics, activity);
		listView.addHeaderView(header, null, false);
	}

	/**
	 * 话题列表不多，直接把适配器的每一项放进容器
	 */
	private void fillContainer(LinearLayout container, BaseAdapter adapter) {
		container.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			container.addView(adapter.getView(i, null, container));
		}
	}

	private String getUid() {
		if (UserManager.getInstance().isLogin()) {
			return UserManager.getInstance().getUserInfo().getUid();
		}
		return "0";
	}

	/**
	 * @param clear true 从第一页重新加载，false 加载下一页
	 */
	private void loadData(final boolean clear) {
		if (clear) {
			page = 1;
			lastGetTime = "";
			hasMore = true;
			loadMoreFailed = false;
			if (INDEX_RECOMMEND.equals(indexType)) {
				loadHotTopics();
			} else {
				loadFollowTopics();
			}
		}
		loading = true;
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", getUid());
		params.put("page", "" + page);
		params.put("lastGetTime", lastGetTime == null ? "" : lastGetTime);
		HttpClient.addCommonParams(params);

		RequestCallback<DataBean<RecommendTopicList>> callback = new RequestCallback<DataBean<RecommendTopicList>>() {

			@Override
			public void onStart() {
				super.onStart();
				if (posts.isEmpty()) {
					showState(getString(R.string.topic_loading));
				}
				if (clear) {
					refreshText.setText(R.string.topic_refreshing);
					refreshText.setVisibility(posts.isEmpty() ? View.GONE : View.VISIBLE);
				} else {
					loadMoreText.setText(R.string.topic_loading);
				}
			}

			@Override
			public void onSuccess(DataBean<RecommendTopicList> bean) {
				loading = false;
				if (!isAdded()) {
					return;
				}
				if (!bean.noErrorData()) {
					hasMore = clear;
					finishLoad(clear);
					if (posts.isEmpty()) {
						showState(bean.getFailureMsg());
					}
					return;
				}
				RecommendTopicList data = bean.getData();
				lastGetTime = data.getLastGetTime();
				if (clear) {
					posts.clear();
					if (INDEX_RECOMMEND.equals(indexType)) {
						showRecommendTopics(data.getTopicInfo());
					}
				}
				List<PostItemBean> list = data.getCmtList();
				if (list != null) {
					posts.addAll(list);
				}
				page++;
				postAdapter.notifyDataSetChanged();
				hasMore = list != null && !list.isEmpty();
				finishLoad(clear);
				if (posts.isEmpty()) {
					showState(getString(R.string.topic_empty));
				} else {
					stateView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(VolleyError error) {
				loading = false;
				if (!isAdded()) {
					return;
				}
				finishLoad(clear);
				if (!clear) {
					loadMoreFailed = true;
					loadMoreText.setText(R.string.flusherror);
				}
				if (posts.isEmpty()) {
					showState(getString(R.string.neterror));
				}
			}
		};
		Type type = new TypeToken<DataBean<RecommendTopicList>>() {
		}.getType();
		HttpClient.request(INDEX_RECOMMEND.equals(indexType) ? RECOMMEND_URL : ESSENCE_URL, type, tag, params, callback);
	}

	private void finishLoad(boolean clear) {
		if (clear) {
			refreshText.setVisibility(View.GONE);
		}
		loadMoreText.setText(hasMore ? R.string.topic_load_more : R.string.topic_no_more);
		loadMoreText.setVisibility(posts.isEmpty() ? View.GONE : View.VISIBLE);
	}

	private void showState(String text) {
		stateView.setText(text);
		stateView.setVisibility(View.VISIBLE);
	}

	private void showRecommendTopics(List<TopicInfo> topics) {
		recommendTopics.clear();
		if (topics != null) {
			recommendTopics.addAll(topics);
		}
		fillContainer(recommendContainer, recommendAdapter);
		recommendSection.setVisibility(recommendTopics.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/**
	 * 推荐页的热门话题（可关注）
	 */
	private void loadHotTopics() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", getUid());
		HttpClient.addCommonParams(params);
		RequestCallback<DataBean<ArrayList<TopicInfo>>> callback = new RequestCallback<DataBean<ArrayList<TopicInfo>>>() {
			@Override
			public void onSuccess(DataBean<ArrayList<TopicInfo>> bean) {
				if (!isAdded() || !bean.noError()) {
					return;
				}
				hotTopics.clear();
				if (bean.getData() != null) {
					hotTopics.addAll(bean.getData());
				}
				fillContainer(hotContainer, hotAdapter);
				hotSection.setVisibility(hotTopics.isEmpty() ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onError(VolleyError error) {
			}
		};
		Type type = new TypeToken<DataBean<ArrayList<TopicInfo>>>() {
		}.getType();
		HttpClient.request(HOT_TOPIC_URL, type, tag, params, callback);
	}

	/**
	 * 精华页的我关注的话题；未登录或没有关注时显示空提示（FollowTopicAdapter 把 null 项显示为空提示）
	 */
	private void loadFollowTopics() {
		AppConstants.followChanged = false;
		followSection.setVisibility(View.VISIBLE);
		if (!UserManager.getInstance().isLogin()) {
			showFollowTopics(null);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", getUid());
		HttpClient.addCommonParams(params);
		RequestCallback<DataBean<ArrayList<FllowTopic>>> callback = new RequestCallback<DataBean<ArrayList<FllowTopic>>>() {
			@Override
			public void onSuccess(DataBean<ArrayList<FllowTopic>> bean) {
				if (!isAdded()) {
					return;
				}
				showFollowTopics(bean.noError() ? bean.getData() : null);
			}

			@Override
			public void onError(VolleyError error) {
				if (isAdded() && followTopics.isEmpty()) {
					showFollowTopics(null);
				}
			}
		};
		Type type = new TypeToken<DataBean<ArrayList<FllowTopic>>>() {
		}.getType();
		HttpClient.request(FOLLOW_TOPIC_URL, type, tag, params, callback);
	}

	private void showFollowTopics(List<FllowTopic> topics) {
		followTopics.clear();
		if (topics != null && !topics.isEmpty()) {
			followTopics.addAll(topics);
		} else {
			followTopics.add(null);
		}
		fillContainer(followContainer, followAdapter);
	}

	/**
	 * 滚到底部时加载下一页
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!loading && hasMore && !loadMoreFailed && !posts.isEmpty() && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadData(false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			loadMoreFailed = false;
		}
	}

	private boolean isAtTop() {
		return listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	/**
	 * 列表在顶部时下拉超过 topic_pull_distance 松手刷新
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pullStartY = isAtTop() ? event.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (pullStartY < 0 && isAtTop()) {
					pullStartY = event.getY();
				}
				if (pullStartY >= 0 && !loading) {
					float pulled = event.getY() - pullStartY;
					if (pulled > 0) {
						refreshText.setText(pulled >= pullDistance ? R.string.topic_release_refresh : R.string.topic_pull_refresh);
						refreshText.setVisibility(View.VISIBLE);
					} else {
						refreshText.setVisibility(View.GONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pullStartY >= 0 && !loading) {
					if (event.getY() - pullStartY >= pullDistance) {
						loadData(true);
					} else {
						refreshText.setVisibility(View.GONE);
					}
				}
				pullStartY = -1;
				break;
			default:
				break;
		}
		return false;
	}

	/**
	 * 切到本页且关注的话题有变化时刷新（TopicFragment）
	 */
	@Override
	public void refresh() {
		reloadData();
	}

	public void reloadData() {
		if (rootView == null || loading) {
			return;
		}
		if (listView != null) {
			listView.setSelection(0);
		}
		loadData(true);
	}

	/**
	 * type 1：关注了帖子作者（parameter1 关注状态，parameter2 作者 uid）；
	 * type 3：从帖子详情返回，带回点赞数 zan 和评论数 comment
	 */
	public void onEventMainThread(Bundle bundle) {
		if (bundle == null || postAdapter == null) {
			return;
		}
		int type = bundle.getInt("type", 0);
		if (type == 1) {
			String status = bundle.getString("parameter1");
			String toUid = bundle.getString("parameter2");
			if (TextUtils.isEmpty(toUid)) {
				return;
			}
			for (PostItemBean post : posts) {
				if (post != null && TextUtils.equals(toUid, post.getUid())) {
					post.setStatus(status);
				}
			}
			postAdapter.notifyDataSetChanged();
		} else if (type == 3 && getUserVisibleHint()) {
			postAdapter.updateCurrentPost(NumberUtils.parseInt(bundle.getString("zan"), 0),
					NumberUtils.parseInt(bundle.getString("comment"), 0), bundle.getBoolean("delete"));
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		HttpClient.cancelByTag(tag);
		super.onDestroy();
	}
}
