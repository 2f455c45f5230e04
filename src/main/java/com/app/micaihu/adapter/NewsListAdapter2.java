/*
 * Feeds a list view of NewsEntity rows: getItemViewType reduces each entry's article type, UI
 * type, thumbnail count, native-ad fields and the adapter's list type to one of 27 layout types.
 * getItemView then inflates the matching layout and binds it through a new per-layout binder
 * object, or rebinds the binder held in a recycled row's tag. Native ads other than ad type "5"
 * bypass that path and are built by AdHelper, while ad type "5" is first converted into article
 * fields and then laid out like a news item. The game ranking row is drawn by the inner
 * GameRankHolder from the gameList field. A static list of seen article ids is shared by every
 * instance: the first adapter constructed while it is still null fills it from the news_see table,
 * and markSeen and isSeen then update and query it in memory.
 */
package com.app.micaihu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.ad.AdHelper;
import com.app.micaihu.analytics.TrackingKeys;
import com.app.micaihu.bean.game.GameCenterEntity;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.bean.news.ViewGameVideoFour;
import com.app.micaihu.bean.news.ViewGameVideoOne;
import com.app.micaihu.bean.news.ViewGameVideoThree;
import com.app.micaihu.bean.news.ViewGameVideoTwo;
import com.app.micaihu.bean.news.ViewNewsBigImg;
import com.app.micaihu.bean.news.ViewNewsNoImg;
import com.app.micaihu.bean.news.ViewNewsSmallImg;
import com.app.micaihu.bean.news.ViewNewsThreeImg;
import com.app.micaihu.bean.news.ViewNewsTopicBig;
import com.app.micaihu.bean.news.ViewNewsTopicSmall;
import com.app.micaihu.bean.news.ViewPicBigImg;
import com.app.micaihu.bean.news.ViewVideoBigImg;
import com.app.micaihu.bean.news.ViewVideoBigImgOne;
import com.app.micaihu.bean.news.ViewVideoSmallImg;
import com.app.micaihu.database.AppDatabase;
import com.app.micaihu.utils.EventLogger;
import com.app.micaihu.view.main.game.GameDetailActivity;
import com.app.micaihu.view.main.game.view.RankGameView;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表条目的适配器
 */

public class NewsListAdapter2 extends BaseListAdapter<NewsEntity> {

    //无图
    private static final int TYPE_NO_IMAGE = 0;
    //小图
    private static final int TYPE_SMALL_IMAGE = 1;
    //三图
    private static final int TYPE_THREE_IMAGE = 2;
    //大图
    private static final int TYPE_BIG_IMAGE = 3;
    //大图-图集
    private static final int TYPE_BIG_PIC = 4;
    //小视频
    private static final int TYPE_VIDEO_SMALL = 5;
    //大视频
    private static final int TYPE_VIDEO_BIG = 6;
    //大视频样式2
    private static final int TYPE_VIDEO_BIG_ONE = 7;
    //刷新条目
    public final static int TYPE_FLUSH = 8;
    //广告样式
    private static final int TYPE_AD_SMALL_A = 9;
    private static final int TYPE_AD_SMALL_B = 10;
    private static final int TYPE_AD_CARD_A = 11;
    private static final int TYPE_AD_CARD_B = 12;

    //空条目
    private static final int TYPE_EMPTY = 13;
    //游戏视频样式
    private static final int TYPE_GAME_VIDEO_ONE = 14;
    private static final int TYPE_GAME_VIDEO_TWO = 15;
    private static final int TYPE_GAME_VIDEO_THREE = 16;
    private static final int TYPE_GAME_VIDEO_FOUR = 17;
    //广告样式,按列表类型区分
    private static final int TYPE_AD_MODE1 = 18;
    private static final int TYPE_AD_MODE2 = 19;
    private static final int TYPE_AD_MODE3 = 20;
    //专题
    private static final int TYPE_TOPIC_BIG = 21;
    private static final int TYPE_TOPIC_SMALL = 22;
    //使用三图布局
    private static final int TYPE_NEWS_EXTRA = 23;

    //游戏排行榜
    private static final int TYPE_AD_PIC_A = 24;
    //广告图片样式
    private static final int TYPE_AD_PIC_B = 25;
    /**
     * TYPE_AD_PIC_B and TYPE_AD_PIC_C are returned for native ad type "30" with style "1" and
     * style "2".
     */
    private static final int TYPE_AD_PIC_C = 26;
    /**
     * Static, so every adapter instance reads and writes the same list; it stays null until the
     * first constructor or markSeen call creates it.
     */
    private static List<String> seenIds;
    /**
     * Heading text for the ranking row; null or empty clears the heading.
     */
    private String title = "";

    /**
     * Lazily creates the shared list, then appends the id unless it is null, empty or already
     * present, so the list never holds duplicates. The change stays in memory; nothing here writes
     * it to news_see.
     */
    public static void markSeen(String id) {
        if (seenIds == null) seenIds = new ArrayList<>();
        if (!TextUtils.isEmpty(id) && !seenIds.contains(id)) {
            seenIds.add(id);
        }
    }

    /**
     * Returns false while the list has never been created; otherwise it does a linear search, so
     * its cost grows with the number of stored ids.
     */
    public static boolean isSeen(String id) {
        return seenIds != null && seenIds.contains(id);
    }


    /**
     * getItemViewType reads this list to decide whether an article type "28" entry becomes the
     * ranking row or an empty row, so replacing it can change row types on the next layout pass.
     */
    public void setGames(List<GameCenterEntity> games) {
        gameList = games;
    }

    /**
     * Games for the ranking row; when null or empty, ranking entries become TYPE_EMPTY.
     */
    private List<GameCenterEntity> gameList;

    /**
     * 当前推荐类型
     */
    private String listType;
    /**
     * Compared with the channel names "推荐" and "热点" to choose which exposure key getItemView logs.
     * The short constructor leaves it empty, so that adapter logs no channel exposure events.
     */
    private String channel = "";

    //游戏排行榜条目
    private class GameRankHolder implements View.OnClickListener {
        LinearLayout gameLayout;
        View divider;
        TextView rankList;
        TextView rankMore;

        /**
         * Looks up the row's views, forces the divider visible and routes clicks on the heading
         * and on the more link to this holder's onClick, which returns early for any view whose
         * tag is null.
         */
        public GameRankHolder(View view) {
            gameLayout = view.findViewById(R.id.ll_gamelayout);
            divider = view.findViewById(R.id.driver2);
            rankList = view.findViewById(R.id.rank_list);
            rankMore = view.findViewById(R.id.rank_more);
            divider.setVisibility(View.VISIBLE);
            view.findViewById(R.id.rank_more).setOnClickListener(this);
            view.findViewById(R.id.rank_list).setOnClickListener(this);
        }

        /**
         * Shows the games and the heading when the list has entries, and hides the game container
         * otherwise.
         */
        public void bindGames(List<GameCenterEntity> list) {
            if (list != null && list.size() > 0) {
                // Children are added only when the container goes from GONE to VISIBLE, so
                // rebinding a visible row does not duplicate them; a recycled row that is still
                // visible keeps the games it was filled with. Each added game logs one
                // "game_exposed" event, and its view is tagged with the game's article id so that
                // onClick can open it.
                if (gameLayout.getVisibility() == View.GONE) {
                    gameLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < list.size(); i++) {
                        StatService.onEvent(context, "game_exposed", "最热游戏推荐", 1);
                        GameCenterEntity entity = list.get(i);
                        RankGameView root = new RankGameView(context, entity, i);
                        root.setTag(entity.getArticleId());
                        root.setOnClickListener(this);
                        gameLayout.addView(root);
                    }

                }
                // A null or empty title writes an empty string, so a recycled row never shows an
                // earlier heading.
                if (!TextUtils.isEmpty(title)) {
                    rankList.setText(title);
                } else {
                    rankList.setText("");
                }
                // The more link is hidden whenever games are shown.
                rankMore.setVisibility(View.GONE);


            } else {
                if (gameLayout.getVisibility() == View.VISIBLE) {
                    gameLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Only tagged views open a page: game rows carry their article id, which is logged as
            // event "067" and passed as the "parameter1" extra to GameDetailActivity.
            if (view == null || context == null) return;
            if (view.getTag() == null) return;
            StatService.onEvent(context, "067", "最热游戏推荐", 1);
            Intent intent = new Intent();
            intent.putExtra("parameter1", view.getTag().toString());
            intent.setClass(context, GameDetailActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Short form without games, title or channel: gameList stays null, so article type "28" rows
     * become TYPE_EMPTY. Seen ids are loaded from news_see only if the shared list is still null.
     */
    public NewsListAdapter2(List<NewsEntity> list, Context context, String listType) {
        super(list, context);
        this.listType = listType;
        if (seenIds == null)
            seenIds = AppDatabase.getInstance().queryIds("select * from news_see");

    }

    /**
     * Full form for lists that show the ranking row and log channel exposure; a null title behaves
     * like an empty one.
     */
    public NewsListAdapter2(List<NewsEntity> list, Context context, String listType, String channelName, List<GameCenterEntity> games, String title) {
        super(list, context);
        this.listType = listType;
        this.gameList = games;
        this.title = title;
        this.channel = channelName;
        if (seenIds == null)
            seenIds = AppDatabase.getInstance().queryIds("select * from news_see");
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycling pool per type index, so this must exceed every type
        // constant; the highest, TYPE_AD_PIC_C, is 26, giving 27 slots.
        return 27;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry or a blank article type becomes TYPE_EMPTY. Some branches below change the
        // entry or log analytics, so every call, including the one made from getItemView, has
        // those side effects.
        NewsEntity currentNews = list.get(position);
        if (null == currentNews)
            return TYPE_EMPTY;
        if (TextUtils.isEmpty(currentNews.getArticleType())) {
            return TYPE_EMPTY;
        }
        switch (currentNews.getArticleType()) {
            case "2":
            case "8":
                // Example: article type "2" with two thumbnails and ui type "0" gives
                // TYPE_SMALL_IMAGE; with ui type "2" it gives TYPE_BIG_PIC only when listType is
                // "2", and TYPE_BIG_IMAGE otherwise.
                if (currentNews.getArticleThumb() == null || currentNews.getArticleThumb().length == 0) {
                    return TYPE_NO_IMAGE;
                }
                if ("0".equals(currentNews.getUiType())) {
                    return TYPE_SMALL_IMAGE;
                }
                if ("2".equals(listType) && "2".equals(currentNews.getUiType())) {
                    return TYPE_BIG_PIC;
                }
                return TYPE_BIG_IMAGE;
            // Topics: ui type "0" gives the small topic layout, "1" or "2" the big one, and any
            // other value gives TYPE_EMPTY.
            case "21":
                if (TextUtils.equals(currentNews.getUiType(), "0")) {
                    return TYPE_TOPIC_SMALL;
                } else if (TextUtils.equals(currentNews.getUiType(), "1") || TextUtils.equals(currentNews.getUiType(), "2")) {
                    return TYPE_TOPIC_BIG;
                }
                return TYPE_EMPTY;
            case "100":
                return TYPE_FLUSH;
            case "9":
                // Native ad entries. In getItemView every native ad except type "5" is built by
                // AdHelper, so for those ads the type returned here only groups the recycled views
                // that AdHelper receives as convertView.
                if (currentNews.getNativeAd() == null) {
                    return TYPE_EMPTY;
                }
                if (TextUtils.equals(currentNews.getNativeAd().getAdType(), "19")) {
                    if (TextUtils.equals(listType, "1"))
                        return TYPE_AD_MODE1;
                    if (TextUtils.equals(listType, "2"))
                        return TYPE_AD_MODE2;
                    if (TextUtils.equals(listType, "3"))
                        return TYPE_AD_MODE3;
                    return TYPE_EMPTY;
                }
                // Ad types "9" and "13" pick a small or card type by style "1" or "2"; type "5" is
                // handled as an article; any other non-"30" type is empty.
                if (!TextUtils.equals(currentNews.getNativeAd().getAdType(), "30")) {
                    // 广告,样式A
                    if (TextUtils.equals(currentNews.getNativeAd().getAdType(), "9")
                            && TextUtils.equals(currentNews.getNativeAd().getStyle(), "1")) {
                        return TYPE_AD_SMALL_A;
                    }
                    // 广告,样式B
                    if (TextUtils.equals(currentNews.getNativeAd().getAdType(), "9")
                            && TextUtils.equals(currentNews.getNativeAd().getStyle(), "2")) {
                        return TYPE_AD_SMALL_B;
                    }
                    //广告,卡片 A
                    if (TextUtils.equals(currentNews.getNativeAd().getAdType(), "13")
                            && TextUtils.equals(currentNews.getNativeAd().getStyle(), "2")) {
                        return TYPE_AD_CARD_A;
                    }
                    // 广告,卡片 B
                    if (TextUtils.equals(currentNews.getNativeAd().getAdType(), "13")
                            && TextUtils.equals(currentNews.getNativeAd().getStyle(), "1")) {
                        return TYPE_AD_CARD_B;
                    }
                    //当成文章处理
                    if (TextUtils.equals(currentNews.getNativeAd().getAdType(), "5")) {
                        // nativeToNews fills the article fields from the ad before the checks
                        // below read the article title and thumbnails, and it changes the list
                        // entry on each type lookup. With no ad thumbnails the row is empty unless
                        // it has a title. Style "1" or "3" with one or two article thumbnails
                        // gives TYPE_SMALL_IMAGE and with three or more gives TYPE_THREE_IMAGE;
                        // style "2" gives TYPE_BIG_IMAGE.
                        currentNews.nativeToNews();
                        if (currentNews.getNativeAd().getThumbList() == null || currentNews.getNativeAd().getThumbList().length == 0) {
                            if (TextUtils.isEmpty(currentNews.getArticleTitle())) return TYPE_EMPTY;
                            else {
                                return TYPE_NO_IMAGE;
                            }
                        } else if ("1".equals(currentNews.getNativeAd().getStyle())) {
                            if (currentNews.getArticleThumb().length >= 1 && currentNews.getArticleThumb().length < 3)
                                return TYPE_SMALL_IMAGE;
                            else if (currentNews.getArticleThumb().length >= 3)
                                return TYPE_THREE_IMAGE;
                            else
                                return TYPE_NO_IMAGE;
                        } else if ("2".equals(currentNews.getNativeAd().getStyle())) {
                            return TYPE_BIG_IMAGE;
                        } else if ("3".equals(currentNews.getNativeAd().getStyle())) {
                            if (currentNews.getArticleThumb().length >= 1 && currentNews.getArticleThumb().length < 3)
                                return TYPE_SMALL_IMAGE;
                            else if (currentNews.getArticleThumb().length >= 3)
                                return TYPE_THREE_IMAGE;
                            else
                                return TYPE_NO_IMAGE;
                        } else
                            return TYPE_EMPTY;
                    }
                    return TYPE_EMPTY;
                }
                // Ad type "30": styles "1" and "2" map to picture types. Any other style has no
                // return and continues into the "18" case, which judges the entry by its article
                // thumbnails and play button flag.
                if (TextUtils.equals(currentNews.getNativeAd().getStyle(), "1")) {
                    return TYPE_AD_PIC_B;
                } else if (TextUtils.equals(currentNews.getNativeAd().getStyle(), "2")) {
                    return TYPE_AD_PIC_C;
                }
                // 其余样式按游戏视频处理
            case "18":
                // Game video: empty thumbnails give TYPE_EMPTY. A play button flag other than "0",
                // including null, selects by listType: "3" gives TWO, "2" gives FOUR, and anything
                // else gives ONE.
                if (currentNews.getArticleThumb() == null || currentNews.getArticleThumb().length == 0) {
                    return TYPE_EMPTY;
                }
                if (!TextUtils.equals(currentNews.getShowPlayBtn(), "0")) {
                    if ("3".equals(listType)) {
                        return TYPE_GAME_VIDEO_TWO;
                    }
                    if ("2".equals(listType)) {
                        return TYPE_GAME_VIDEO_FOUR;
                    }
                    return TYPE_GAME_VIDEO_ONE;
                }
                // Without a play button, listType "1", "2" and "3" give THREE, FOUR and TWO; any
                // other listType, including null, falls through into the "28" ranking case.
                if ("1".equals(listType)) {
                    return TYPE_GAME_VIDEO_THREE;
                }
                if ("2".equals(listType)) {
                    return TYPE_GAME_VIDEO_FOUR;
                }
                if ("3".equals(listType)) {
                    return TYPE_GAME_VIDEO_TWO;
                }
                // 其余列表类型按游戏排行榜处理
            case "28":
                // Ranking row only when games are present; otherwise TYPE_EMPTY.
                if (gameList != null && gameList.size() > 0)
                    return TYPE_AD_PIC_A;
                return TYPE_EMPTY;
            case "27":
                if (currentNews.getArticleThumb() == null || currentNews.getArticleThumb().length == 0) {
                    return TYPE_NO_IMAGE;
                }
                // Outside listType "1", any entry with thumbnails is a big picture set. In
                // listType "1", ui type "2" is a big image, and ui type "0" is small with one or
                // two thumbnails or TYPE_NEWS_EXTRA with three or more; other ui types fall into
                // "26" and then into the video rules.
                if (!"1".equals(listType)) {
                    return TYPE_BIG_PIC;
                }
                if ("2".equals(currentNews.getUiType())) {
                    return TYPE_BIG_IMAGE;
                }
                if ("0".equals(currentNews.getUiType())) {
                    if (currentNews.getArticleThumb().length >= 1 && currentNews.getArticleThumb().length < 3)
                        return TYPE_SMALL_IMAGE;
                    return TYPE_NEWS_EXTRA;
                }
                // 其余样式按视频处理
            case "26":
                // Only listType "1" with ui type "0" uses the article image types here. Example: a
                // "27" entry in listType "1" with ui type "1" and one thumbnail passes both cases,
                // reaches the video block and returns TYPE_VIDEO_BIG_ONE.
                if (currentNews.getArticleThumb() == null || currentNews.getArticleThumb().length == 0) {
                    return TYPE_NO_IMAGE;
                }
                if ("1".equals(listType) && "0".equals(currentNews.getUiType())) {
                    if (currentNews.getArticleThumb().length >= 1 && currentNews.getArticleThumb().length < 3)
                        return TYPE_SMALL_IMAGE;
                    return TYPE_THREE_IMAGE;
                }
                // 其余样式按视频处理
            case "3":
            case "7":
            case "12":
            case "33":
                // The video exposure event is logged before the thumbnail check, and also for the
                // "27", "26", "30" and "18" entries that fall through into this case.
                StatService.onEvent(context, "article_exposed", "信息流_视频", 1);
                if (currentNews.getArticleThumb() == null || currentNews.getArticleThumb().length == 0) {
                    return TYPE_EMPTY;
                }
                if ("0".equals(currentNews.getUiType())) {
                    return TYPE_VIDEO_SMALL;
                }
                // Ui type "2" gets the first big video layout only in listType "3"; every other
                // non-"0" ui type uses the second big style.
                if ("2".equals(currentNews.getUiType()) && "3".equals(listType)) {
                    return TYPE_VIDEO_BIG;
                }
                return TYPE_VIDEO_BIG_ONE;
            // Types "1", "15" and "17" log an article exposure and then share the layout rules of
            // the types listed after them.
            case "1":
            case "15":
            case "17":
                StatService.onEvent(context, "article_exposed", "信息流_文章", 1);
            case "10":
            case "16":
            case "24":
            case "25":
            case "31":
            case "32":
                // Example: ui type "0" with four thumbnails gives TYPE_THREE_IMAGE and with two
                // gives TYPE_SMALL_IMAGE; any other ui type gives TYPE_BIG_IMAGE whatever the
                // count.
                if (currentNews.getArticleThumb() == null || currentNews.getArticleThumb().length == 0) {
                    return TYPE_NO_IMAGE;
                } else {
                    if ("0".equals(currentNews.getUiType())) {
                        if (currentNews.getArticleThumb().length >= 1 && currentNews.getArticleThumb().length < 3)
                            return TYPE_SMALL_IMAGE;
                        else if (currentNews.getArticleThumb().length >= 3) {
                            return TYPE_THREE_IMAGE;
                        } else {
                            return TYPE_NO_IMAGE;
                        }
                    } else
                        return TYPE_BIG_IMAGE;
                }
            default:
                return TYPE_EMPTY;

        }

    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        View view;
        // A null entry is swapped for a blank NewsEntity so the calls below need no null check.
        // getItemViewType still reads the original null and returns TYPE_EMPTY, so a fresh row
        // gets the placeholder layout.
        NewsEntity news = list.get(position);
        if (news == null) news = new NewsEntity();
        // Native ads other than type "5" are passed whole to AdHelper with the game tracking key.
        // A null result, or a view with no tag, is replaced by the placeholder layout, and none of
        // the exposure events below are logged for these ads.
        if (news.getNativeAd() != null && !TextUtils.equals(news.getNativeAd().getAdType(), "5")) {
            view = AdHelper.createChannelAdView(context, listType, news.getNativeAd(), position, convertView, TrackingKeys.instance.getGame());
            if (view == null || view.getTag() == null) view = inflater.inflate(R.layout.item_layout_gone, null);
        } else {
            // This must be the same type that ListView used to choose convertView, because the
            // reuse branch casts the recycled tag to the binder class for that type.
            int itemType = getItemViewType(position);

            // Article and video layouts log to the recommend or hot key, chosen by channel name.
            // Game video and list-type ad layouts log only in the "推荐" channel. TYPE_NEWS_EXTRA,
            // topic, ranking and flush rows log nothing here.
            switch (itemType) {
                case TYPE_NO_IMAGE:
                case TYPE_SMALL_IMAGE:
                case TYPE_THREE_IMAGE:
                case TYPE_BIG_IMAGE:
                    if (("推荐").equals(channel))
                        EventLogger.logEvent("articlelist_exposed", TrackingKeys.instance.getRecommend());
                    else if (("热点").equals(channel))

                        EventLogger.logEvent("articlelist_exposed", TrackingKeys.instance.getHot());
                    break;
                case TYPE_VIDEO_SMALL:
                case TYPE_VIDEO_BIG:
                case TYPE_VIDEO_BIG_ONE:
                    if (("推荐").equals(channel))
                        EventLogger.logEvent("videolist_exposed", TrackingKeys.instance.getRecommend());
                    else if (("热点").equals(channel))

                        EventLogger.logEvent("videolist_exposed", TrackingKeys.instance.getHot());
                    break;
                case TYPE_GAME_VIDEO_ONE:
                case TYPE_GAME_VIDEO_TWO:
                case TYPE_GAME_VIDEO_THREE:
                case TYPE_GAME_VIDEO_FOUR:
                case TYPE_AD_MODE1:
                case TYPE_AD_MODE2:
                case TYPE_AD_MODE3:
                    if ("推荐".equals(channel))
                        EventLogger.logEvent("game_exposed", TrackingKeys.instance.getGame());
                    break;
                default:
                    break;
            }
            // Fresh rows: inflate the layout for the type and bind the entry through a new binder;
            // the reuse branch later reads that binder back from the view's tag.
            if (convertView == null) {
                switch (itemType) {
                    case TYPE_TOPIC_BIG:
                        view = inflater.inflate(R.layout.item_newslist_topic_big, null);
                        new ViewNewsTopicBig(view).loadData(news);
                        break;
                    case TYPE_TOPIC_SMALL:
                        view = inflater.inflate(R.layout.item_newslist_topic_small, null);
                        new ViewNewsTopicSmall(view).loadData(news);
                        break;
                    case TYPE_GAME_VIDEO_ONE:
                        view = inflater.inflate(R.layout.ad_game_video_one, null);
                        new ViewGameVideoOne(view).loadData(news);
                        break;
                    case TYPE_GAME_VIDEO_TWO:
                        view = inflater.inflate(R.layout.ad_game_video_two, null);
                        new ViewGameVideoTwo(view).loadData(news);
                        break;
                    case TYPE_GAME_VIDEO_THREE:
                        view = inflater.inflate(R.layout.ad_game_video_three, null);
                        new ViewGameVideoThree(view).loadData(news);
                        break;
                    case TYPE_GAME_VIDEO_FOUR:
                        view = inflater.inflate(R.layout.ad_game_img_picchannel, null);
                        new ViewGameVideoFour(view).loadData(news);
                        break;
                    case TYPE_NO_IMAGE:
                        //无图样式
                        view = inflater.inflate(R.layout.item_newslist_no_image, null);
                        new ViewNewsNoImg(view).loadData(news);
                        break;

                    case TYPE_SMALL_IMAGE:
                        //小图样式
                        view = inflater.inflate(R.layout.item_newslist_normal, null);
                        new ViewNewsSmallImg(view).loadData(news);
                        break;
                    case TYPE_THREE_IMAGE:
                    // TYPE_NEWS_EXTRA shares the three-image layout and binder, so recycled views
                    // of both types are rebound as ViewNewsThreeImg.
                    case TYPE_NEWS_EXTRA:
                        //三图样式
                        view = inflater.inflate(R.layout.item_newslist_three, null);
                        new ViewNewsThreeImg(view).loadData(news);
                        break;
                    case TYPE_BIG_IMAGE:
                        //大图样式
                        view = inflater.inflate(R.layout.item_newslist_big_news_image, null);
                        new ViewNewsBigImg(view).loadData(news);
                        break;
                    case TYPE_BIG_PIC:
                        //大图图集样式
                        view = inflater.inflate(R.layout.item_newslist_big_pic_img, null);
                        new ViewPicBigImg(view).loadData(news);
                        break;
                    case TYPE_VIDEO_SMALL:
                        //小视频样式
                        view = inflater.inflate(R.layout.item_newslist_video_normal, null);
                        new ViewVideoSmallImg(view).loadData(news);
                        break;
                    case TYPE_VIDEO_BIG_ONE:
                        //大视频样式-1
                        view = inflater.inflate(R.layout.item_newslist_big_video_img_one, null);
                        new ViewVideoBigImgOne(view).loadData(news);
                        break;
                    case TYPE_VIDEO_BIG:
                        //大视频样式
                        view = inflater.inflate(R.layout.item_newslist_big_video_img1, null);
                        new ViewVideoBigImg(view).loadData(news);
                        break;
                    // The holder is stored as the tag so that a recycled ranking row can be
                    // rebound with the current gameList.
                    case TYPE_AD_PIC_A:
                        //游戏排行榜
                        view = inflater.inflate(R.layout.layout_game_center_ranklist, null);
                        GameRankHolder holder = new GameRankHolder(view);
                        holder.bindGames(gameList);
                        view.setTag(holder);
                        break;
                    case TYPE_FLUSH:
                        //刷新条目
                        view = inflater.inflate(R.layout.item_newslist_flush, null);
                        // In listType "2" and "3" the flush row drops its padding and uses the
                        // alternate background. This styling is applied only at inflation, and
                        // recycled flush rows are returned unchanged; that is enough because
                        // listType is set only in the constructors.
                        if (TextUtils.equals(listType, "2") || TextUtils.equals(listType, "3")) {
                            view.setPadding(0, 0, 0, 0);

                            view.setBackgroundResource(R.drawable.item_newslist_flush_bg1_selector);
                        }
                        break;
                    // TYPE_EMPTY and any type without a layout case here get the placeholder
                    // layout.
                    default:
                        view = inflater.inflate(R.layout.item_layout_gone, null);


                }
            } else {
                // Recycled rows: each cast assumes the tag holds the binder that was created for
                // the same type, or a ClassCastException is thrown.
                view = convertView;
                switch (itemType) {
                    case TYPE_TOPIC_BIG:
                        ((ViewNewsTopicBig) view.getTag()).loadData(news);
                        break;
                    case TYPE_TOPIC_SMALL:
                        ((ViewNewsTopicSmall) view.getTag()).loadData(news);
                        break;

                    case TYPE_NO_IMAGE:
                        //无图样式
                        ((ViewNewsNoImg) view.getTag()).loadData(news);
                        break;
                    case TYPE_SMALL_IMAGE:
                        //小图样式
                        ((ViewNewsSmallImg) view.getTag()).loadData(news);
                        break;
                    case TYPE_THREE_IMAGE:
                    case TYPE_NEWS_EXTRA:

                        //三图样式
                        ((ViewNewsThreeImg) view.getTag()).loadData(news);
                        break;
                    case TYPE_GAME_VIDEO_ONE:
                        ((ViewGameVideoOne) view.getTag()).loadData(news);

                        break;
                    case TYPE_GAME_VIDEO_TWO:
                        ((ViewGameVideoTwo) view.getTag()).loadData(news);

                        break;
                    case TYPE_GAME_VIDEO_THREE:
                        ((ViewGameVideoThree) view.getTag()).loadData(news);

                        break;
                    case TYPE_GAME_VIDEO_FOUR:
                        ((ViewGameVideoFour) view.getTag()).loadData(news);

                        break;
                    case TYPE_AD_PIC_A:
                        ((GameRankHolder) view.getTag()).bindGames(gameList);

                        break;
                    case TYPE_BIG_IMAGE:
                        //大图样式
                        ((ViewNewsBigImg) view.getTag()).loadData(news);
                        break;
                    case TYPE_BIG_PIC:
                        //大图图集样式
                        ((ViewPicBigImg) view.getTag()).loadData(news);
                        break;
                    case TYPE_VIDEO_SMALL:
                        //小视频样式
                        ((ViewVideoSmallImg) view.getTag()).loadData(news);
                        break;
                    case TYPE_VIDEO_BIG_ONE:
                        //大视频样式-1
                        ((ViewVideoBigImgOne) view.getTag()).loadData(news);
                        break;
                    case TYPE_VIDEO_BIG:
                        //大视频样式
                        ((ViewVideoBigImg) view.getTag()).loadData(news);
                        break;
                    // Flush, empty and any other rows are returned as recycled, with no rebinding.
                    default:
                        break;
                }

            }
        }
        return view;
    }

}
