package com.app.micaihu.view.newsdetail.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.bean.news.VideoRoomNewsList;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.utils.HttpClient;
import com.app.micaihu.view.newsdetail.VideoDetailActivity;
import com.app.utils.scrollablelayout.helper.ScrollableHelperView;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频节目组里一季（setNum）的视频列表，参数为节目组 id（parameter1）和季数（parameter2）
 */
public class VideoSetFragment extends VideoPageListFragment implements ScrollableHelperView {

    private String videoId;
    private String setNum;

    public static VideoSetFragment newInstance(String videoId, String setNum) {
        VideoSetFragment fragment = new VideoSetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("parameter1", videoId);
        bundle.putString("parameter2", setNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            videoId = args.getString("parameter1");
            setNum = args.getString("parameter2");
        }
    }

    @Override
    protected void requestPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("id", videoId == null ? "" : videoId);
        params.put("setNum", setNum == null ? "" : setNum);
        params.put("page", String.valueOf(page));
        HttpClient.request("http://api.newsapp.example/video/svideoList", new TypeToken<DataBean<VideoRoomNewsList>>() {
        }.getType(), simpleName, params, new RequestCallback<DataBean<VideoRoomNewsList>>() {
            @Override
            public void onSuccess(DataBean<VideoRoomNewsList> bean) {
                if (bean.noError()) {
                    onPageLoaded(bean.getData() == null ? null : bean.getData().getNewsList());
                } else {
                    onPageError(bean.getFailureMsg());
                }
            }

            @Override
            public void onError(VolleyError error) {
                onPageError(null);
            }
        });
    }

    @Override
    protected void onVideoClick(NewsEntity entity) {
        VideoDetailActivity.launch(getActivity(), entity.getArticleId(), "1", 0, null);
    }

    @Override
    public View getScrollableView() {
        return listView;
    }
}
