/*
 * Binds message entries to list rows whose layout varies with a message type fixed at
 * construction. getItemView reuses a holder cached in each row's tag and hands the entry to
 * bindItem, which resets the shared views, applies the per-type differences and stores in view
 * tags the data later clicks need. The adapter is itself the click listener for the holder's
 * clickable views and the span listener for the comment text. Both paths end in opening a
 * homepage, an article through NewsRouter, or a comment detail screen via openMsgTarget.
 */
package com.app.micaihu.view.main.msgcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.analytics.NewsRouter;
import com.app.micaihu.bean.message.MsgList;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.custom.view.TouchyGridView;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.GlideImageLoader;
import com.app.micaihu.view.comment.SecondaryCommentDetailActivity;
import com.app.micaihu.view.main.topic.PostDetailActivity;
import com.app.micaihu.view.main.topic.adapter.TopicImageAdapter;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.image.ImageLoader;
import com.app.utils.util.view.expression.view.BiaoQinTextView;
import com.app.utils.util.view.span.SpanClickHandler;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * onClick dispatches on the view id and reads its data from the view's tag, while onSpanClick
 * handles taps on the comment spans built in buildCommentText.
 */
public class MyHomeMsgAdapter extends BaseListAdapter<MsgList> implements  View.OnClickListener, SpanClickHandler.SpanItemClickListener{

    // 打开当前登录用户的主页
    private View.OnClickListener ownHomepageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openHomepage(UserManager.getInstance().getUserInfo().getUid());
        }
    };
    /**
     * bindItem switches on this value, handling "1", "2", "3" and "6".
     */
    private String msgType;
    public MyHomeMsgAdapter(List<MsgList> list, Context context, String type) {
        super(list, context);
        this.msgType = type;
    }
    /**
     * For article type "21", comment type "0" opens PostDetailActivity with the comment id, and
     * "1" or "2" opens SecondaryCommentDetailActivity with article id, parent comment id and
     * comment_or_post false. Any other article type opens SecondaryCommentDetailActivity with
     * comment_or_post true; e.g. type "5" with comment type "1" passes the article id and the
     * parent comment id. The context is cast to Activity, so it must be one.
     */
    private void openMsgTarget(Context context, MsgList msg) {
        if (msg == null || context == null) {
            return;
        }
        Intent intent = new Intent();

        if ("21".equals(msg.getArticleType())) {
            if (TextUtils.equals(msg.getCmtType(), "0")) {
                intent.setClass(context, PostDetailActivity.class);
                intent.putExtra("parameter1", msg.getCommentId());
            } else if (TextUtils.equals(msg.getCmtType(), "2") || TextUtils.equals(msg.getCmtType(), "1")) {
                intent.setClass(context, SecondaryCommentDetailActivity.class);
                intent.putExtra("parameter1", msg.getArticleId() );
                intent.putExtra("parameter2", msg.getParentCmtId() );
                intent.putExtra("comment_or_post", false);
            }
        } else {
            if (TextUtils.equals(msg.getCmtType(), "0")) {
                intent.putExtra("parameter2", msg.getCommentId());
            } else if (TextUtils.equals(msg.getCmtType(), "2") || TextUtils.equals(msg.getCmtType(), "1")) {
                intent.putExtra("parameter2", msg.getParentCmtId());
            }
            intent.putExtra("comment_or_post", true);
            intent.setClass(context, SecondaryCommentDetailActivity.class);
            intent.putExtra("parameter1", msg.getArticleId());
        }

        // Under article type "21" a comment type other than "0", "1" or "2" sets no target class,
        // so nothing is started.
        if (intent.getComponent() != null) {
            ((Activity) context).startActivity(intent);
        }
    }

    
    /**
     * The title's tag is the MsgList set in bindItem; its article id, type and jump URL go into a
     * NewsEntity handed to NewsRouter with the same "7" argument the image grid uses.
     */
    private void openNewsFromTitle(View v) {
        if (v.getTag() == null)
            return;
        MsgList msglist = (MsgList) v.getTag();
        if (msglist == null) {
            return;
        }
        NewsEntity mItemEnity = new NewsEntity();
        mItemEnity.setArticleId(msglist.getArticleId());
        mItemEnity.setArticleType(msglist.getArticleType());
        mItemEnity.setJumpUrl(msglist.getJumpUrl());
        NewsRouter.openArticle(mItemEnity, (Activity) context, "7");
    }

    private void openHomepage(String uid) {
        Intent i = new Intent(context, MyHomepageDynamicActivity.class);
        i.putExtra("parameter1", uid);
        context.startActivity(i);
    }

    /**
     * Relies on two tags from bindItem: the expand label's tag is the comment view, whose own tag
     * is a Boolean expanded flag. Expanding lifts both line limits, collapsing caps the text at 3
     * lines, and each flips the flag and switches the label text. Unboxing a missing flag would
     * throw, so bindItem must have run on the row first.
     */
    private void toggleExpand(View v) {
        if (v instanceof TextView) {
            Object tag = v.getTag();
            if (tag instanceof TextView) {
                TextView content = (TextView) tag;
                boolean isExpanded = (boolean) content.getTag();
                if (!isExpanded) {
                    content.setMinLines(0);
                    content.setMaxLines(Integer.MAX_VALUE);
                    content.setTag(true);
                    ((TextView) v).setText("收起");
                } else {
                    content.setMaxLines(3);
                    content.setTag(false);
                    ((TextView) v).setText("展开");
                }
            }
        }
    }
    /**
     * Builds two coloured spans held in parallel lists: index 0 is "@", the logged-in user's
     * nickname and a space, tagged with that uid; index 1 is the comment, tagged with the message.
     * The mention segment is added on every call; logged out, it reads "@ " with an empty uid.
     * onSpanClick relies on this order.
     */
    private void buildCommentText(MsgViewHolder holder, MsgList msg) {
        // 最终内容：@用户名 评论内容
        boolean islogin = UserManager.getInstance().isLogin();

        String userName = "";
        String uid = "";

        if (islogin) {
            userName =  UserManager.getInstance().getUserInfo().getNickName() ;
            uid =    UserManager.getInstance().getUserInfo().getUid() ;
        }

        ArrayList<String> texts = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<Object> tags = new ArrayList<>();

        if (!TextUtils.isEmpty("@")) {
            texts.add("@" + userName + " ");
            colors.add(Color.parseColor("#546a93"));
            tags.add(uid);
        }

        texts.add(msg.getComment());
        colors.add(Color.parseColor("#ff505050"));
        tags.add(msg);


        holder.commentView.setHighlightSpans(texts, colors, tags, this);

    }

    /**
     * The fixed prefix and the type name are greyed through a font tag, and the parent content is
     * appended after them and parsed as HTML as well.
     */
    private void setParentQuote(BiaoQinTextView quoteView, MsgList msg) {
        //设置@的父引用
        quoteView
                .setPicText(Html.fromHtml("我 <font color=\"#999999\">评论" + msg.getTypeName() + ": </font>" + msg.getParentContent()));
    }

    /**
     * All of these visibilities are reset before the type switch because rows are recycled and a
     * previous bind may have changed them for a different message type.
     */
    private void bindItem(View convertView, MsgViewHolder holder, final MsgList msg, String msgType) {

        ImageLoader.getInstance().loadAvatar(holder.avatarView, msg.getHeadPic());
        holder.nickView.setText(msg.getNickName());
         holder.nickView.setTextColor(convertView.getContext().getResources().getColor(R.color.userinfor_text_color));
        holder.timeView.setText(msg.getPublishTime());
        // E.g. type name "Video" and title "Launch" give "[Video] Launch".
        holder.titleView.setPicText("[" + msg.getTypeName() + "] " + msg.getArticleTitle());

        //荣誉头衔的设置
        if (StringUtils.isEmpty(msg.getHonourPic())) {
            holder.honourView.setVisibility(View.GONE);
        } else {
            holder.honourView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadBitmap(msg.getHonourPic(), holder.honourView);
        }
        //军团的信息
        holder.armyView.setText(msg.getArmyGroupInfo());


        //这个地方设置用户的rank信息
        holder.rankContainer.setVisibility(View.VISIBLE);
        holder.rankNameView.setText(msg.getRankName());
        ImageLoader.getInstance().loadImage(holder.rankIconView, msg.getRankIcon());


        holder.quoteView.setVisibility(View.GONE);
        holder.newsTypeView.setVisibility(View.VISIBLE);
        holder.titleView.setVisibility(View.VISIBLE);
        holder.lineDivider.setVisibility(View.VISIBLE);
        holder.spanDivider.setVisibility(View.GONE);

        // On top of the defaults: "1" swaps to the span divider and loads the message icon; "2"
        // hides the icon and builds the mention text; "3" hides rank, icon and title; "6" hides
        // the icon and shows a fixed string. Any other value keeps the defaults and sets no
        // comment text here.
        switch (msgType) {
            case "1":
                holder.lineDivider.setVisibility(View.GONE);
                holder.spanDivider.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(holder.newsTypeView, msg.getIcon());
                holder.commentView.setPicText(msg.getComment());
                break;
            case "2":
                holder.newsTypeView.setVisibility(View.GONE);
                buildCommentText(holder, msg);
                break;
            case "3":
                holder.rankContainer.setVisibility(View.GONE);
                holder.newsTypeView.setVisibility(View.GONE);
                holder.titleView.setVisibility(View.GONE);
                holder.commentView.setPicText(msg.getComment());
                break;
            case "6":
                holder.newsTypeView.setVisibility(View.GONE);
                holder.commentView.setPicText(context.getString(R.string.msg_zan_content));
                break;
        }

        //测量作用
        if (!TextUtils.isEmpty(msg.getComment()) && holder.paint.measureText(msg.getComment())
                > LayoutUtils.getScreenWidth() * 3) {
            // The label appears when the comment, drawn on one line with the comment view's own
            // paint, is wider than three screen widths, a rough test for more than three lines;
            // e.g. with a screen width of 1080, a comment measuring 3500 exceeds 3240 and shows
            // it.
            holder.expandView.setVisibility(View.VISIBLE);
        } else {
            holder.expandView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(msg.getParentContent())) { // 显示引用
            // The quote was hidden above, so it shows only when parent content is non-empty.
            holder.quoteView.setVisibility(View.VISIBLE);
            setParentQuote(holder.quoteView, msg);
        }

        List<String> images = msg.getContentThumbList();
        if (images != null && !images.isEmpty()) {
            holder.gridView.setVisibility(View.VISIBLE);
            // A thumbnail tap and a tap on the grid's empty area both build the same NewsEntity as
            // openNewsFromTitle and open the article.
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NewsEntity mItemEnity = new NewsEntity();
                    mItemEnity.setArticleId(msg.getArticleId());
                    mItemEnity.setArticleType(msg.getArticleType());
                    mItemEnity.setJumpUrl(msg.getJumpUrl());
                    NewsRouter.openArticle(mItemEnity, (Activity) context, "7");
                }
            });
            holder.gridView.setOnNoItemClickListener(new TouchyGridView.OnNoItemClickListener() {
                @Override
                public void onNoItemClick() {
                    NewsEntity mItemEnity = new NewsEntity();
                    mItemEnity.setArticleId(msg.getArticleId());
                    mItemEnity.setArticleType(msg.getArticleType());
                    mItemEnity.setJumpUrl(msg.getJumpUrl());
                    NewsRouter.openArticle(mItemEnity, (Activity) context, "7");
                }
            });
            // The tag is set before truncation, so it holds every thumbnail while the grid shows
            // at most three; e.g. five URLs are all tagged but only the first three are displayed.
            holder.gridView.setTag(images);
            if (images.size() > 3) {
                images = images.subList(0, 3);
            }
            // The image adapter is created on a grid's first bind; later binds of the recycled row
            // replace its list and refresh it.
            if (holder.gridView.getAdapter() == null) {
                TopicImageAdapter adapter = new TopicImageAdapter(images, context, 82.5f);
                holder.gridView.setAdapter(adapter);
            } else {
                ((TopicImageAdapter) holder.gridView.getAdapter()).setList(images);
                ((TopicImageAdapter) holder.gridView.getAdapter()).notifyDataSetChanged();
            }
        } else {
            holder.gridView.setVisibility(View.GONE);
            holder.gridView.setOnItemClickListener(null);
        }
        //点击对应的地方，对应的操作
        holder.commentView.setTag(false);//默认为false
        // Gives toggleExpand its route to the comment view, while the flag set just above starts
        // each bind in the collapsed state.
        holder.expandView.setTag(holder.commentView);

        // onClick reads these tags: the title and the whole row carry the message, the avatar and
        // nickname carry the sender's uid.
        holder.titleView.setTag(msg);
        holder.avatarView.setTag(msg.getUid());
        holder.nickView.setTag(msg.getUid());
        holder.itemView.setTag(msg);
    }


    /**
     * A single tag is taken as the message. With two tags, as buildCommentText produces, position
     * 0 opens the homepage of the uid at tag 0 and position 1 opens the message at tag 1. A failed
     * cast leaves the message null, which openMsgTarget ignores.
     */
    @Override
    public void onSpanClick(int position, ArrayList<Object> tags) {
        if (tags == null)
            return;
        if (tags.size() == 1) {
            MsgList tempMsg = null;

            try{
                tempMsg= (MsgList) tags.get(0);
            }catch (Exception e)
            {

            }
            openMsgTarget(context,tempMsg);
        } else if (tags.size() == 2) {
            if (position == 0) { // 点击to name
                String uid = tags.get(0).toString();
                Intent i = new Intent(context, MyHomepageDynamicActivity.class);
                i.putExtra("parameter1", uid);
                context.startActivity(i);
            } else if (position == 1) { // 点击to content
                MsgList tempMsg = null;

                try{
                    tempMsg= (MsgList) tags.get(1);
                }catch (Exception e)
                {

                }
                openMsgTarget(context, tempMsg);
            }
        }
    }

    /**
     * A null entry is returned without binding.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        MsgViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myhome_msglisg, null);
            holder = new MsgViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MsgViewHolder) convertView.getTag();
        }


        final MsgList msg = list.get(position);

        if (msg != null) {
            bindItem(convertView,holder,msg,msgType);
        }
        return convertView;
    }

    /**
     * The avatar and nickname open the homepage only for a non-empty uid tag, and the row opens
     * the message target using the clicked view's context; ids not listed do nothing.
     */
    @Override
    public void onClick(View v)
    {


        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.civ_whohead:
            case R.id.tvnickname: {
                Object tag = v.getTag();
                if (tag instanceof String) {
                    String uid = (String) tag;
                    if (!TextUtils.isEmpty(uid)) {
                        openHomepage(uid);
                    }
                }
                break;
            }
            case R.id.tv_articletitle:
                openNewsFromTitle(v);
                break;
            case R.id.tv_open:
                //内容展开就可以了
                toggleExpand(v);
                break;

            case R.id.ll_item: {
                Object tag = v.getTag();
                if (tag != null && tag instanceof MsgList) {
                    MsgList msg = (MsgList) tag;
                    openMsgTarget(v.getContext(), msg);
                }
                break;
            }
        }

    }


    /**
     * Forwards taps to its listener and draws in common_font_color_8; because updateDrawState
     * skips the superclass call, the default link colour and underline are not applied.
     */
    class MentionSpan extends ClickableSpan {

        private final View.OnClickListener listener;

        public MentionSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //添加颜色啥的
            ds.setColor(context.getResources().getColor(R.color.common_font_color_8));

        }
    }

    /**
     * Looks up the row's views once, registers the adapter as click listener on the avatar,
     * nickname, expand label, title and row, and keeps the comment view's paint for the width
     * check in bindItem.
     */
    class MsgViewHolder {
        CustomImageView avatarView;
        LinearLayout contentContainer;
        TextView nickView;
        TextView timeView;
        TextView expandView;
        BiaoQinTextView commentView;
        BiaoQinTextView titleView;
        CustomImageView newsTypeView;
        BiaoQinTextView quoteView;
        LinearLayout rankContainer;
        CustomImageView rankIconView;
        TextView rankNameView;
        LinearLayout itemView;
        View spanDivider;
        View lineDivider;
        TouchyGridView gridView;
        ImageView honourView;
        TextView armyView;
        TextPaint paint;

        public MsgViewHolder(View view) {
            avatarView = view.findViewById(R.id.civ_whohead);
            contentContainer = view.findViewById(R.id.ll_content_and_thumb);
            nickView = view.findViewById(R.id.tvnickname);
            timeView = view.findViewById(R.id.tv_publish);
            expandView = view.findViewById(R.id.tv_open);
            commentView = view.findViewById(R.id.tv_comment_content);
            titleView = view.findViewById(R.id.tv_articletitle);
            newsTypeView = view.findViewById(R.id.civ_newstype);
            quoteView = view.findViewById(R.id.tv_user_comment);
            rankContainer = view.findViewById(R.id.ll_rankcontainer);
            rankIconView = view.findViewById(R.id.civ_rank_icon);
            rankNameView = view.findViewById(R.id.tv_rank_name);
            itemView = view.findViewById(R.id.ll_item);
            spanDivider = view.findViewById(R.id.span_divider);
            lineDivider = view.findViewById(R.id.line_divider);
            gridView = view.findViewById(R.id.gridview);
            honourView = view.findViewById(R.id.ivHonourPic);
            armyView = view.findViewById(R.id.tvArmyGroupInfo);


            avatarView.setOnClickListener(MyHomeMsgAdapter.this);
            nickView.setOnClickListener(MyHomeMsgAdapter.this);
            expandView.setOnClickListener(MyHomeMsgAdapter.this);
            titleView.setOnClickListener(MyHomeMsgAdapter.this);
            itemView.setOnClickListener(MyHomeMsgAdapter.this);

            paint = commentView.getPaint();

        }
    }

}
