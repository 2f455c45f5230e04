package com.app.micaihu.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.image.ImageLoader;

import java.util.List;

/**
 * 搜索结果(文章、视频)列表的适配器：标题中的搜索词高亮
 */
public class NewsAdapter extends BaseListAdapter<NewsEntity> {

    /** 视频的文章类型 */
    private static final String TYPE_VIDEO = "18";

    /** 当前搜索词，标题中高亮显示 */
    public String searchKeyword;
    /** 列表类型("1"搜索) */
    private final String listType;

    public NewsAdapter(List<NewsEntity> list, Context context, String listType) {
        super(list, context);
        this.listType = listType;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_news, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsEntity entity = getItem(position);
        if (entity == null) {
            entity = new NewsEntity();
        }
        holder.titleView.setText(highlight(entity.getArticleTitle()));
        holder.timeView.setText(entity.getArticleTime());
        if (TextUtils.isEmpty(entity.getCommentNum()) || "0".equals(entity.getCommentNum())) {
            holder.commentView.setVisibility(View.GONE);
        } else {
            holder.commentView.setVisibility(View.VISIBLE);
            holder.commentView.setText(context.getString(R.string.search_comment_num, entity.getCommentNum()));
        }
        String[] thumbs = entity.getArticleThumb();
        if (thumbs != null && thumbs.length > 0 && !TextUtils.isEmpty(thumbs[0])) {
            holder.thumbLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(holder.thumbView, thumbs[0]);
        } else {
            holder.thumbLayout.setVisibility(View.GONE);
        }
        if (TYPE_VIDEO.equals(entity.getArticleType())) {
            holder.playTimeView.setVisibility(View.VISIBLE);
            holder.playTimeView.setText(entity.getPlayTime());
        } else {
            holder.playTimeView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 标题中的搜索词标为主题色
     */
    private CharSequence highlight(String title) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(searchKeyword)) {
            return title;
        }
        SpannableString text = new SpannableString(title);
        int color = ContextCompat.getColor(context, R.color.app_theme);
        int start = title.indexOf(searchKeyword);
        while (start >= 0) {
            int end = start + searchKeyword.length();
            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = title.indexOf(searchKeyword, end);
        }
        return text;
    }

    private static class ViewHolder {
        final TextView titleView;
        final TextView timeView;
        final TextView commentView;
        final View thumbLayout;
        final CustomImageView thumbView;
        final TextView playTimeView;

        ViewHolder(View view) {
            titleView = view.findViewById(R.id.tv_search_title);
            timeView = view.findViewById(R.id.tv_search_time);
            commentView = view.findViewById(R.id.tv_search_comment);
            thumbLayout = view.findViewById(R.id.fl_search_thumb);
            thumbView = view.findViewById(R.id.civ_search_thumb);
            playTimeView = view.findViewById(R.id.tv_search_playtime);
        }
    }
}
