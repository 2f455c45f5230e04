package com.app.micaihu.view.main.msgcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.analytics.NewsRouter;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.bean.message.MsgList;
import com.app.micaihu.bean.message.PlaceListBean;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.view.main.msgcenter.MsgNoticeListActivity;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.app.micaihu.view.user.userinfo.activity.WebActivity;
import com.app.utils.common.image.ImageLoader;
import com.app.utils.util.view.span.SpanClickHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MsgNoticeAdapter extends BaseListAdapter<MsgList> implements View.OnClickListener, SpanClickHandler.TagClickListener {

    private NewsEntity newsEntity;
    private int linkColor = AppApplication.getInstance().getResources().getColor(R.color.common_font_color_8);
    private int plainColor = AppApplication.getInstance().getResources().getColor(R.color.common_font_color_9);

    public MsgNoticeAdapter(List<MsgList> msgLists, Context context) {
        super(msgLists, context);
    }

    private void handleClick(View view) {
        Object tag = view.getTag();
        if (tag == null || !(tag instanceof MsgList)) return;
        MsgList msgList = (MsgList) tag;
        String jumpType = msgList.getJumpType();
        if (TextUtils.isEmpty(jumpType)) return;

        if (!(context instanceof MsgNoticeListActivity)) return;

        if (TextUtils.equals(jumpType, "3")) {
            ((MsgNoticeListActivity) context).setResult(Activity.RESULT_OK);
            ((MsgNoticeListActivity) context).onBackPressed();
        } else if (TextUtils.equals(jumpType, "4")) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("url", msgList.getJumpUrl());
            context.startActivity(intent);
        } else if (TextUtils.equals(jumpType, "5")) {
            NewsEntity newsEntity = new NewsEntity();
            newsEntity.setArticleType(msgList.getArticleType());
            newsEntity.setArticleId(msgList.getArticleId());
            NewsRouter.openArticle(newsEntity, (Activity) context, "7");
        }
    }

    @Override
    public void onTagClick(Object tagObj) {
        if (tagObj == null) return;
        PlaceListBean placeListBean = (PlaceListBean) tagObj;
        if (TextUtils.isEmpty(placeListBean.getType()) || context == null) return;
        String type = placeListBean.getType();
        switch (type) {
            case "1":
                if (!TextUtils.isEmpty(placeListBean.getId())) {
                    Intent intent = new Intent(context, MyHomepageDynamicActivity.class);
                    intent.putExtra("parameter1", placeListBean.getId());
                    context.startActivity(intent);
                }
                break;

            case "2":
                if (newsEntity == null) {
                    newsEntity = new NewsEntity();
                }
                newsEntity.setArticleType(placeListBean.getArticleType());
                newsEntity.setJumpUrl(placeListBean.getJumpUrl());
                newsEntity.setArticleId(placeListBean.getId());
                NewsRouter.openArticle(newsEntity, (Activity) context, "7");
                break;
        }

    }

    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {
        MsgNoticeViewHolder msgNoticeViewHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_msg_notice, null);
            msgNoticeViewHolder = new MsgNoticeViewHolder(view);
            view.setTag(msgNoticeViewHolder);
        } else {
            msgNoticeViewHolder = (MsgNoticeViewHolder) view.getTag();
        }
        MsgList msgList = list.get(i);
        if (msgList != null) {
            msgNoticeViewHolder.timeView.setText(msgList.getPublishTime());
            ImageLoader.getInstance().loadAvatar(msgNoticeViewHolder.headView, msgList.getHeadPic());

            if (TextUtils.isEmpty(msgList.getBanner())) { // 没图片
                msgNoticeViewHolder.thumbView.setVisibility(View.GONE);
            } else { // 有图片
                msgNoticeViewHolder.thumbView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(msgNoticeViewHolder.thumbView, msgList.getBanner());
            }

            if (TextUtils.isEmpty(msgList.getTitle())) { // 没有标题
                msgNoticeViewHolder.titleView.setVisibility(View.GONE);
                msgNoticeViewHolder.descView.setTextColor(viewGroup.getContext().getResources().getColor(R.color.common_font_color_1));
            } else {
                msgNoticeViewHolder.titleView.setVisibility(View.VISIBLE);
                msgNoticeViewHolder.titleView.setText(msgList.getTitle());

                msgNoticeViewHolder.descView.setTextColor(viewGroup.getContext().getResources().getColor(R.color.common_font_color_3));
            }

            if (TextUtils.isEmpty(msgList.getComment())) { // 没有描述
                msgNoticeViewHolder.descView.setVisibility(View.GONE);
            } else {
                msgNoticeViewHolder.descView.setVisibility(View.VISIBLE);
                if (msgList.getPlaceList() == null || msgList.getPlaceList().isEmpty() || TextUtils.isEmpty(msgList.getPlaceHolder())) {
                    msgNoticeViewHolder.descView.setText(msgList.getComment());
                } else {
                    applyPlaceSpans(msgNoticeViewHolder, msgList);
                }
            }

            if (TextUtils.isEmpty(msgList.getJumpWords())) { // 跳转详情文字
                msgNoticeViewHolder.gotoView.setVisibility(View.GONE);
            } else {
                msgNoticeViewHolder.gotoView.setVisibility(View.VISIBLE);
                msgNoticeViewHolder.gotoView.setText(msgList.getJumpWords());
            }
            if (msgNoticeViewHolder.thumbView.getVisibility() == View.VISIBLE) {
                msgNoticeViewHolder.containerView.setTag(msgList);
            } else {
                msgNoticeViewHolder.containerView.setTag(null);
            }
            if (msgNoticeViewHolder.gotoView.getVisibility() == View.VISIBLE) {
                msgNoticeViewHolder.gotoView.setTag(msgList);
            } else {
                msgNoticeViewHolder.gotoView.setTag(null);
            }
        }
        return view;
    }

    /**
     * 替换掉内容中、占位符的位置，根据占位符进行相关的span的添加
     */
    private void applyPlaceSpans(MsgNoticeViewHolder msgHolder, MsgList msgList) {
        String description = msgList.getComment();
        String placeHolder = msgList.getPlaceHolder();
        List<PlaceListBean> placeListBeans = msgList.getPlaceList();
        List<Integer> position = new ArrayList<>();

        for (int i = 0; i < msgList.getPlaceList().size(); i++) {
            if (placeListBeans.get(i) == null) continue;
            if (description.indexOf(placeHolder) == -1) continue;
            position.add(description.indexOf(placeHolder));
            description = description.replaceFirst(Pattern.quote(placeHolder), Matcher.quoteReplacement(" " + placeListBeans.get(i).getText() + " "));
        }

        SpannableString spanableInfo = new SpannableString(description);
        for (int i = 0; i < position.size(); i++) {
            if (msgList.getPlaceList().get(i) == null) continue;
            if (!TextUtils.equals(msgList.getPlaceList().get(i).getType(), "3")) {
                spanableInfo.setSpan(new SpanClickHandler(MsgNoticeAdapter.this, msgList.getPlaceList().get(i)),
                        position.get(i),
                        position.get(i) + placeListBeans.get(i).getText().length() + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanableInfo.setSpan(new ForegroundColorSpan(linkColor), position.get(i),
                        position.get(i) + placeListBeans.get(i).getText().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanableInfo.setSpan(new ForegroundColorSpan(plainColor), position.get(i),
                        position.get(i) + placeListBeans.get(i).getText().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        msgHolder.descView.setHighlightColor(0x000000);
        msgHolder.descView.setText(spanableInfo);
        msgHolder.descView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tv_goto:
            case R.id.ll_container:
                handleClick(view);
                break;
        }
    }

    class MsgNoticeViewHolder {
        TextView titleView;
        TextView descView;
        TextView gotoView;
        TextView timeView;
        CustomImageView headView;
        CustomImageView thumbView;
        LinearLayout containerView;

        public MsgNoticeViewHolder(View view) {
            titleView = view.findViewById(R.id.tv_title);
            descView = view.findViewById(R.id.tv_desc);
            gotoView = view.findViewById(R.id.tv_goto);
            timeView = view.findViewById(R.id.tv_time);
            headView = view.findViewById(R.id.civ_head);
            thumbView = view.findViewById(R.id.civ_thumb);
            containerView = view.findViewById(R.id.ll_container);
            gotoView.setOnClickListener(MsgNoticeAdapter.this);
            containerView.setOnClickListener(MsgNoticeAdapter.this);
        }
    }
}
