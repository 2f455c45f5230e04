package com.app.micaihu.view.main.msgcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.analytics.NewsRouter;
import com.app.micaihu.bean.message.NewEditorRmdBean;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.image.ImageLoader;

import java.util.List;

public class EditorRecommendAdapter extends BaseListAdapter<NewEditorRmdBean> implements View.OnClickListener {

    public EditorRecommendAdapter(List<NewEditorRmdBean> editorRmdBeans, Context context) {
        super(editorRmdBeans, context);
    }

    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {
        EditorViewHolder editorViewHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_neweditor, null);
            editorViewHolder = new EditorViewHolder(view);
            view.setTag(editorViewHolder);
        } else {
            editorViewHolder = (EditorViewHolder) view.getTag();
        }
        NewEditorRmdBean editorRmdBean = list.get(i);
        if (editorRmdBean != null) {
            editorViewHolder.descView.setText(editorRmdBean.getArticleDesc());
            editorViewHolder.timeView.setText(editorRmdBean.getTime());
            editorViewHolder.titleView.setText(editorRmdBean.getArticleTitle());

            ImageLoader.getInstance().loadImage(editorViewHolder.thumbView, editorRmdBean.getArticleThumb());
            ImageLoader.getInstance().loadResource(editorViewHolder.headView, R.drawable.news_list_recom_huge, true);

            editorViewHolder.containerView.setTag(R.id.tag_first, editorRmdBean);

        }
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;
        Object tag = view.getTag(R.id.tag_first);
        if (tag instanceof NewEditorRmdBean) {
            NewEditorRmdBean bean = (NewEditorRmdBean) tag;
            NewsEntity newsEntity = new NewsEntity();
            newsEntity.setArticleId(bean.getArticleId());
            newsEntity.setArticleType(bean.getArticleType());
            NewsRouter.openArticle(newsEntity, (Activity) context, "5");
        }
    }

    class EditorViewHolder {
        TextView timeView;
        CustomImageView thumbView;
        CustomImageView headView;
        TextView titleView;
        TextView descView;
        LinearLayout containerView;

        EditorViewHolder(View view) {
            timeView = view.findViewById(R.id.tv_time);
            thumbView = view.findViewById(R.id.civ_thumb);
            headView = view.findViewById(R.id.civ_head);
            titleView = view.findViewById(R.id.tv_title);
            descView = view.findViewById(R.id.tv_desc);
            headView.setAlpha(1F);
            containerView = view.findViewById(R.id.ll_container);
            containerView.setOnClickListener(EditorRecommendAdapter.this);
        }
    }
}
