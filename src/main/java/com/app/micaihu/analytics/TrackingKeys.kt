/*
 * Holds analytics event ids as compile-time string constants and a set of one-entry parameter
 * maps, each pairing a parameter key with a display label. A caller picks an event id and, where
 * the event carries detail, one of the maps to send alongside it. Every map is built once when the
 * object is first initialized and lives for the rest of the process. The maps are therefore state
 * shared by all callers rather than fresh values per call.
 */
package com.app.micaihu.analytics

/**
 * Tracking event ids and the parameter maps sent with them.
 */
object TrackingKeys {

    @JvmField
    val instance = this

    // Event IDs
    const val articleListExposed = "articlelist_exposed"
    /**
     * Each id is a const val, so the compiler copies the string into every call site. A changed
     * value reaches other modules only after they are recompiled. The ids are the exact strings
     * reported, so altering one changes what is recorded for that event from then on.
     */
    const val articleListClick = "articlelist_click"
    const val videoListExposed = "videolist_exposed"
    const val videoListClick = "videolist_click"
    const val gameExposed = "game_exposed"
    const val gameClick = "game_click"
    const val gameDownload = "game_download"
    const val articleAboutExposed = "articleabout_exposed"
    const val articleAboutClick = "articleabout_click"
    const val videoAboutExposed = "videoabout_exposed"
    const val videoAboutClick = "videoabout_click"
    const val navButton = "nav_button"
    const val topicTopClick = "topictop_click"
    const val topicListExposed = "topiclist_exposed"
    const val topicListClick = "topiclist_click"
    const val attentionButtonClick = "attentionbutton_click"
    const val topicDetailComment = "topidetail_comment"
    const val topicDetailRelease = "topidetail_release"
    const val navTop = "nav_top"
    const val articleShareClick = "articleshare_click"
    const val searchBoxClick = "searchbox_click"
    const val searchButtonClick = "searchbutton_click"
    const val toolTelescope = "tool_telescope"
    const val toolMilitaryRank = "tool_militrayrank"
    const val toolInfrontLife = "tool_infrontlife"
    const val toolToday = "tool_today"
    const val importantNewsExposed = "importantnews_exposed"
    const val importantNewsClick = "importantnews_click"
    const val answerExposed = "answer_exposed"
    const val answerClick = "answer_click"

    // Bottom navigation button parameters
    private val botnavMainButtonMap = hashMapOf<String, Any>("botnav_mainbutton" to "首页")
    /**
     * The getter returns the one map stored in the private field, not a copy. A key added or
     * removed by any caller stays in place for every later read of botnavMain, and the same holds
     * for every getter in this object. Copying first, for example HashMap(botnavMain), leaves the
     * shared entry unchanged.
     */
    val botnavMain: HashMap<String, Any> get() = botnavMainButtonMap

    private val botnavCommunityButtonMap = hashMapOf<String, Any>("botnav_communitybutton" to "军团")
    val botnavCommunity: HashMap<String, Any> get() = botnavCommunityButtonMap

    private val botnavTopicMap = hashMapOf<String, Any>("botnav_topic" to "话题")
    val botnavTopic: HashMap<String, Any> get() = botnavTopicMap

    private val botnavToolButtonMap = hashMapOf<String, Any>("botnav_tool" to "武器库")
    val botnavTool: HashMap<String, Any> get() = botnavToolButtonMap

    private val botnavNewsMap = hashMapOf<String, Any>("botnav_news" to "消息")
    val botnavNews: HashMap<String, Any> get() = botnavNewsMap

    private val botnavMineMap = hashMapOf<String, Any>("botnav_mine" to "我的")
    val botnavMine: HashMap<String, Any> get() = botnavMineMap

    // Top navigation tab parameters
    private val topnavImportantNewsMap = hashMapOf<String, Any>("topnav_importantnews" to "要闻")
    /**
     * Each top-navigation map uses its own key, so several of these maps can be merged with putAll
     * into one parameter map without one entry replacing another.
     */
    val topnavImportantNews: HashMap<String, Any> get() = topnavImportantNewsMap

    private val topnavRecommendMap = hashMapOf<String, Any>("topnav_recommend" to "推荐")
    val topnavRecommend: HashMap<String, Any> get() = topnavRecommendMap

    private val topnavOriginalMap = hashMapOf<String, Any>("topnav_original" to "原创")
    val topnavOriginal: HashMap<String, Any> get() = topnavOriginalMap

    private val topnavHotspotMap = hashMapOf<String, Any>("topnav_hotspot" to "热点")
    val topnavHotspot: HashMap<String, Any> get() = topnavHotspotMap

    private val topnavGameMap = hashMapOf<String, Any>("topnav_game" to "游戏")
    val topnavGame: HashMap<String, Any> get() = topnavGameMap

    private val topnavVideoMap = hashMapOf<String, Any>("topnav_video" to "视频")
    val topnavVideo: HashMap<String, Any> get() = topnavVideoMap

    private val topnavAnswerMap = hashMapOf<String, Any>("topnav_answer" to "问答")
    val topnavAnswer: HashMap<String, Any> get() = topnavAnswerMap

    // Page and list parameters
    private val recommendMap = hashMapOf<String, Any>("recommend" to "推荐")
    /**
     * The page and list maps likewise each carry a single key naming where an item was shown, with
     * the label as the value.
     */
    val recommend: HashMap<String, Any> get() = recommendMap

    private val originalMap = hashMapOf<String, Any>("original" to "原创")
    val original: HashMap<String, Any> get() = originalMap

    private val videoMap = hashMapOf<String, Any>("video" to "视频")
    val video: HashMap<String, Any> get() = videoMap

    private val hotMap = hashMapOf<String, Any>("hot" to "热点")
    val hot: HashMap<String, Any> get() = hotMap

    private val searchMap = hashMapOf<String, Any>("search" to "搜索")
    val search: HashMap<String, Any> get() = searchMap

    private val gameMap = hashMapOf<String, Any>("game" to "推荐")
    val game: HashMap<String, Any> get() = gameMap

    private val listMap = hashMapOf<String, Any>("list" to "游戏栏目")
    val list: HashMap<String, Any> get() = listMap

    private val searchBoxMap = hashMapOf<String, Any>("searchbox" to "搜索候选区")
    val searchBox: HashMap<String, Any> get() = searchBoxMap

    private val searchSuccessMap = hashMapOf<String, Any>("searchsuccess" to "搜索结果")
    val searchSuccess: HashMap<String, Any> get() = searchSuccessMap

    private val gameCenterMap = hashMapOf<String, Any>("gamecenter" to "游戏中心")
    val gameCenter: HashMap<String, Any> get() = gameCenterMap

    private val gameDetailMap = hashMapOf<String, Any>("gamedetail" to "游戏内页")
    val gameDetail: HashMap<String, Any> get() = gameDetailMap

    private val gameLikeMap = hashMapOf<String, Any>("gamelike" to "游戏猜你喜欢")
    val gameLike: HashMap<String, Any> get() = gameLikeMap

    private val screenMap = hashMapOf<String, Any>("screen" to "开屏")
    val screen: HashMap<String, Any> get() = screenMap

    private val tuijianMap = hashMapOf<String, Any>("tuijian" to "推荐列表")
    val tuijian: HashMap<String, Any> get() = tuijianMap

    private val articleAboutMap = hashMapOf<String, Any>("articleabout" to "相关文章")
    val articleAbout: HashMap<String, Any> get() = articleAboutMap

    private val myGameMap = hashMapOf<String, Any>("mygame" to "我的游戏")
    val myGame: HashMap<String, Any> get() = myGameMap

    private val articleBottomMap = hashMapOf<String, Any>("articlebottom" to "文章详情上方")
    val articleBottom: HashMap<String, Any> get() = articleBottomMap

    // Share channel parameters
    private val shareWxMap = hashMapOf<String, Any>("share" to "wx")
    /**
     * All share-channel maps use the same key, share, and differ only in the value. Merging two of
     * them with putAll keeps just the later channel: putAll(shareWx) then putAll(shareQq) leaves
     * share mapped to qq.
     */
    val shareWx: HashMap<String, Any> get() = shareWxMap

    private val shareQqMap = hashMapOf<String, Any>("share" to "qq")
    val shareQq: HashMap<String, Any> get() = shareQqMap

    private val shareWeiboMap = hashMapOf<String, Any>("share" to "weibo")
    val shareWeibo: HashMap<String, Any> get() = shareWeiboMap

    private val shareWechatMomentsMap = hashMapOf<String, Any>("share" to "wechatmoments")
    val shareWechatMoments: HashMap<String, Any> get() = shareWechatMomentsMap

    private val shareQqZoneMap = hashMapOf<String, Any>("share" to "qqQzone")
    val shareQqZone: HashMap<String, Any> get() = shareQqZoneMap

    private val shareCopyMap = hashMapOf<String, Any>("share" to "copy")
    /**
     * The copy entry uses the same share key as the social channels. Only its value, copy, tells a
     * copied link apart from a channel share in the event data.
     */
    val shareCopy: HashMap<String, Any> get() = shareCopyMap
}
