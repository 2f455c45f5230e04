/*
 * Shows one question post and its answers in a pull-to-refresh list: a list header holds the
 * author, rank, title, text and images, and the rows below are comments held in commentList, which
 * the lazily built CommentAdapter shares. onCreate reads the comment id and a scroll flag from the
 * intent, builds the views, then calls loadComments(true). Each reply binds the header, drops
 * comments by filtered users and merges the rest into commentList. insertIndex records where a
 * newly posted answer belongs. Pull-down resets the page and insertIndex, pull-up asks for the
 * next page, and a share action's changeView rebuilds the whole screen through reloadPage.
 */
package com.app.micaihu.view.home.questions.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseActivity;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.analytics.MiscConstants;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.comment.NormalComment;
import com.app.micaihu.bean.comment.PariseBean;
import com.app.micaihu.bean.speak.IAttUser;
import com.app.micaihu.bean.topic.PostDetailEntity;
import com.app.micaihu.custom.view.AttentionView;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.custom.view.MyGridView;
import com.app.micaihu.listener.ImageAspectListener;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.listener.ShareCallback;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.Analytics;
import com.app.micaihu.utils.CommentEditManager;
import com.app.micaihu.utils.DialogManager;
import com.app.micaihu.utils.GlideImageLoader;
import com.app.micaihu.utils.LaudManager;
import com.app.micaihu.utils.RefreshUtil;
import com.app.micaihu.utils.ShareHelper2;
import com.app.micaihu.view.army.activity.ArmyDetailActivity;
import com.app.micaihu.view.army.activity.ArmyMedalListActivity;
import com.app.micaihu.view.comment.CommentCallback;
import com.app.micaihu.view.comment.adapter.CommentAdapter;
import com.app.micaihu.view.main.topic.adapter.TopicImageAdapter;
import com.app.micaihu.view.newsdetail.CommentPariseActivity;
import com.app.micaihu.view.newsdetail.ImageShowActivity;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.app.utils.common.image.ImageLoader;
import com.app.utils.common.NumberUtils;
import com.app.utils.common.ToastUtil;
import com.app.utils.statusbar.StatusBarUtils;
import com.app.utils.pulltorefresh.PullToRefreshListView;
import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.util.view.expression.view.BiaoQinTextView;
import com.app.widget.LoadView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionDetailActivity extends BaseActivity implements ShareHelper2.ActionListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, CommentAdapter.OnCommentActionListener {
	public final static String COMMENT_SUM = "COMMENT_SUM";
	public final static String PARISE_SUM = "PARISE_SUM";
	public final static String DELETE_CODE = "delete_code";
	//- 下拉刷新
	private PullToRefreshListView listView;
	private LoadView loadView;
	//头部
	private View headerView;
	private CustomImageView headPicView;
	private TextView nickNameView;
	private TextView publishTimeView;
	private TextView armyGroupView;
	private TextView titleView;
	private BiaoQinTextView contentView;
	private FrameLayout imageContainer;
	private MyGridView imageGrid;
	private TextView longPicTipView;
	private CustomImageView bigThumbView;
	private CustomImageView rankView;
	private TextView rankNameView;
	private AttentionView attentionView;
	private ImageView honourView;
	//- 参数
	private String commentId;
	//- 列表公共
	protected List<NormalComment> commentList;
	/**
	 * Created at most once per page build, in loadComments or after posting, and bound to
	 * commentList itself, so adding to that list and calling notifyDataSetChanged is enough to
	 * show new rows; reloadPage sets it back to null.
	 */
	protected BaseListAdapter<NormalComment> commentAdapter;
	private PostDetailEntity postDetail;
	private List<PariseBean> praiseList;
    //- 其他
	private List<String> imageUrls;
	/**
	 * Only filled when a delete succeeds, with "delete" set to true.
	 */
	private Bundle resultBundle;  //删除结果
	private ImageView functionView;
	private CommentCallback commentListener;
	private ShareHelper2 shareHelper;
	//- 常量定义
	public final int STATE_ERROR = 0;
	public final int STATE_FAIL = 1;
	public final int STATE_LOADING = 2;
	public final int STATE_SUCCESS = 3;
	public final int STATE_EMPTY = 4;
	//标识普通列表是否为空(默认是空)
	private boolean isNormalListEmpty = true;
	private int imageIndex = 0;
	/**
	 * Index in commentList where a new answer is inserted. Zero means the first page has not been
	 * laid out yet: with 3 hot comments it becomes 3+2=5, and with none it becomes 1.
	 */
	private int insertIndex;//0表示未初始化

	/**
	 * Sent as the "page" parameter; pull-down sets it to 1 and pull-up increments it before
	 * loading.
	 */
	protected int pageIndex = 1;
	/**
	 * Read from the "seeComment" extra and used once, after the first refresh that yields
	 * comments, then cleared.
	 */
	private boolean scrollToComment = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		useBaseLayout = false;
		// The flag and the intent extras are set before super.onCreate. If "parameter1" is
		// missing, commentId stays null and is sent that way.
		Intent startIntent = getIntent();
		if (startIntent != null) {
			commentId = startIntent.getStringExtra("parameter1");
			scrollToComment = startIntent.getBooleanExtra("seeComment", false);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_detail_activity);
		StatusBarUtils.addColorViewForBar(this,R.color.common_bg_color_2,R.color.common_bg_color_10);
		StatusBarUtils.setDarkStatusIcon(this,true);
		// initViews has to run before loadComments, because the request callbacks write to
		// listView, loadView and the header views it assigns.
		initViews();
		loadComments(true);
	}
	/**
	 * 初始化头部
	 */
	private void initHeaderView() {
		// Inflated with no parent and added as a ListView header at the end of this method, so the
		// post scrolls together with its answers.
		headerView = getLayoutInflater().inflate(R.layout.question_item_detail_header, null);
		headPicView = headerView.findViewById(R.id.civ_headpic);
		headerView.findViewById(R.id.llComment).setOnClickListener(this);
		armyGroupView = headerView.findViewById(R.id.tvArmyGroupInfo);
		nickNameView = headerView.findViewById(R.id.tv_nickname);
		publishTimeView = headerView.findViewById(R.id.tv_publishtime);
		imageGrid = headerView.findViewById(R.id.gridview);
		titleView = headerView.findViewById(R.id.tv_title);
		imageGrid.setOnItemClickListener(this);
		contentView = headerView.findViewById(R.id.tv_postcontent);
		// The post text is always shown in full: the line limit is lifted and the "all content"
		// expander is hidden.
		contentView.setMaxLines(Integer.MAX_VALUE);
		TextView allContentView = headerView.findViewById(R.id.tv_allcontent);
		allContentView.setVisibility(View.GONE);
		imageContainer = headerView.findViewById(R.id.fl_imagecontainer);
		bigThumbView = headerView.findViewById(R.id.civ_big_thumb);
		rankView = headerView.findViewById(R.id.civ_rank);
		rankNameView = headerView.findViewById(R.id.tv_rank_name);
		attentionView = headerView.findViewById(R.id.tv_attention);
		honourView = headerView.findViewById(R.id.ivHonourPic);
		headPicView.setOnClickListener(this);
		nickNameView.setOnClickListener(this);
		bigThumbView.setOnClickListener(this);
		listView.getRefreshableView().addHeaderView(headerView);

		// Looked up on the activity layout rather than the header. It stays hidden until
		// bindImages reports a single long image.
		longPicTipView = this.findViewById(R.id.tv_num);
		longPicTipView.setVisibility(View.GONE);
	}
	/**
	 * 初始化控件
	 */
	private void initViews() {
		setHeadFunctionIcon(R.drawable.detail_menu_black_selector);
		functionView = findViewById(R.id.page_head_function);
		if (functionView!=null) {
			functionView.setOnClickListener(this);
		}
		findViewById(R.id.page_head_back).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.page_head_back)).setImageResource(R.drawable.common_back_selector);
		// listView must be assigned before initHeaderView runs, because the header is added to its
		// inner ListView.
		listView = findViewById(R.id.prlv_listview);
		loadView = findViewById(R.id.ld_loadview);
		TextView nodataTip = findViewById(R.id.tv_notify);
		nodataTip.setVisibility(View.GONE);
		loadView.setErrorPageClickListener(this);

		// loadView is set as the list's empty view, so its loading, error and empty pages appear
		// only while the adapter has no rows. A click on its error page reaches onClick as
		// error_page and reloads.
		RefreshUtil.setupRefresh(listView);
		listView.setEmptyView(loadView);
		listView.setOnRefreshListener(this);
		initBottomBar();
		initHeaderView();
	}

	/**
	 * 加载问答帖子评论列表
	 */
	private void loadComments(final boolean isRefresh) {
		// When logged out, uid is sent as an empty string. The page number is sent as a decimal
		// string.
		Map<String,String> paramsMap = new HashMap<String, String>();
		paramsMap.put("commentId", commentId);
		if (UserManager.getInstance().isLogin()) {
			paramsMap.put("uid", UserManager.getInstance().getUserInfo().getUid());
		} else {
			paramsMap.put("uid", "");
		}
		paramsMap.put("page", pageIndex + "");
		RequestCallback<DataBean<PostDetailEntity>> requestCallBack = new RequestCallback<DataBean<PostDetailEntity>>() {
			@Override
			public void onError(VolleyError error) {
				updateLoadState(STATE_ERROR, AppApplication.getInstance().getString(R.string.neterror_click));
			}

			@Override
			public void onStart() {
				super.onStart();
				updateLoadState(STATE_LOADING, null);
			}

			@Override
			public void onSuccess(DataBean<PostDetailEntity> dataInfo) {
				// The server answered but reported an error; its message is shown on the error
				// page if the list is empty.
				if (!dataInfo.noError()) {
					//处理失败
					updateLoadState(STATE_FAIL, dataInfo.getMsg());
					return;
				}
				postDetail = dataInfo.getData();
				if (postDetail != null) {
					// The header is bound before any filtering, so the post shows even when no
					// comments survive.
					bindPostDetail(postDetail);
					/**屏蔽用户ID*/
					if (postDetail.getHotCmtList()!=null&&postDetail.getHotCmtList().size()>0){
						for (int i = 0; i < postDetail.getHotCmtList().size(); i++) {
							if (LaudManager.getInstance().isFilteredUser(postDetail.getHotCmtList().get(i).getUid())) {
								postDetail.getHotCmtList().remove(postDetail.getHotCmtList().get(i));
								i--;
							}
						}
					}

					if (postDetail.getNormalList()!=null&&postDetail.getNormalList().size()>0){
						for (int i = 0; i < postDetail.getNormalList().size(); i++) {
							if (LaudManager.getInstance().isFilteredUser(postDetail.getNormalList().get(i).getUid())) {
								postDetail.getNormalList().remove(postDetail.getNormalList().get(i));
								i--;
							}
						}
					}

					// True when at least one hot or normal comment is left after filtering.
					if ((postDetail.getHotCmtList()!=null&&postDetail.getHotCmtList().size()>0) ||
							(postDetail.getNormalList()!=null&&postDetail.getNormalList().size()>0)) {
						if (commentList==null) {
							commentList = new ArrayList<NormalComment>();
						}
						if (commentAdapter==null) {
							commentAdapter = new CommentAdapter(commentList, currentActivity,false);
							((CommentAdapter) commentAdapter).setOnCommentActionListener(QuestionDetailActivity.this);
							listView.setAdapter(commentAdapter);
						}
						List<NormalComment> itemList = new ArrayList<NormalComment>();
						// The first page after a refresh uses getAllQuestionList and fixes
						// insertIndex and the adapter's hotCount. Later pages append only
						// getNormalList, so hot comments are not repeated.
						if (insertIndex == 0) {
							//增加热门评论以及所有评论的标识
							if (postDetail.getHotCmtList()!=null&&postDetail.getHotCmtList().size()>0) {
								//有热门评论
								insertIndex = postDetail.getHotCmtList().size()+2;
								((CommentAdapter)commentAdapter).hotCount = postDetail.getHotCmtList().size();
							}else{
								insertIndex = 1;
							}
							itemList = postDetail.getAllQuestionList();
						}else{
							itemList = postDetail.getNormalList();
						}
						// Left unchanged when the normal list is null, so an earlier page's value
						// carries over.
						if (postDetail.getNormalList()!=null) {
							if (postDetail.getNormalList().size()<=0) {
								isNormalListEmpty = true;
							}else{
								isNormalListEmpty = false;
							}
						}
						// A refresh replaces the old rows; a load-more appends to them.
						if (isRefresh) {
							commentList.clear();
						}
						commentList.addAll(itemList);

						if(commentAdapter==null){
							commentAdapter = new CommentAdapter(commentList, currentActivity,false);
							((CommentAdapter) commentAdapter).setOnCommentActionListener(QuestionDetailActivity.this);
							listView.setAdapter(commentAdapter);
						}else {
							commentAdapter.notifyDataSetChanged();
						}
						updateLoadState(STATE_SUCCESS, null);

						// The scroll happens only on a refresh that produced rows. The flag is
						// then cleared, so later refreshes keep the user's position.
						if (isRefresh && scrollToComment) {
							scrollListToTop();
							scrollToComment = false; //重置
						}
					}else{
						// No comments after filtering. On a refresh with no adapter yet, a single
						// null entry is added as the list's only row, and onCommentAdded later
						// detects and replaces it.
						if (isRefresh) {
							if (commentList==null) {
								commentList = new ArrayList<NormalComment>();
							}
							//显示发起第一个问答(占位)
							if (commentAdapter == null) {
								if (commentList.size()==0) {
									commentList.add(null);
								}
								commentAdapter = new CommentAdapter(commentList, currentActivity,false);
								((CommentAdapter) commentAdapter).setOnCommentActionListener(QuestionDetailActivity.this);
								listView.setAdapter(commentAdapter);
							} else {
								commentAdapter.notifyDataSetChanged();
							}
						}
						if (commentList!=null&&commentList.size()>0) {
							// A non-empty list (including the null placeholder) counts as success
							// with the "no more comments" message.
							updateLoadState(STATE_SUCCESS, getResources().getString(R.string.nomore_comment));
						}
					}
				}else{
					//网络数据为空
					updateLoadState(STATE_ERROR, AppApplication.getInstance().getString(R.string.neterror_click));
				}
			}
		};
		// The anonymous TypeToken subclass keeps the full generic type DataBean<PostDetailEntity>,
		// so Gson can parse the reply into it.
		requestDataWithParams("http://api.questions.example/topic/firstCmtDetail", new TypeToken<DataBean<PostDetailEntity>>() {}.getType(), paramsMap, requestCallBack);
	}

	/**
	 * 打开评论编辑框
	 */
	private void openCommentEditor() {
		// The editor needs the loaded post, so nothing happens until the first successful load.
		if (postDetail == null) {
			return;
		}
		// Built once and reused for every reply dialog; reloadPage clears it so it is built again
		// against the new views.
		if (commentListener == null) {
			commentListener = new CommentCallback() {
				@Override
				public void onCommentAdded(NormalComment comment) {
					Analytics.onEvent("answercontent_publishsucces","问答详情页发表成功");
					if (comment != null) {
						if (commentList!=null) {
							// The single-null placeholder is replaced by a "newest" title row, and
							// insertIndex becomes 1 so the new answer lands right below that
							// title.
							if (commentList.size()==1&&commentList.get(0)==null) {
								//移除占位图,新增真实数据
								commentList.clear();
								NormalComment normalComment = new NormalComment();
								normalComment.setCommentTitle(AppApplication.getInstance().getString(R.string.speak_title_new));
								commentList.add(normalComment);
								insertIndex = 1;
							}
							// This runs when hot comments exist but no normal ones (insertIndex >
							// 1). A "newest" title row is appended once, and the flag then blocks
							// a second one.
							if (commentList.size() > 0 && isNormalListEmpty && insertIndex > 1) {
								//增加"最新"
								NormalComment normalComment = new NormalComment();
								normalComment.setCommentTitle(AppApplication.getInstance().getString(R.string.speak_title_new));
								commentList.add(normalComment);
								isNormalListEmpty = false;
							}

							// If insertIndex is larger than the list size, List.add throws
							// IndexOutOfBoundsException. It is caught and printed, and the answer
							// is not added.
							try {
								commentList.add(insertIndex, comment);
							}catch (Exception e){
								e.printStackTrace();
							}

							if (commentAdapter == null) {
								commentAdapter = new CommentAdapter(commentList, currentActivity, false);
								((CommentAdapter) commentAdapter).setOnCommentActionListener(QuestionDetailActivity.this);
								if (listView!=null)
									listView.setAdapter(commentAdapter);
							} else {
								commentAdapter.notifyDataSetChanged();
							}
						}
					}
				}

				@Override
				public void onError(VolleyError error) {
				}

				@Override
				public void onFinish() {
					Analytics.onEvent("answercontent_publish","问答详情页发表");
				}
			};
		}
		CommentEditManager.getInstance().showReplyDialog(currentActivity, simpleName, "0",postDetail,commentListener,false,true);
	}

	/**
	 * The whole bottom frame is clickable and routes through onClick as fl_common_bottom to the
	 * reply editor.
	 */
	private void initBottomBar() {
		FrameLayout bottomFrameLayout = this.findViewById(R.id.fl_common_bottom);
		if (bottomFrameLayout != null) {
			View bottomContainer = getLayoutInflater().inflate(R.layout.layout_postsend_bottom, null);
			TextView commentView = bottomContainer.findViewById(R.id.tv_imagecomment);
			commentView.setText("写回答提升军衔");
			bottomFrameLayout.addView(bottomContainer);
			bottomFrameLayout.setOnClickListener(this);
		}
	}
	/**
	 * 绑定资讯详细内容
	 */
	private void bindPostDetail(final PostDetailEntity detail) {
		//头部显示
		ImageLoader.getInstance().loadImage(headPicView, detail.getHeadPic());
		nickNameView.setText(detail.getNickName());
		publishTimeView.setText(detail.getPublishTime());
		//显示军衔
		ImageLoader.getInstance().loadImage(rankView,detail.getRankIcon());
		armyGroupView.setText(detail.getArmyGroupInfo());
		GlideImageLoader.loadBitmap(detail.getHonourPic(),honourView);
		// The medal list opens only when the post has an author uid.
		honourView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!StringUtils.isEmpty(detail.getUid())) {
					Intent intent = new Intent(QuestionDetailActivity.this, ArmyMedalListActivity.class);
					intent.putExtra(MiscConstants.ExtraKeys.toUidKey, detail.getUid());
					ActivityUtils.startActivity(intent);
				}
			}
		});
		// The army page needs both the author uid and the group id; if either is empty the click
		// is ignored.
		armyGroupView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转军团详情页
				if (StringUtils.isEmpty(detail.getUid())) return;
				if (StringUtils.isEmpty(detail.getGid())) return;
				Intent intent = new Intent(QuestionDetailActivity.this, ArmyDetailActivity.class);
				intent.putExtra(MiscConstants.ExtraKeys.toUidKey, detail.getUid());
				intent.putExtra(MiscConstants.ExtraKeys.idKey, detail.getGid());
				ActivityUtils.startActivity(intent);
			}
		});
		GlideImageLoader.loadBitmap(detail.getRankIcon(),rankView);
		rankNameView.setText(detail.getRankName());
		//关注状态
		attentionView.setTag(detail);
		attentionView.setSucessListener(attentionListener);
		if (TextUtils.isEmpty(detail.getTitle())) {
			titleView.setVisibility(View.GONE);
		}else{
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(detail.getTitle());
		}
		if (TextUtils.isEmpty(detail.getContent())) {
			contentView.setVisibility(View.GONE);
		}else{
			contentView.setVisibility(View.VISIBLE);
			contentView.setPicText(detail.getContent());
		}
		//图片帖 – 显示图片
		imageUrls = detail.getImgList();
		bindImages();
	}

	/**
	 * One image shows as a large thumbnail, more than one fills the grid, and none hides the image
	 * container.
	 */
	private void bindImages() {
		if (imageUrls!=null&&imageUrls.size()>0) {
			imageContainer.setVisibility(View.VISIBLE);
			if (imageUrls.size()==1) {
				bigThumbView.setVisibility(View.VISIBLE);
				imageGrid.setVisibility(View.GONE);
                // 借助回调处理长图
                ImageAspectListener aspectListener = new ImageAspectListener(bigThumbView);
                // ImageAspectListener reports after loading whether the single image counts as
                // long, and the long-picture tip is shown or hidden to match.
                aspectListener.setCallback(new ImageAspectListener.AspectCallback() {
                    @Override
                    public void onAspectResolved(CustomImageView view, boolean isLongImage) {
                        if (isLongImage && longPicTipView != null) {
                            longPicTipView.setVisibility(View.VISIBLE);
                            longPicTipView.setText(AppApplication.getInstance().getString(R.string.longpic));
                        }else {
                            longPicTipView.setVisibility(View.GONE);
                        }
                    }
                });
                ImageLoader.getInstance().loadImageWithListener(bigThumbView,imageUrls.get(0), aspectListener);
			}else{
				bigThumbView.setVisibility(View.GONE);
				imageGrid.setVisibility(View.VISIBLE);
				TopicImageAdapter imageAdapter = new TopicImageAdapter(imageUrls,this,30.0F);
				imageGrid.setAdapter(imageAdapter);
			}
		}else{
			imageContainer.setVisibility(View.GONE);
		}
	}
	/**
	 * 分享
	 */
	private void openShareDialog() {
		// Sharing needs the loaded post. Its article id is copied from its comment id before the
		// data is handed to the share helper.
		if (postDetail == null) {
			return;
		}
		if (shareHelper == null) {
			shareHelper = new ShareHelper2(this);
		}
		postDetail.setArticleId(postDetail.getICommentId());
		postDetail.setShareType("4");
		// The share data type is "4" when the logged-in user wrote the post and "3" otherwise.
		if (UserManager.getInstance().isLogin()&&TextUtils.equals(UserManager.getInstance().getUserInfo().getUid(), postDetail.getUid())) {
			shareHelper.setShareData(postDetail, "4");
		}else{
			shareHelper.setShareData(postDetail, "3");
		}
		shareHelper.setShareCallback(new ShareCallback() {
			@Override
			public void handleStart(ArrayList<Object> params) {

			}

			@Override
			public void changeView(ArrayList<Object> params) {
				// The dialog is closed before the screen is rebuilt. A list of "1" and false is
				// then posted on EventBus.
				shareHelper.dismiss();
				reloadPage();
				ArrayList<Object> paramsList = new ArrayList<Object>();
				paramsList.add("1");
				paramsList.add(false);
				EventBus.getDefault().post(paramsList);
			}

			@Override
			public void handleSuccess(ArrayList<Object> params) {

			}

			@Override
			public void handleFail(ArrayList<Object> params) {

			}
		});
		shareHelper.show(this);
	}

	/**
	 * Opens the full-screen viewer at imageIndex. The big-thumbnail click sets that to 0 first.
	 */
	private void openImageViewer() {
		Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putStringArrayListExtra("parameter1",(ArrayList<String>) imageUrls);
		intent.putExtra("parameter2", imageIndex);
		intent.setClass(this, ImageShowActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		this.overridePendingTransition(R.anim.base_alpha_in, R.anim.base_slide_remain);
	}

	/**
	 * After a successful follow change, posts a Bundle with type 1, the attention type and the
	 * target uid on EventBus.
	 */
	private AttentionView.SuccessListener attentionListener = new AttentionView.SuccessListener() {
		@Override
		public void onSuccess(IAttUser userInfo) {
			if (userInfo !=null) {
				Bundle bu = new Bundle();
				bu.putInt("type", 1);
				bu.putString("parameter1", userInfo.getIAttType());
				bu.putString("parameter2", userInfo.getIToUid());
				EventBus.getDefault().post(bu);
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Routes every click listener set by this activity: the error page reloads, the head
		// function button shares, the comment areas open the editor, and the avatar or nickname
		// opens the author's home page.
		switch (v.getId()) {
		case R.id.error_page:
			loadComments(true);
			break;
		case R.id.page_head_function:
			openShareDialog();
			break;
		case R.id.parise_layout:
			// The praise list opens only when the intent supplied a comment id.
			if(!TextUtils.isEmpty(commentId)){
				Intent intent = new Intent(this, CommentPariseActivity.class);
				intent.putExtra("parameter1","0");
				intent.putExtra("parameter2",commentId);
				startActivity(intent);
			}
			break;
		case R.id.llComment:
		case R.id.fl_common_bottom:
			Analytics.onEvent("answercontent_review","问答详情页评论");
			openCommentEditor();
			break;
		case R.id.civ_headpic:
		case R.id.tv_nickname: //跳转到个人主页
			if (postDetail!=null) {
				MyHomepageDynamicActivity.start(this,postDetail.getUid());
			}
			break;
		case R.id.civ_big_thumb: //大图查看
			imageIndex = 0;
			openImageViewer();
			break;
		default:
			break;
		}
	}

	/**
	 * loadView pages are changed only while commentList is null or empty, so a load-more failure
	 * keeps the rows on screen. Success closes the refresh spinner after 500 ms; error and fail
	 * close it at once; loading leaves it open.
	 */
	protected void updateLoadState(final int state, final String msg) {
		switch (state) {
		case STATE_SUCCESS:
			if (commentList==null||commentList.size()==0) {
				loadView.showEmpty();
			}
			if (listView!=null) {
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                },500);
			}
			break;
		case STATE_ERROR:
			if (commentList==null||commentList.size()==0) {
				loadView.showError(msg);
			}
			if (listView!=null) {
				listView.onRefreshComplete();
			}
			break;
		case STATE_FAIL:
			if (commentList==null||commentList.size()==0) {
				loadView.showError(msg);
			}
			if (listView!=null) {
				listView.onRefreshComplete();
			}
			break;
		case STATE_LOADING:
			if (commentList==null||commentList.size()==0) {
				loadView.showLoading(msg);
			}
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting insertIndex makes the next successful load work out the insert position again
		// from the hot list.
		pageIndex = 1;
        insertIndex=0;
		loadComments(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Asks for the next page; loadComments(false) appends rows instead of clearing them.
		pageIndex++;
		loadComments(false);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 展示图片浏览界面
		if(imageUrls!=null&&imageUrls.size()-1>=position){
			Intent intent = new Intent(this, ImageShowActivity.class);
            intent.putStringArrayListExtra("parameter1",(ArrayList<String>) imageUrls);
            intent.putExtra("parameter2",position);
			intent.setClass(this, ImageShowActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			this.overridePendingTransition(R.anim.base_alpha_in, R.anim.base_slide_remain);
		}
	}
	/**
	 * Positions count the header rows added to the ListView. If the list has been scrolled, it
	 * jumps to the top; otherwise it selects position 2.
	 */
	private void scrollListToTop() {
		if (listView != null) {
			int visiblePosition = listView.getRefreshableView().getFirstVisiblePosition();
			if (visiblePosition > 0) {
				listView.getRefreshableView().setSelection(0);
			} else {
				listView.getRefreshableView().setSelection(2);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share SDK gets the result only when data is present, and any exception it throws is
		// printed and ignored.
		if (data!=null) {
			try {
				UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returning from a comment detail with "parameter1" true adds one to the selected
		// comment's praise count, which is stored as a string: "12" becomes "13", and text that
		// cannot be parsed counts as 0 and becomes "1".
		if (requestCode == CommentAdapter.REQUEST_DETAIL && resultCode == RESULT_OK && data!=null) {
			if (commentAdapter!=null) {
				NormalComment headCmt = ((CommentAdapter)commentAdapter).getSelectedComment();
				if (headCmt != null) {
					boolean like = data.getBooleanExtra("parameter1", false);
					if (like) {
						//点赞
						headCmt.setPraiseNum(NumberUtils.parseInt(headCmt.getPraiseNum(), 0)+1+"");
					}
				}
				commentAdapter.notifyDataSetChanged();
			}
		}
	}




	/**
	 * Asks to confirm deleting the post. onFinish shows a loading dialog. On success the dialog is
	 * dismissed, a toast is shown, resultBundle records the delete, "questionDel" is posted as
	 * true on LiveEventBus, and the screen closes through onBackPressed.
	 */
	@Override
	public void onDeleteComment() {
		// 评论删除的回调
		CommentCallback deleteCommentListener = new CommentCallback() {
			@Override
			public void onCommentAdded(NormalComment comment) {
				DialogManager.getInstance().dismissLoading();
				ToastUtil.showToast(AppApplication.getInstance().getString(R.string.common_delete_suc));
				if (resultBundle == null) {
					resultBundle = new Bundle();
				}
				resultBundle.putBoolean("delete", true);
                LiveEventBus.get("questionDel").post(true);
				onBackPressed();
			}

			@Override
			public void onError(VolleyError error) {
				DialogManager.getInstance().dismissLoading();
				ToastUtil.showToast(AppApplication.getInstance().getString(R.string.common_delete_failure));
			}

			@Override
			public void onFinish() {
				DialogManager.getInstance().showLoading(currentActivity,AppApplication.getInstance().getString(R.string.common_deleteing));
			}
		};
		CommentEditManager.getInstance().showDeleteConfirm(this,postDetail, deleteCommentListener,true);
	}

	@Override
	public void onEmptyAction() {

	}

	@Override
	public void onCommentDecrease() {

	}
	/**
	 * Rebuilds the screen from scratch: cached helpers and views are dropped and insertIndex is
	 * reset, then the activity_postdetail layout is set, insets are applied again on its
	 * container, the views are bound again, and a refresh runs. commentList is kept until that
	 * refresh clears it on success.
	 */
	public void reloadPage() {
		shareHelper = null;
		commentListener = null;
		listView = null;
		commentAdapter = null;
		loadView = null;
		insertIndex = 0;
		setContentView(R.layout.activity_postdetail);
		StatusBarUtils.addColorViewForBar(this,R.color.common_bg_color_2,R.color.common_bg_color_10);
		ViewCompat.requestApplyInsets(this.findViewById(R.id.container));
		StatusBarUtils.setDarkStatusIcon(this,true);
		initViews();
		loadComments(true);
	}

}
