/*
 * Base holder for news rows. initView finds the shared title, comment count, publish time and mark
 * views, and loadData or loadDataNoMark fill them from a NewsEntity. Subclasses call initView from
 * their own constructors and then add their image views. matchTitle can run after loadData to
 * highlight a search term. Any of these views may be missing from a layout, so the bind methods
 * null-check each use, while matchTitle needs a title view.
 */
package com.app.micaihu.bean.news;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.adapter.NewsListAdapter2;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.listener.ImageAspectListener;
import com.app.utils.common.image.ImageLoader;

public class ViewNewsParent {

    public TextView title;
    public TextView commentCount;
    public CustomImageView mark;
    public TextView publishTime;

    /**
     * Built once in initView and reused for each mark image load.
     */
    ImageAspectListener autoWidthControllerListener;
    public View mConvertView;

    protected void initView(View convertView) {
        this.mConvertView = convertView;
        title = convertView.findViewById(R.id.item_public_title);
        commentCount = convertView.findViewById(R.id.item_public_comment_count);
        publishTime = convertView.findViewById(R.id.item_public_time);

        mark = convertView.findViewById(R.id.item_public_alt_mark);

        autoWidthControllerListener = new ImageAspectListener<>(mark);
    }

    protected void loadData(NewsEntity newsEntity) {
        if (title != null) {
            title.setText(newsEntity.getArticleTitle());
            // Articles that NewsListAdapter2.isSeen reports get a disabled title. The flag is set
            // both ways because the row view is reused.
            if (NewsListAdapter2.isSeen(newsEntity.getArticleId())) {
                title.setEnabled(false);
            } else {
                title.setEnabled(true);
            }
        }
        if (publishTime != null) {
            publishTime.setText(newsEntity.getArticleTime());
        }
        // Shows the count with "评论" (comments) appended, so "12" gives "12评论". An empty or null
        // count hides the view.
        if (commentCount == null || !TextUtils.isEmpty(newsEntity.getCommentNum())) {
            if (commentCount != null) {
                commentCount.setVisibility(View.VISIBLE);
                commentCount.setText(newsEntity.getCommentNum() + "评论");
            }
        } else {
            commentCount.setVisibility(View.GONE);
        }
        // A non-empty mark URL shows the mark and loads it through the listener; otherwise the
        // mark is hidden.
        if (mark != null && !TextUtils.isEmpty(newsEntity.getArticleMark())) {
            if (mark.getVisibility() == View.GONE) {
                mark.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstance().loadImageWithListener(mark, newsEntity.getArticleMark(), autoWidthControllerListener);
        } else if (mark != null) {
            if (mark.getVisibility() == View.VISIBLE) {
                mark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same as loadData without the mark, for rows whose mark is set elsewhere and must not be
     * hidden or replaced.
     */
    protected void loadDataNoMark(NewsEntity newsEntity) {
        if (title != null) {
            title.setText(newsEntity.getArticleTitle());
            if (NewsListAdapter2.isSeen(newsEntity.getArticleId())) {
                title.setEnabled(false);
            } else {
                title.setEnabled(true);
            }
        }
        if (publishTime != null) {
            publishTime.setText(newsEntity.getArticleTime());
        }
        if (commentCount == null || !TextUtils.isEmpty(newsEntity.getCommentNum())) {
            if (commentCount != null) {
                commentCount.setVisibility(View.VISIBLE);
                commentCount.setText(newsEntity.getCommentNum() + "评论");
            }
        } else {
            commentCount.setVisibility(View.GONE);
        }
    }

    protected void matchTitle(String str, String target) {
        if (!TextUtils.isEmpty(target) && !TextUtils.isEmpty(str)) {

            // Only the first case-insensitive match is wrapped in a red font tag and parsed with
            // Html.fromHtml. For example, "Hello World" with "world" gives index 6, position 11
            // and "Hello <font color='#E55D5D'>World</font>". An empty string or no match leaves
            // the title as it was set.
            int index = str.toLowerCase().indexOf(target.toLowerCase());
            if (index >= 0) {
                int position = index + target.length();
                String begin = str.substring(0, index);
                // The clamp keeps substring within the title if lower-casing changed its length.
                if (position > str.length()) {
                    position = str.length();
                }
                String finish = str.substring(position);
                String result = begin + "<font color='#E55D5D'>" + str.substring(index, position) + "</font>" + finish;
                title.setText(Html.fromHtml(result));
            }
        }
    }
}
