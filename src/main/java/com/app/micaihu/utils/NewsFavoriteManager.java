/*
 * Keeps the user's saved news in the local news_save table and mirrors changes to the server when
 * it can. Removal deletes the local row first and then, only for a logged-in user, sends a delete
 * request whose reply is ignored. Adding works the other way round: the request goes out first,
 * and the returned NewsEntity is written locally only when the server reply has no error.
 * loadFavorites pages rows back out newest first, isFavorite checks a single id, and syncFavorites
 * pushes every locally stored id to the server in one request. Database and network access go
 * through the shared AppDatabase and HttpClient.
 */
package com.app.micaihu.utils;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.database.AppDatabase;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.net.EncodedParamMap;
import com.app.micaihu.user.UserManager;
import com.google.gson.reflect.TypeToken;
import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsFavoriteManager {

	private static NewsFavoriteManager sInstance;
	
	private NewsFavoriteManager(){
		
	}
	
	/**
	 * Creates the single instance lazily on the first call; later calls return the same object.
	 */
	public static NewsFavoriteManager getInstance(){
		if(sInstance==null){
			sInstance=new NewsFavoriteManager();
		}
		return sInstance;
	}
	/**
	 * 获取已收藏的项
	 */
	private String getSavedNewsIds() {
		List<String> list =  AppDatabase.getInstance().
				queryIds("select * from news_save");
		// Stays null when the table has no rows, which callers test with TextUtils.isEmpty.
		// Otherwise each id is followed by a comma, so ids a and b give "a,b,".
		String ids = null;
		if (list != null && list.size() > 0) {
			ids = "";
			for (int i = 0; i < list.size(); i++) {
				ids += list.get(i)+",";
			}
		}
		return ids;
	}
	
	public boolean removeFavorite(String newsId){
		if(TextUtils.isEmpty(newsId)){
			return false;
		}
		// The id is quoted with sqlEscapeString before it is spliced into the statement. The local
		// row is removed whether or not the user is logged in.
		String condi="delete from news_save where _id="+DatabaseUtils.sqlEscapeString(newsId);
		AppDatabase.getInstance().execTransaction(condi);
		//取消收藏 服务器同步
		if(UserManager.getInstance().isLogin()){
			EncodedParamMap params=new EncodedParamMap();
			params.putEncoded("uid", UserManager.getInstance().getUserInfo().getUid());
			params.putEncoded("ids", newsId);
			HttpClient.addCommonParams(params);
			Type type=new TypeToken<DataBean>() {
			}.getType();
			// Both callbacks are empty, so the outcome of the server delete has no effect and the
			// method still returns true.
			RequestCallback<DataBean> httpCallback=new RequestCallback<DataBean>() {

				@Override
				public void onSuccess(DataBean result) {
				}

				@Override
				public void onError(VolleyError error) {
					
				}
			};
			HttpClient.request("http://server.example/my/delFavorites", type,null,
					params,httpCallback);
			
		}
		return true;
	}
	
	/**
	 * 从本地db加载
	 */
	public List<NewsEntity> loadFavorites(int offset, int num) {
		// The limit clause is built as "offset,num", so offset 20 and num 10 return rows 21 to 30,
		// ordered by saveTime with the newest first.
		List<Map<String, String>> list = AppDatabase.getInstance().queryRows(null, null, "saveTime desc", 
				AppDatabase.getInstance().getNewsSaveTableName(), "" + offset + "," + num);
		List<NewsEntity> listData = null;
		if (list != null && !list.isEmpty()) {
			int size = list.size();
			listData = new ArrayList<NewsEntity>();
			
			for (int i = 0; i < size; i++) {
				NewsEntity item = new NewsEntity();

				item.setArticleId(list.get(i).get("_id"));

				item.setArticleAttr(list.get(i).get("articleAttr"));

				item.setArticleMark(list.get(i).get("articleMark"));

				item.setArticleTime(list.get(i).get("articleTime"));

				item.setArticleTitle(list.get(i).get("articleTitle"));

				item.setArticleType(list.get(i).get("articleType"));

				item.setCategoryId(list.get(i).get("categoryId"));

				item.setCommentNum(list.get(i).get("commentNum"));

				item.setPicNum(list.get(i).get("picNum"));

				item.setUiType(list.get(i).get("uiType"));

				item.setPraiseNum(list.get(i).get("praiseNum"));

				// Thumbnails are stored as one string joined by "~", so "a.jpg~b.jpg" becomes a
				// two-element array. An empty value leaves the thumb unset.
				String articleThumb = list.get(i).get("articleThumb");
				if (!TextUtils.isEmpty(articleThumb)) {
					item.setArticleThumb(articleThumb.split("~"));
				}
				
				listData.add(item);
			}

			if (listData.isEmpty()) {
				listData = null;
			}
		}
		// Returns null rather than an empty list when no rows match.
		return listData;
	}
	
	/**
	 * 是否已经收藏了改新闻。
	 */
	public boolean isFavorite(String newsId){
		String sql="select _id from news_save where _id="+DatabaseUtils.sqlEscapeString(newsId);
		return AppDatabase.getInstance().exists(sql);
	}
	/**
	 * 添加收藏到本地和服务端
	 */
	public boolean addFavorite(final String id){	
		
		if(TextUtils.isEmpty(id)){
			return false;
		}
		
		// For a logged-out user the uid is sent as an empty string, so adding still goes through
		// the server.
		EncodedParamMap params=new EncodedParamMap();
		if(UserManager.getInstance().isLogin()){
			params.putEncoded("uid", UserManager.getInstance().getUserInfo().getUid());
		}else{
			params.putEncoded("uid", "");
		}
		params.put("ids", id);
		HttpClient.addCommonParams(params);
		Type type=new TypeToken<DataBean<NewsEntity>>() {
		}.getType();
		RequestCallback<DataBean<NewsEntity>> httpCallback=new RequestCallback<DataBean<NewsEntity>>() {

			@Override
			public void onSuccess(DataBean<NewsEntity> result) {
				// The local copy comes only from the entity the server returns. It is stamped with
				// the current time in milliseconds, which loadFavorites sorts by.
				if(result.noError()){   
					String saveTime = System.currentTimeMillis() + "";
					AppDatabase.getInstance().saveNews(
							result.getData(), "news_save", saveTime);
				}
			}

			@Override
			public void onError(VolleyError error) {
				
			}
		};
		HttpClient.request("http://server.example/my/addFavorite", type,null,
				params,httpCallback);
			

		// Returns true as soon as the request is issued; the result does not show whether the save
		// succeeded.
		return true;
	}

	/**
	 * Sends the comma-joined list from getSavedNewsIds to the add endpoint. Nothing is sent when
	 * there are no saved ids or no logged-in user, and the null callback leaves the reply
	 * unhandled.
	 */
	public void syncFavorites(){
		String idList = getSavedNewsIds();
		if(TextUtils.isEmpty(idList)){
			//没有收藏夹同步
			return ;
		}
		if(!UserManager.getInstance().isLogin()){
			return ;
		}
		//同步至服务器
		EncodedParamMap params=new EncodedParamMap();
		params.putEncoded("uid", UserManager.getInstance().getUserInfo().getUid());
		params.putEncoded("ids", idList);
		HttpClient.addCommonParams(params);
		Type type=new TypeToken<DataBean<String>>() {
		}.getType();
		HttpClient
		.request("http://server.example/my/addFavorite", type, null,
				params, null);
	}
	
}
