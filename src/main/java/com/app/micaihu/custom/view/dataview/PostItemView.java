package com.app.micaihu.custom.view.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.bean.topic.PostBean;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注话题列表中的一条帖子：昵称、内容和最多三张配图。
 * 点击整条时把自身交给监听者（取 getPostBean()），点击配图时配图带着
 * R.id.tag_first（全部图片地址）和 R.id.tag_secong（点中的序号）交给监听者。
 */
public class PostItemView extends LinearLayout {

    private static final int MAX_IMAGES = 3;

    private final View.OnClickListener listener;
    private TextView nickNameView;
    private TextView contentView;
    private LinearLayout imageContainer;
    private PostBean postBean;

    public PostItemView(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_post_item, this, true);
        nickNameView = findViewById(R.id.tv_nickname);
        contentView = findViewById(R.id.tv_postcontent);
        imageContainer = findViewById(R.id.ll_images);
        setOnClickListener(listener);
    }

    public PostBean getPostBean() {
        return postBean;
    }

    public void setData(PostBean post) {
        this.postBean = post;
        if (post == null) {
            return;
        }
        nickNameView.setText(post.getNickName());
        contentView.setText(post.getContent());
        imageContainer.removeAllViews();
        List<String> images = post.getImgList();
        if (images == null || images.isEmpty()) {
            imageContainer.setVisibility(View.GONE);
            return;
        }
        imageContainer.setVisibility(View.VISIBLE);
        ArrayList<String> urls = new ArrayList<>(images);
        int size = getResources().getDimensionPixelSize(R.dimen.post_item_image_size);
        int margin = getResources().getDimensionPixelSize(R.dimen.post_item_image_margin);
        for (int i = 0; i < urls.size() && i < MAX_IMAGES; i++) {
            CustomImageView imageView = new CustomImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = margin;
            }
            imageView.setTag(R.id.tag_first, urls);
            imageView.setTag(R.id.tag_secong, i);
            imageView.setOnClickListener(listener);
            imageContainer.addView(imageView, params);
            ImageLoader.getInstance().loadImage(imageView, urls.get(i));
        }
    }
}
