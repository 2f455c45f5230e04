/*
 * Central singleton of the SDK. init loads stored state, schedules a 12-hour dynamic config fetch,
 * and may record page and application stats. It also starts the run-time stat loop, registers
 * activity lifecycle tracking, checks device parameters for rebinding and decides whether to
 * upload at once. Events enter through saveCustomEvent and the type 8/11 helpers into EventDao,
 * and leave through uploadBiBatch, which packs stored events into JSON batches for UploadBiTask.
 * Most work runs on TaskScheduler through small task classes that read and write package-private
 * fields here (callback, type8Uploaded, sessionId, startTime). Shared state lives mostly in static
 * Config fields, and saveCustomEvent depends on init having created pendingEvents.
 */
package com.getui.gs.ias.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.getui.gs.ias.common.crypto.EncryptUtil;
import com.getui.gs.ias.util.DeviceInfo;
import com.getui.gs.ias.util.Logger;
import com.getui.gs.ias.util.NetworkUtil;
import com.getui.gs.ias.util.PropertiesUtil;
import com.getui.gs.ias.task.TaskScheduler;
import com.getui.gs.ias.database.local.model.PageEvent;
import com.getui.gs.ias.database.local.model.PageEventBuilder;
import com.getui.gs.ias.database.dao.EventDao;
import com.getui.gs.ias.database.dao.EventDatabase;
import com.getui.gs.ias.database.dao.PageDao;
import com.getui.gs.ias.database.prefs.CommonParams;
import com.getui.gs.ias.entities.Event;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONArray;
import org.json.JSONObject;

public class IasCore {

    private static IasCore instance;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first calls
     * getInstance, so that thread must have a Looper.
     */
    private Handler handler = new Handler();

    private IasCore() {}

    /**
     * Creates the instance lazily. The second null check inside the lock stops two racing threads
     * from each building one.
     */
    public static IasCore getInstance() {
        if (instance == null) {
            synchronized (IasCore.class) {
                if (instance == null) {
                    instance = new IasCore();
                }
            }
        }
        return instance;
    }
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;//度量监听页面
    /**
     * Gets the Application from an Activity or Application context; any other context type
     * registers nothing. One shared ActivityLifecycleListener is registered, and unregistering the
     * earlier instance first keeps repeated calls from adding it twice.
     */
    private void registerActivityCallbacks(Context context){
        try {
            Logger.debug("register activity life callback...");
            Application application = null;
            // 获取当前应用的Application对象
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (context instanceof Activity) {
                    application = ((Activity) context).getApplication();
                } else if (context instanceof Application) {
                    application = (Application) context;
                }
                // 设置Activity监听, 记录页面停留时间, 注意：需要API >=14才可以使用此功能
                if (application != null) {
                    try { //解绑定注册事件
                        if (lifecycleCallbacks != null)
                            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                    }catch (Throwable t){
                        Logger.error(t);
                    }
                    // The listener is created once and reused, so the state it holds survives
                    // re-registration and checkSdkStartState can cast it.
                    if (lifecycleCallbacks == null)
                        lifecycleCallbacks = new ActivityLifecycleListener();
                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                }
            }
        }catch (Throwable t){
            Logger.error(t);
        }
    }

    // 上传结果回调
    UploadCallback callback;
    private void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * Written by Type8UploadTask with the result of its latest send; false makes that task store
     * the record through uploadType8.
     */
    boolean type8Uploaded;
    /**
     * Written by Type11UploadTask with the result of its latest send; false makes it store the
     * record through uploadType11.
     */
    boolean type11Uploaded;
    /**
     * Set by uploadType8Task before Type8UploadTask is queued. Both that task and uploadType8 put
     * them in front of the type 8 record.
     */
    String sessionId;
    long startTime;
    /**
     * Fallback for a type 11 record that could not be sent: the string is stored unchanged as a
     * type 11 Event, and buildEventString later emits such data as is.
     */
    void uploadType11(String type11Str) {
        // 如果类型11上报不成功的处理逻辑
        Logger.debug("uploadType11 is unsuccess...");
        Event type11 = new Event();
        type11.setData(type11Str);
        type11.setType(11);
        EventDao.getInstance().insert(type11);
    }

    /*
     * biData上传
     */
    private void uploadBiData(JSONObject biData) {
        // Runs the upload on a TaskScheduler thread; UploadBiTask reports the result through
        // callback.
        TaskScheduler.getInstance().execute(new UploadBiTask(this, biData));
    }

    // 类型8上报不成功的处理逻辑
    void uploadType8(String type8Str) {
        Logger.debug("uploadType8 is unsuccess...");
        // 保存类型
        Event type8 = new Event();
        // Stored form is startTime|sessionId|begin#end, the same layout Type8UploadTask sends,
        // e.g. 5000|4000|100#900.
        type8.setData(startTime + "|" + sessionId + "|" + type8Str);
        type8.setType(8);
        EventDao.getInstance().insert(type8);
    }

    /**
     * 上传设备信息
     */
    private void scheduleDeviceInfoTask() {
        TaskScheduler.getInstance().execute(new DeviceInfoTask(this));
    }

    /**
     * 统计SDK运行时长
     */
    private void startTimeStatTask() {
        try {
            // The Config start and end values are copied before EventDatabase stores the current
            // time as both the SDK start and end times.
            long tempStart = Config.type11Start;
            long tempEnd = Config.type11End;
            long currentTime = System.currentTimeMillis();
            Logger.debug("save type11 starttime and endtime startTimeStatTask");
            EventDatabase.getInstance().saveSdkStartTime(currentTime);
            EventDatabase.getInstance().saveSdkEndTime(currentTime);
            // Only a positive start with a gap of more than one second is reported. For example,
            // start 1000 and end 2500 give 1500 > 1000, so uploadType11Task(false) sends it, while
            // end 1800 gives 800 and sends nothing.
            boolean exceptionOccurred = tempStart > 0 && tempEnd - tempStart > 1000;
            if (exceptionOccurred) {
                // 上次记录的区间有效，则上报一次
                uploadType11Task(false);
            }
            // 每6分钟保存一次结束时间
            scheduleType11EndTask();
        } catch (Throwable e){
            Logger.error(e);
        }
    }

    private ScheduledFuture configFuture;

    /**
     * 执行获取动态配置信息定时任务，一次任务周期为12小时
     */
    private void scheduleConfigRequest() {
        try {
            long lastReqTime = Config.dynamicConfigTimestamp;// 最近一次请求动态配置信息时间
            // Example: a last fetch 10 hours ago gives offset 36,000,000 ms and a first delay of
            // 43,200,000 - 36,000,000 = 7,200,000 ms (2 hours); at 12 hours or more the first run
            // is immediate.
            long offset = System.currentTimeMillis() - lastReqTime;
            Logger.debug("request dynamic config---offset:" + offset + "," + (offset >= 12 * 60 * 60 * 1000));
            try {
                // init calls this method twice unless it returns early. Cancelling the earlier
                // future keeps only one 12-hour schedule, and false lets a fetch already running
                // finish.
                if (configFuture != null) {
                    configFuture.cancel(false);
                    configFuture = null;
                }
            } catch (Throwable t){
                Logger.error(t);
            }
            // check offset of last fetch time
            // 距离上传时间大于12小时，立即执行，否则等待差值时间后开始计时
            configFuture = offset >= 12 * 60 * 60 * 1000 ? TaskScheduler.getInstance().scheduleAtFixedRate(configTask, 0, 12 * 60 * 60 * 1000) :
                    TaskScheduler.getInstance().scheduleAtFixedRate(configTask, 12 * 60 * 60 * 1000 - offset, 12 * 60 * 60 * 1000);
        } catch (Throwable t) {
            Logger.error(t);
        }
    }
    /**
     * 执行type11 endTime task
     */
    private void scheduleType11EndTask() {
        // First save comes after 6 minutes (360,000 ms), then every 6 minutes. The returned future
        // is not kept.
        TaskScheduler.getInstance().scheduleAtFixedRate(new EndTimeTask(this), 6 * 60 * 1000, 6 * 60 * 1000);//6min
    }

    private void initEncryptKey(){
        try {
            // The key is derived only once: a key already set, or no raw key, leaves Config
            // unchanged. getBytes uses the platform default charset.
            if (Config.encryptKey == null && Config.rawEncryptKey != null){
                Config.encryptKey = EncryptUtil.encrypt(Config.rawEncryptKey.getBytes());
            }
        }catch(Exception e){
            Logger.debug(e);
        }
    }

    private void uploadPageStat(){
        // No recorded enter time means no page to report, so nothing is stored.
        if(Config.pageEnterTime == null){
            return;
        }
        String inonePage = "0";
        long pageStayTime = Config.pageExitTime - Config.pageEnterTime;
        // A stay of 5000 ms or less marks inOnePage "1". For example, enter 1000 and exit 4000
        // give 3000, so "1"; a 7000 ms stay gives "0".
        if(pageStayTime <= 5000){
            inonePage = "1";
        }
        Logger.debug("RuntimeInfo.pageExitTime = "+ Config.pageExitTime + " ， RuntimeInfo.pageEnterTime = "+ Config.pageEnterTime);
        PageEvent pageEvent = new PageEventBuilder().
                pageName(Config.pageCurrentName)
                .pageId(Config.pageId)
                .pageTitle(Config.pageTitle)
                .pageUrl(Config.pageUrl)
                .enterTime(Config.pageEnterTime)
                .exitTime(Config.pageExitTime)
                .inOnePage(inonePage)
                .build();
        PageDao.getInstance().insert(pageEvent);
    }

    private void scheduleDailyBind(){
        // Runs DailyBindTask at once and then every 3,600,000 ms (one hour); that task itself
        // decides whether a day has passed.
        TaskScheduler.getInstance().scheduleAtFixedRate(new DailyBindTask(this), 0, 60 * 60 * 1000);//60min
    }

    private void checkCommonParams(){
        // Compares six values cached through CommonParams with the current imei, mac, gid, network
        // type, model and dynamic tag. All cached values empty is treated as a first launch: the
        // values are stored and the device is bound. All equal schedules only the hourly
        // daily-bind check. Any difference binds again and then rewrites the cache.
        try {
            String imeiCache = CommonParams.getString(Config.context, "", "");
            String macCache = CommonParams.getString(Config.context, "", "");
            String gidCache = CommonParams.getString(Config.context, "", "");
            String netTypeCache = CommonParams.getString(Config.context, "", "");
            String modelCache = CommonParams.getString(Config.context, "", "");
            String dynamicTagCache = CommonParams.getString(Config.context, "", "");
            String imeiStr = Config.imei;
            String macStr = Config.mac;
            String gidStr = "";
            String netTypeStr = Integer.toString(DeviceInfo.getNetworkType(Config.context));
            String modelStr = DeviceInfo.getDeviceModel(Config.context);
            String dynamicTagStr = Config.dynamicTag;
            // A missing dynamic tag is stored and compared as an empty string.
            dynamicTagStr = dynamicTagStr!=null? dynamicTagStr : "";
            if (TextUtils.isEmpty(imeiCache) && TextUtils.isEmpty(macCache) && TextUtils.isEmpty(gidCache) && TextUtils.isEmpty(netTypeCache) && TextUtils.isEmpty(modelCache) && TextUtils.isEmpty(dynamicTagCache)  ) {
                Logger.debug("first launch set common params...");
                //初次使用需要设置缓存值
                CommonParams.setString(Config.context, "", imeiStr);
                CommonParams.setString(Config.context, "", macStr);
                CommonParams.setString(Config.context, "", gidStr);
                CommonParams.setString(Config.context, "", netTypeStr);
                CommonParams.setString(Config.context, "", modelStr);
                CommonParams.setString(Config.context, "", dynamicTagStr);
                bindDevice();
            } else if (imeiCache.equals(imeiStr) && macCache.equals(macStr) && gidCache.equals(gidStr) && netTypeCache.equals(netTypeStr) && modelCache.equals(modelStr) && dynamicTagCache.equals(dynamicTagStr)  ) {
                Logger.debug("common params no change, start check else upload condition...");
                // exist bound data and no change，check the interval between bind time and current time
                //判断绑定事件间隔
                scheduleDailyBind();
            } else {
                Logger.debug("common params changed...");
                // bindDevice only queues DeviceBindTask, so the cache below is rewritten at once,
                // before binding finishes.
                bindDevice();
                //上传后更新缓存值
                CommonParams.setString(Config.context, "", imeiStr);
                CommonParams.setString(Config.context, "", macStr);
                CommonParams.setString(Config.context, "", gidStr);
                CommonParams.setString(Config.context, "", netTypeStr);
                CommonParams.setString(Config.context, "", modelStr);
                CommonParams.setString(Config.context, "", dynamicTagStr);
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
    }
    private void checkSdkStartState() {
        // Records "0" for a foreground start or "1" for a background start, in both
        // Config.sdkState and EventDatabase. In the foreground it replays the listener's page
        // hooks on the top activity (resume, exit, start, create, in that order) so the page
        // already on screen is tracked. It needs lifecycleCallbacks created by
        // registerActivityCallbacks first, as init arranges.
        try {
            boolean isForeground = DeviceInfo.isForeground(Config.context);
            if (isForeground){//是否在前台
                //当前sdk启动在前台
                Config.sdkState = "0";
                EventDatabase.getInstance().saveBackgroundStart(Config.sdkState);
                ((ActivityLifecycleListener)lifecycleCallbacks).notifyForeground(PropertiesUtil.getTopActivity(),true);
                Activity activity = PropertiesUtil.getTopActivity();
                ((ActivityLifecycleListener)lifecycleCallbacks).activityRef = new WeakReference<Activity>(activity);
                ((ActivityLifecycleListener)lifecycleCallbacks).resetPageState();
                ((ActivityLifecycleListener)lifecycleCallbacks).onPageResume(activity);
                ((ActivityLifecycleListener)lifecycleCallbacks).onPageExit(activity);
                ((ActivityLifecycleListener)lifecycleCallbacks).onPageStart(activity);
                ((ActivityLifecycleListener)lifecycleCallbacks).onPageCreate(PropertiesUtil.getTopActivity());
            }else {//当前启动在后台
                Logger.debug("sdk start is background");
                Config.sdkState = "1";
                EventDatabase.getInstance().saveBackgroundStart(Config.sdkState);
            }
        }catch(Throwable t){
            Logger.error(t);
        }

    }

    /**
     * Ids of events placed into upload batches by uploadBiBatch, kept on this core, which
     * DeleteEventsCallback receives.
     */
    List eventIds = new ArrayList();

    /**
     * Begun custom events waiting for their end, keyed by event id and then by the hash code of
     * their Properties (0 when there are none).
     */
    private Map<String, Map<Integer, Event>> pendingEvents;

    final void uploadEvents() {

        // The batch call returns early when offline or when a batch is already in progress; the
        // common info report is queued either way.
        try {
            IasCore.getInstance().uploadBiBatch();
            IasCore.getInstance().uploadCommonInfo();//上传通用数据
        }catch (Exception e){
            Logger.error(e);
        }
    }

    //连接时长统计
    public void uploadType8Task(final long begin, final long end) {
        try {
            // startTime and sessionId are set before the task is queued because Type8UploadTask
            // and uploadType8 read them from this object. The first-bind value serves as the
            // session id and is then replaced by "0" in memory and in storage, so later calls use
            // "0". An empty value falls back to the current time.
            startTime = System.currentTimeMillis();
            sessionId = Config.isFirstBindDeviceNew;
            sessionId = TextUtils.isEmpty(sessionId) ? String.valueOf(System.currentTimeMillis()) : sessionId;
            Logger.debug("start uploadType8 task");
            EventDatabase.getInstance().saveFirstBindNew("0");//清空首次使用的值
            Config.isFirstBindDeviceNew = "0";
            TaskScheduler.getInstance().execute(new Type8UploadTask(this, begin, end));
        } catch (Exception e) {
            Logger.error(e);
        }
    }


    public void saveCustomEvent(Event event) {
        // Type 1 events are stored at once. An event with a begin time is parked in pendingEvents.
        // An event with only an end time completes the parked event with the same id and
        // properties hash, which becomes type 2 and is stored. Example: begin for id "a" with
        // properties P is parked under a→hash(P); a later end with equal properties sets its end
        // time and saves it as type 2, while an end with no match stores nothing.
        try {
            Logger.debug("custom event ,event id : " + event.getEventId() + ",begin time : " + event.getBeginTime() + ",end time : " + event.getEndTime());
            String eid = event.getEventId();
            long beginTime = event.getBeginTime();
            long endTime = event.getEndTime();
            Properties properties = event.getProperties();

            if (TextUtils.isEmpty(eid))
                return;

            Map<Integer, Event> propertiesEventMap = pendingEvents.get(eid);

            if (propertiesEventMap == null)
                // 首次处理
                propertiesEventMap = new HashMap<Integer, Event>();
            Event customEvent = null;
            // Begin and end calls must pass equal Properties, so their hash codes match and the
            // two calls pair up.
            int keyObj = properties == null ? 0 : properties.hashCode();
            if (event.getType() == 1) {//只有标注为单独上传的事件才可以单独上传
                //单独上传的事件
                event.setType(1);
                customEvent = event;
            } else if (beginTime > 0) {
                propertiesEventMap.put(keyObj, event);
            } else if (endTime > 0) {
                customEvent = propertiesEventMap.get(keyObj);
                if (customEvent != null) {
                    customEvent.setEndTime(endTime);
                    // 类型改为2
                    customEvent.setType(2);
                    propertiesEventMap.remove(keyObj);
                }
            }
            // The map is put back on every call so that a map created for a new id gets
            // registered.
            pendingEvents.put(eid, propertiesEventMap);

            if (customEvent != null) { // 保存到DB
                Logger.debug("save event to db,event id :" + eid + ",begin time : " + customEvent.getBeginTime() + "" + customEvent.getEndTime() + ",type : " + customEvent.getType());
                EventDao.getInstance().insert(customEvent);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * One task instance shared by every schedule that scheduleConfigRequest creates.
     */
    private Runnable configTask = new ConfigRequestTask(this);

    /**
     * 启动类型11上报.
     */
    public void uploadType11Task(final boolean isRestart) {
        try {
            Logger.debug("start uploadType11 task");
            // isRestart true sends a record made only of the current time; false reports the
            // interval held in Config.
            TaskScheduler.getInstance().execute(new Type11UploadTask(this, isRestart));
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    public void init() {
        // Order matters: pendingEvents and Config are reset and stored data is loaded before
        // anything reads them. The config schedule starts even when initGeshuEnable is false,
        // which ends init early. Page and application stats are recorded only in the foreground,
        // and lifecycle callbacks are registered before checkSdkStartState uses them.
        try {
            Logger.debug("ias core logic init...");
            //init
            pendingEvents = new HashMap<String, Map<Integer, Event>>();
            Config.reset();
            ContextHolder.getInstance().setContext(Config.context);
            // 加载数据到内存
            EventDatabase.getInstance().loadAll();
            initEncryptKey();
            //config
            scheduleConfigRequest();
            if (!Config.initGeshuEnable)
                return;
            //页面采集
            if ((DeviceInfo.isForeground(Config.context))) {
                reportApplicationEvent();
                if (Config.pageEventEnable) {
                    uploadPageStat();//上传页面数据
                }
            }
            //统计时长
            if (Config.uploadSdkStatEnable)
                startTimeStatTask();
            registerActivityCallbacks(Config.context);
            scheduleConfigRequest();
            //统计sdk启动状态

            checkSdkStartState();
            checkCommonParams();
            Logger.debug("dConfUploadBIStratType init = " + Config.uploadStrategy);
            // Uploads at once for strategy 4 or 0, or for any strategy while on Wi-Fi.
            if (Config.uploadStrategy == 4 || NetworkUtil.isWifiConnected(Config.context) || Config.uploadStrategy == 0) { //wifi或者实时发送
                uploadEvents();
            }
            //发送设备信息
            scheduleDeviceInfoTask();
        } catch (Throwable t) {
            Logger.error(t);
        }
    }


    public void uploadCommonInfo() {
        try {
            TaskScheduler.getInstance().execute(new CommonInfoTask(this));
        } catch (Throwable t) {
            Logger.error(t);
        }
    }

    /**
     * 统计APP上传报道数据
     */
    public void reportApplicationEvent() {
        try {
            // Reads two stored values and overwrites both with the current time before the check,
            // so each stored pair is evaluated once. A type 8 duration is reported only when the
            // first value is positive and the difference lies strictly between
            // uploadBIValidActiveMinTime and uploadBIValidActiveMaxTime. Example: 1000 and 61,000
            // differ by 60,000.
            long firstLaunchTime = CommonParams.getLong(Config.context, "");
            long lauchTime = CommonParams.getLong(Config.context, "");
            long currentTime = System.currentTimeMillis();
            CommonParams.setLong(Config.context, "", currentTime);
            CommonParams.setLong(Config.context, "", currentTime);
            boolean isValidTime = firstLaunchTime > 0 && (lauchTime - firstLaunchTime) > Config.uploadBIValidActiveMinTime && (lauchTime - firstLaunchTime) < Config.uploadBIValidActiveMaxTime;
            if (!isValidTime)
                return;
            Logger.debug("application event save : " + "begintime :" + firstLaunchTime + ",end time : " + lauchTime);
            uploadType8Task(firstLaunchTime, lauchTime);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void bindDevice() {
        // Only queues DeviceBindTask; callers return before binding finishes.
        Logger.debug("bind device start task...");
        TaskScheduler.getInstance().execute(new DeviceBindTask(this));
    }


    /**
     * Guard for uploadBiBatch: it is set when a batch starts and released in that method on
     * missing data or an error. volatile makes the change visible across threads.
     */
    static volatile boolean uploading = false;

    /*
     * 批量上传用户行为明细数据
     */
    public void uploadBiBatch() {
        // Skips when offline or already uploading. Otherwise it stamps the upload time, loads the
        // stored version/channel pair and its events, and encodes each event as {type, data},
        // where data is the Base64 of buildEventString's UTF-8 bytes.
        try {
            if (!NetworkUtil.isNetworkAvailable(Config.context)) return;
            if (uploading) return;
            uploading = true;
            long uploadTime = Config.lastUploadTime = System.currentTimeMillis();
            EventDatabase.getInstance().saveUploadEventTime(uploadTime);//更新上传时间到文件
            // 上传数据
            HashMap<String, String> versionMap = EventDao.getInstance().queryChannelVersion();
            // No version info means nothing to send, so the guard is released here.
            if (versionMap.size() < 1) {
                uploading = false;
                return;
            }
            List<Event> evens = EventDao.getInstance().queryEvents(versionMap);

            if (evens != null && evens.size() > 0) {
                JSONObject bi = new JSONObject();
                bi.put("versionName", versionMap.get("v"));
                bi.put("channelId", versionMap.get("q"));
                final JSONArray ar = new JSONArray();
                int count = 0;

                for (int i = 0; i < evens.size(); i++) {
                    // The id is recorded as the event enters the batch, so DeleteEventsCallback
                    // can act on what was batched.
                    eventIds.add(evens.get(i).getId());
                    count++;
                    JSONObject each = new JSONObject();
                    each.put("type", evens.get(i).getType());
                    each.put("data", Base64.encodeToString(buildEventString(evens.get(i)).getBytes("UTF-8"), Base64.DEFAULT));
                    ar.put(each);
                    Logger.debug("eventCount" + count);

                    // 当数据包超过或达到Config.maxBatchBytes字节数时，开始发送
                    if (ar.toString().getBytes().length >= Config.uploadBILimitedMaxByte || i == evens.size() - 1) {
                        Logger.debug("biData = " + ar.toString() + " length = " + ar.toString().getBytes().length + " , eventCount = " + count);
                        bi.put("biData", ar);
                        uploadBiData(bi);
                        setCallback(new DeleteEventsCallback(this));
                        Logger.debug("deleteEvent thread id ===" + Thread.currentThread().getId());
                        count = 0;
                    }
                    // 如果数据包长度大于Config.maxBatchBytes
                    if (ar.toString().getBytes().length >= Config.uploadBILimitedMaxByte) break;
                }
            } else {
                uploading = false;
            }
        } catch (Exception e) {
            Logger.error(e);
            uploading = false;
        }
    }


    /*
     * 循环上传用户行为数据
     */
    private ScheduledFuture uploadFuture;
        public void startUploadLoop() {
            // Chooses the upload path by Config.uploadStrategy. Wi-Fi with forceUpload, or debug
            // mode, uploads once and returns. Strategy 3 uploads once stored events plus pages
            // reach maxBatchReportCount, 2 uploads only on Wi-Fi, and 1 uploads at once. 0 and 5
            // keep one UploadEventTask schedule running every minute, and other values do nothing.
            try {
            // wifi且强制上传时直接上传
            if (NetworkUtil.isWifiConnected(Config.context) && Config.forceUpload) {
                uploadEvents();
                return;
            }
            //调试模式
            if(GsConfig.isDebugEnable()){
                uploadEvents(); return ;
            }
            Logger.debug("dConfUploadBIStratType = " + Config.uploadStrategy);
            // Strategies other than 0 and 5 upload directly, so a running loop is cancelled with
            // interruption.
            if (uploadFuture != null && Config.uploadStrategy != 0 && Config.uploadStrategy != 5) {
                uploadFuture.cancel(true); //终止
                uploadFuture = null;
            }
            // 当上传策略=APP启动时上传 则立即启动
            if (Config.uploadStrategy == 0) {
                // Strategy 0 starts a loop now when none exists; an existing loop is kept, and
                // that call falls through to the final check, which returns without change.
                if (uploadFuture == null) {
                    uploadFuture = TaskScheduler.getInstance().scheduleAtFixedRate(new UploadEventTask(this), 0, 60 * 1000);
                    return;
                }
            }
            // 事件数量达到maxBatchReportCount时上传
            if (Config.uploadStrategy == 3) {
                //判断入口操作数量
                int count = EventDao.getInstance().countEvents();
                int pageCount = PageDao.getInstance().countPages();
                int total = count + pageCount;
                // For example, 30 events plus 15 pages against a limit of 50 gives 45, so nothing
                // is sent yet.
                if (total < Config.maxBatchReportCount) {
                    //排除范围
                    return;
                }
                Logger.debug("maxBatchReportCount = " + Config.maxBatchReportCount);
                uploadEvents();
                return;
            }
            //wifi模式
            if (Config.uploadStrategy == 2) {
                if (!NetworkUtil.isWifiConnected(Config.context)) {
                    return;
                }
                uploadEvents();
                return;
            }
            //实时发送
            if (Config.uploadStrategy == 1) {
                // 上传事件
                uploadEvents();
                return ;
            }
            // 其余策略不做循环上传
            if (Config.uploadStrategy != 0 && Config.uploadStrategy != 5) {
                // Only strategy 5 with no existing loop reaches the schedule below. It runs every
                // 60,000 ms with no first delay, and UploadEventTask itself waits for the
                // configured interval.
                return;
            }
            //满足上述，则认为（间隔时间上传）
            // 原有任务没有过期，不重新启动循环上传任务
            if (uploadFuture != null) return;
            // 上传事件 定时上传
            uploadFuture = TaskScheduler.getInstance().scheduleAtFixedRate(new UploadEventTask(this), 0, 60 * 1000);


        }catch(Exception e){
            Logger.error(e);
        }

    }

    private String buildEventString(Event event) {
        // Formats an event for upload: type 1 as id#begin[#properties][#category], with category
        // -1 meaning none; type 2 as id#begin#end[#properties]; types 5, 6, 7, 8 and 11 as their
        // raw data. Other types give an empty string, and an exception returns whatever was
        // appended before it. Example: type 2 with id "login", begin 100, end 400 and no
        // properties gives "login#100#400".
        StringBuffer strBuffer = new StringBuffer();
        try {
            int eventType = event.getType();
            if (eventType == 1) {
                strBuffer.append(event.getEventId()); // event id
                strBuffer.append("#").append(event.getBeginTime()); // start time
                if (!TextUtils.isEmpty(event.getPropertiesStr())) {
                    strBuffer.append("#").append(event.getPropertiesStr()); // properties
                }
                if(event.getCategory() != -1){
                    strBuffer.append("#").append(String.valueOf(event.getCategory()));
                }
            } else if (eventType == 2) {
                strBuffer.append(event.getEventId()); // event id
                strBuffer.append("#").append(event.getBeginTime()); // start time
                strBuffer.append("#").append(event.getEndTime()); // end time
                if (!TextUtils.isEmpty(event.getPropertiesStr())) {
                    strBuffer.append("#").append(event.getPropertiesStr()); // properties
                }
            } else if (eventType == 5 || eventType == 6 || eventType == 7 || eventType == 8 || eventType == 11) {
                strBuffer.append(event.getData()); // data
            } else {
                Logger.debug("biDataStr == " + strBuffer.toString());
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return strBuffer.toString();
    }

}
