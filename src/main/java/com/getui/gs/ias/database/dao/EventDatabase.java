/*
 * Stores SDK settings, device identifiers and the last page-visit record as key/value rows in one
 * SQLite table, and copies them to and from the static fields of Config. Each row is keyed by a
 * fixed integer in column s. Values that pass through encrypt are written as byte arrays, and the
 * other values are written as plain text, all in column b. The loadConfig method and the save
 * methods write both the table and, in loadConfig's case, Config. The loadAll method reads every
 * row back into Config, so that values written in one run are available in the next. It then fills
 * in MAC and IMEI from the device if they are still empty.
 */
package com.getui.gs.ias.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.getui.gs.ias.core.Config;
import com.getui.gs.ias.database.local.model.PageEvent;
import com.getui.gs.ias.util.DeviceInfo;
import com.getui.gs.ias.util.Logger;

import java.util.Map;

/**
 * Singleton DAO whose database helper, encrypt and decrypt come from BaseDao. Every value written
 * here is one row per integer key, so the integer keys are the contract between the save methods
 * and loadAll.
 */
public class EventDatabase extends BaseDao {

    /**
     * Created lazily by getInstance; the constructor is private, so no other instance can be made.
     */
    private static EventDatabase instance;

    private EventDatabase() {
        super();
    }

    /**
     * 删除某条数据
     * @param key int
     */
    private void deleteRecord(int key) {
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            // The key is bound as text, but the integer affinity of column s turns it back into a
            // number, so the key 4002 matches the row whose s is 4002. Errors are only logged, so
            // a failed delete leaves the old row in place without telling the caller.
            db.delete(getTableName(), "s=?", new String[] { key + "" });
        } catch (Throwable he) {
            Logger.error(he);
        }
    }

    /**
     * Writes a plain string that loadAll later reads with getString. A key written here must be
     * listed among the text keys in loadAll's first switch, or its value is never loaded.
     */
    private void saveText(int key, String value) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("s", key);
            cv.put("b", value);
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            // A replace is an insert-or-replace on the primary key s, so saving the same key twice
            // keeps one row holding the newest value. A null value is stored as SQL NULL, which
            // loadAll skips.
            db.replace("r", null, cv);
        } catch (Throwable he) {
            Logger.error(he);
        }
    }

    /**
     * Writes raw bytes, normally the output of encrypt, which loadAll later reads with getBlob and
     * passes to decrypt. SQLite keeps a byte array as a blob even though column b is declared
     * text.
     */
    private void saveBlob(int key, byte[] value) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("s", key);
            cv.put("b", value);
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.replace("r", null, cv);
        } catch (Throwable he) {
            Logger.error(he);
        }
    }

    /**
     * Double-checked creation: the lock is taken only while instance is still null, so later calls
     * return the same object without synchronizing.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the decimal text of the value, encrypted, under 3004. loadAll parses that key back
     * into Config.aesKeyExpireTime, so for example 1700 is saved as the bytes of "1700".
     */
    public void saveLong(long value) {
        String str = String.valueOf(value);
        saveBlob(3004, encrypt(str.getBytes()));
    }

    /**
     * Persists the latest page visit under keys 4001 to 4007, which loadAll restores into the
     * Config.page fields. getPageName and getIsExit are used without a null check, so both must be
     * non-null.
     */
    public void savePageInfo(PageEvent pageEvent) {
        // 当前页面name
        saveBlob(4001, encrypt(pageEvent.getPageName().getBytes()));
        // 来源页面name
        if (!TextUtils.isEmpty(pageEvent.getFrom())) {
            // The referring page is optional, so it is written only when present.
            saveBlob(4002, encrypt(pageEvent.getFrom().getBytes()));
        } else {
            // When the referring page is empty, the old row is removed so that loadAll cannot
            // restore a referring page left over from an earlier visit.
            deleteRecord(4002);
        }
        // 进入页面页面时间
        saveBlob(4004, encrypt(String.valueOf(pageEvent.getEnterTime()).getBytes()));
        // 离开页面时间
        saveBlob(4003, encrypt(String.valueOf(pageEvent.getExitTime()).getBytes()));
        // 页面标题
        if (!TextUtils.isEmpty(pageEvent.getTitle())) {
            saveBlob(4005, encrypt(pageEvent.getTitle().getBytes()));
        } else {
            // Removes a stale title for the same reason the referring page is removed, so a page
            // without a title loads as having none.
            deleteRecord(4005);
        }
        // webview页面标题
        if (!TextUtils.isEmpty(pageEvent.getWebViewTitle())) {
            saveBlob(4006, encrypt(pageEvent.getWebViewTitle().getBytes()));
        } else {
            // Removes a stale web-view title, which keeps the seven page keys consistent with the
            // latest PageEvent.
            deleteRecord(4006);
        }
        // 当前页面是否是离开页面
        saveBlob(4007, encrypt(pageEvent.getIsExit().getBytes()));
        // The log line runs after all the writes; any failure in them has already been logged
        // inside saveBlob or deleteRecord.
        Logger.debug("page... setPageInfo pageName:" + pageEvent.getPageName() + ",from:" + pageEvent.getFrom()
                + ",enterTime:" + pageEvent.getEnterTime() + ",exitTime:" + pageEvent.getExitTime() + ",title:"
                + pageEvent.getTitle() + ",wvTitle:" + pageEvent.getWebViewTitle() + ",isExit:"
                + pageEvent.getIsExit());
    }

    public void saveString(String value) {
        // loadAll restores key 3003 into Config.aesKey.
        saveBlob(3003, encrypt(value.getBytes()));
    }

    /**
     * Applies a map of remote settings one key at a time. For each key that has a non-empty value,
     * the value is persisted and also set on Config. For each key that is missing or empty, the
     * row is deleted and Config gets a built-in default. All steps share one try block, so a cast
     * or parse failure stops the remaining keys, which keep their earlier Config values. A null
     * map fails on the first get, and only the final log line still runs.
     */
    public void loadConfig(Map map) {
        try {
            // The cast means a value that is not a String throws ClassCastException, which ends
            // processing at this key.
            String maxRecordStr = (String) map.get("sdk.ias.one.req.max.records");
            if (!TextUtils.isEmpty(maxRecordStr)) {
                // The string is saved as received and parsed only afterwards. A non-numeric value
                // is therefore stored, and the exception then skips every later key.
                saveText(2003, maxRecordStr);
                Config.reqMaxRecord = Integer.parseInt(maxRecordStr);
            } else {
                deleteRecord(2003);
                // 100 records is the default used when the setting is absent.
                Config.reqMaxRecord = 100;
            }

            String uploadTimeStr = (String) map.get("sdk.ias.upload.bi.interval");
            if (!TextUtils.isEmpty(uploadTimeStr)) {
                // Parsing before saving stores the number in canonical form, so "007" is stored as
                // "7". A non-numeric value throws before anything is written.
                saveText(2006, String.valueOf(Integer.parseInt(uploadTimeStr)));
                Config.uploadBIInterval = Integer.parseInt(uploadTimeStr);
            } else {
                deleteRecord(2006);
                Config.uploadBIInterval = 10;
            }

            String eventLimitMaxCount = (String) map.get("sdk.ias.upload.bi.event.limited.max.count");
            if (!TextUtils.isEmpty(eventLimitMaxCount)) {
                saveText(2007, eventLimitMaxCount);
                Config.uploadBIEventLimitedMaxCount = Integer.parseInt(eventLimitMaxCount);
            } else {
                deleteRecord(2007);
                Config.uploadBIEventLimitedMaxCount = 10;
            }

            String boxUploadLimitByte = (String) map.get("sdk.ias.upload.bi.limited.max.byte");
            if (!TextUtils.isEmpty(boxUploadLimitByte)) {
                saveText(2008, String.valueOf(Integer.parseInt(boxUploadLimitByte)));
                Config.uploadBILimitedMaxByte = Integer.parseInt(boxUploadLimitByte);
            } else {
                deleteRecord(2008);
                // The default byte limit is 5 * 1024 = 5120 bytes.
                Config.uploadBILimitedMaxByte = 5 * 1024;
            }

            String boxUploadLimitCount = (String) map.get("sdk.ias.upload.bi.max.count");
            if (!TextUtils.isEmpty(boxUploadLimitCount)) {
                saveText(2009, boxUploadLimitCount);
                Config.uploadBILimitedMaxCount = Integer.parseInt(boxUploadLimitCount);
            } else {
                deleteRecord(2009);
                Config.uploadBILimitedMaxCount = 10;
            }

            String dConfUploadBIStratType = (String) map.get("sdk.ias.upload.strat.type");
            if (!TextUtils.isEmpty(dConfUploadBIStratType)) {
                saveText(2010, dConfUploadBIStratType);
                Config.uploadStrategy = Integer.parseInt(dConfUploadBIStratType);
            } else {
                deleteRecord(2010);
                // Strategy 0 is the default. loadAll can also set uploadStrategy from key 3012,
                // which this method does not write.
                Config.uploadStrategy = 0;
            }

            String boxValidMinTime = (String) map.get("sdk.ias.upload.bi.valid.active.min.time");
            if (!TextUtils.isEmpty(boxValidMinTime)) {
                // The incoming value is in seconds and is stored in milliseconds. For example, "5"
                // becomes 5000, and the stored text is "5000", so loadAll reads it back without
                // any conversion.
                long minLongTime = Long.parseLong(boxValidMinTime) * 1000;
                saveText(2011, String.valueOf(minLongTime));
                Config.uploadBIValidActiveMinTime = minLongTime;
            } else {
                deleteRecord(2011);
                // The default minimum is 1000 ms, which is already in milliseconds and is not
                // scaled again.
                Config.uploadBIValidActiveMinTime = 1000;
            }

            String boxValidMaxTime = (String) map.get("sdk.ias.upload.bi.valid.active.max.time");
            if (!TextUtils.isEmpty(boxValidMaxTime)) {
                long maxLongTime = Long.parseLong(boxValidMaxTime) * 1000;
                saveText(2012, String.valueOf(maxLongTime));
                Config.uploadBIValidActiveMaxTime = maxLongTime;
            } else {
                deleteRecord(2012);
                // 180 * 60 * 1000 = 10,800,000 ms, which is three hours.
                Config.uploadBIValidActiveMaxTime = 180 * 60 * 1000;
            }

            String alwaysCollect = (String) map.get("sdk.component.always.collect.enable");
            if (!TextUtils.isEmpty(alwaysCollect)) {
                // Boolean.parseBoolean accepts only "true", ignoring case, so "yes" or "1" is both
                // stored and applied as false.
                saveText(2013, String.valueOf(Boolean.parseBoolean(alwaysCollect)));
                Config.alwaysCollectEnable = Boolean.parseBoolean(alwaysCollect);
            } else {
                deleteRecord(2013);
                Config.alwaysCollectEnable = false;
            }

            String alwaysHook = (String) map.get("sdk.component.always.hook.enable");
            if (!TextUtils.isEmpty(alwaysHook)) {
                saveText(2014, String.valueOf(Boolean.parseBoolean(alwaysHook)));
                Config.alwaysHookEnable = Boolean.parseBoolean(alwaysHook);
            } else {
                deleteRecord(2014);
                Config.alwaysHookEnable = true;
            }

            String initGeshuEnable = (String) map.get("sdk.ias.init.geshu.enable");
            if (!TextUtils.isEmpty(initGeshuEnable)) {
                // Boolean.valueOf gives the same result as parseBoolean here, so the stored text
                // is always "true" or "false".
                saveText(2015, String.valueOf(Boolean.valueOf(initGeshuEnable)));
                Config.initGeshuEnable = Boolean.parseBoolean(initGeshuEnable);
            } else {
                deleteRecord(2015);
                Config.initGeshuEnable = true;
            }

            String pageEventEnable = (String) map.get("sdk.ias.page.event.enable");
            if (!TextUtils.isEmpty(pageEventEnable)) {
                saveText(2016, String.valueOf(Boolean.valueOf(pageEventEnable)));
                Config.pageEventEnable = Boolean.parseBoolean(pageEventEnable);
            } else {
                deleteRecord(2016);
                Config.pageEventEnable = true;
            }

            String uploadSdkStatEnable = (String) map.get("sdk.ias.upload.sdk.stat.enable");
            if (!TextUtils.isEmpty(uploadSdkStatEnable)) {
                saveText(2017, String.valueOf(Boolean.valueOf(uploadSdkStatEnable)));
                Config.uploadSdkStatEnable = Boolean.parseBoolean(uploadSdkStatEnable);
            } else {
                deleteRecord(2017);
                Config.uploadSdkStatEnable = true;
            }

            String uploadSdkApplist = (String) map.get("sdk.ias.upload.sdk.applist.enable");
            if (!TextUtils.isEmpty(uploadSdkApplist)) {
                saveText(2018, String.valueOf(Boolean.valueOf(uploadSdkApplist)));
                Config.uploadSdkApplistEnable = Boolean.parseBoolean(uploadSdkApplist);
            } else {
                deleteRecord(2018);
                Config.uploadSdkApplistEnable = true;
            }

        } catch (Throwable he) {
            // An exception reaches this point only after the earlier keys have already been
            // written to the table and to Config. The state is therefore partly updated rather
            // than rolled back.
            Logger.error(he);
        }
        // The label "uploadBILimitedMacCount" prints uploadBILimitedMaxCount, the same field
        // printed again later in the line.
        Logger.debug("reqMaxRecord:" + Config.reqMaxRecord + ",uploadBIInterval" + Config.uploadBIInterval
                + ",uploadBILimitedMacCount" + Config.uploadBILimitedMaxCount + ",uploadBIEventLimitedMaxCount"
                + Config.uploadBIEventLimitedMaxCount + ",uploadBILimitedMaxByte" + Config.uploadBILimitedMaxByte
                + ",uploadBILimitedMaxCount" + Config.uploadBILimitedMaxCount + ",dConfUploadBIStratType"
                + Config.uploadStrategy);
    }

    @Override
    String getTableName() {
        // The name matches the literal "r" used by saveText and saveBlob, so deletes and writes
        // hit the same table.
        return "r";
    }

    public void saveUploadEventTime(long value) {
        // Stored under 3009 and restored by loadAll into Config.lastUploadTime.
        saveBlob(3009, encrypt(String.valueOf(value).getBytes()));
    }

    public void saveSecondaryString(String value) {
        // Stored under 3002 and restored by loadAll into Config.sid.
        saveBlob(3002, encrypt(value.getBytes()));
    }

    @Override
    String getCreateTableSql() {
        // Because s is an integer primary key, it is the rowid and holds one row per key. The text
        // declaration of b does not convert blobs, which lets one column hold both encrypted bytes
        // and plain strings.
        return "create table if not exists r(s integer primary key, b text)";
    }

    public void saveSdkStartTime(long value) {
        // Stored under 3022 and restored into Config.type11Start, while the end time uses 3023.
        saveBlob(3022, encrypt(String.valueOf(value).getBytes()));
    }

    public void saveDynamicTag(String value) {
        // Stored under 3001 and restored by loadAll into Config.etype.
        saveBlob(3001, encrypt(value.getBytes()));
    }

    public void saveSdkEndTime(long value) {
        saveBlob(3023, encrypt(String.valueOf(value).getBytes()));
    }

    public void saveMac(String value) {
        // Also called by loadAll when it fetches a MAC from the device, so the fetched value is
        // saved for the next load.
        saveBlob(3007, encrypt(value.getBytes()));
    }

    public void saveBindInfoTime(long value) {
        // Stored under 3018 and restored by loadAll into Config.bindInfoTimestamp.
        saveBlob(3018, encrypt(String.valueOf(value).getBytes()));
    }

    public void saveImei(String value) {
        saveBlob(3006, encrypt(value.getBytes()));
    }

    public void saveConfigTimestamp() {
        // Reads the value from Config rather than from a parameter, so
        // Config.dynamicConfigTimestamp must be set before calling this method.
        saveText(1001, String.valueOf(Config.dynamicConfigTimestamp));
    }

    public void saveBaseConfigs(String value) {
        saveBlob(3021, encrypt(value.getBytes()));
    }

    public void saveConfigValue() {
        // Like saveConfigTimestamp, this copies Config.dynamicConfigValue, which loadAll restores
        // from key 1002.
        saveText(1002, Config.dynamicConfigValue);
    }

    public void saveFirstBindFlag(String value) {
        // Stored as plain text under 3008, not encrypted, and loaded into
        // Config.isFirstBindDevice.
        saveText(3008, value);
    }

    public void saveBackgroundStart(String value) {
        // Stored as plain text under 3020 and loaded into Config.sdkState.
        saveText(3020, value);
    }

    public void saveFirstBindNew(String value) {
        // Stored as plain text under 3019 and loaded into Config.isFirstBindDeviceNew.
        saveText(3019, value);
    }

    /**
     * Restores every known key from the table into Config and then fills in a missing MAC or IMEI
     * from the device. Keys 3011 to 3017 are read here but are not written by any method of this
     * class. Config.context must already be set for the device lookups.
     */
    public void loadAll() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            // The query has no ORDER BY. For settings stored under two keys, such as
            // uploadStrategy under 2010 and 3012, the row read last wins.
            String sql = "select *from r";
            cursor = db.rawQuery(sql, new String[] {});
            // An empty table skips the loop but still reaches the MAC and IMEI fallback below.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int key = cursor.getInt(cursor.getColumnIndexOrThrow("s"));
                    byte[] value = null;
                    String strValue = null;
                    // encrypted values are stored as blobs, plain values as text
                    switch (key) {
                    case 3001:
                    case 3015:
                    case 3003:
                    case 3004:
                    case 3007:
                    case 3009:
                    case 3002:
                    case 3011:
                    case 3012:
                    case 3013:
                    case 3014:
                    case 3016:
                    case 3017:
                    case 3022:
                    case 3023:
                    case 3006:
                    case 3018:
                    case 3021:
                    case 4004:
                    case 4003:
                    case 4001:
                    case 4002:
                    case 4005:
                    case 4007:
                    case 4006:
                        value = cursor.getBlob(cursor.getColumnIndexOrThrow("b"));
                        break;
                    case 1002:
                    case 2003:
                    case 1001:
                    case 2006:
                    case 3008:
                    case 3019:
                    case 3020:
                    case 2007:
                    case 2008:
                    case 2009:
                    case 2010:
                    case 2011:
                    case 2012:
                    case 2013:
                    case 2014:
                    case 2015:
                    case 2016:
                    case 2017:
                    case 2018:
                        strValue = cursor.getString(cursor.getColumnIndexOrThrow("b"));
                        break;
                    default:
                        break;
                    }

                    // Empty text rows are ignored, so Config keeps its defaults for them. For this
                    // reason, the empty-value fallbacks in the 3008, 3019 and 3020 cases below are
                    // never reached from this path.
                    if (!TextUtils.isEmpty(strValue) || value != null) {
                        // The try block is per row, so one unparsable or undecryptable value is
                        // logged and the loop moves on to the next row.
                        try {
                            switch (key) {
                            case 1001:
                                // The timestamp was saved as decimal text by saveConfigTimestamp,
                                // so it parses directly.
                                Config.dynamicConfigTimestamp = Long.parseLong(strValue);
                                Logger.debug("read config from db --- key:" + key
                                        + "#dynamic config timestamp, value:" + Config.dynamicConfigTimestamp);
                                break;
                            case 1002:
                                Config.dynamicConfigValue = strValue;
                                Logger.debug("read config from db --- key:" + key
                                        + "#dynamic tag, value:" + Config.dynamicConfigValue);
                                break;
                            case 2003:
                                Config.reqMaxRecord = Integer.parseInt(strValue);
                                // 获取请求最大响应数的动态配置
                                Logger.debug("read config from db --- key:" + key
                                        + "#dynamic tag, value:" + Config.reqMaxRecord);
                                break;
                            case 2006:
                                Config.uploadBIInterval = Integer.parseInt(strValue);
                                Logger.debug("read upload bi interval from db : " + Config.uploadBIInterval);
                                break;
                            case 2010:
                                Config.uploadStrategy = Integer.parseInt(strValue);
                                Logger.debug("read upload bi strategy type from db : " + Config.uploadStrategy);
                                break;
                            case 3021:
                                Config.baseConfigs = decrypt(value);
                                Logger.debug("read baseConfigs from db : " + Config.baseConfigs);
                                break;
                            case 3007:
                                Config.mac = decrypt(value);
                                Logger.debug("read mac from db :" + Config.mac);
                                break;
                            case 3009:
                                // The decrypted text must be a decimal long, as written by
                                // saveUploadEventTime. Otherwise, the per-row catch leaves
                                // lastUploadTime unchanged.
                                Config.lastUploadTime = Long.parseLong(decrypt(value));
                                Logger.debug("read uploadEventTimestamp from db : " + Config.lastUploadTime);
                                break;
                            case 3011:
                                Config.tranDataE2TTimestamp = Long.parseLong(decrypt(value));
                                Logger.debug("read tranDataE2TTimestamp from db : " + Config.tranDataE2TTimestamp);
                                break;
                            case 3012:
                                Config.uploadStrategy = Integer.parseInt(decrypt(value));
                                Logger.debug("read config from db --- key:" + key
                                        + "#dynamic tag, value:" + Config.uploadStrategy);
                                break;
                            case 3013:
                                Config.uploadPeriodMinutes = Integer.parseInt(decrypt(value));
                                Logger.debug("read upload period minutes from db : " + Config.uploadPeriodMinutes);
                                break;
                            case 3014:
                                Config.dynamicConfigIntValue = Integer.parseInt(decrypt(value));
                                Logger.debug("read config from db --- key:" + key
                                        + "#dynamic tag, value:" + Config.dynamicConfigIntValue);
                                break;
                            case 2008:
                                Config.uploadBILimitedMaxByte = Integer.parseInt(strValue);
                                Logger.debug("read upload bi limited max byte from db : "
                                        + Config.uploadBILimitedMaxByte);
                                break;
                            case 2009:
                                Config.uploadBILimitedMaxCount = Integer.parseInt(strValue);
                                Logger.debug("read upload bi limited max count from db : "
                                        + Config.uploadBILimitedMaxCount);
                                break;
                            case 2011:
                                // The stored value is already in milliseconds, because loadConfig
                                // scaled it before saving.
                                Config.uploadBIValidActiveMinTime = Long.parseLong(strValue);
                                Logger.debug("read upload bi valid active min time from db : "
                                        + Config.uploadBIValidActiveMinTime);
                                break;
                            case 2012:
                                Config.uploadBIValidActiveMaxTime = Long.parseLong(strValue);
                                Logger.debug("read upload bi valid active time max from db : "
                                        + Config.uploadBIValidActiveMaxTime);
                                break;
                            case 2013:
                                Config.alwaysCollectEnable = Boolean.parseBoolean(strValue);
                                Logger.debug("read upload always collect enable from db : "
                                        + Config.alwaysCollectEnable);
                                break;
                            case 2014:
                                Config.alwaysHookEnable = Boolean.parseBoolean(strValue);
                                Logger.debug("read upload always hook enable from db : " + Config.alwaysHookEnable);
                                break;
                            case 3008:
                                Config.isFirstBindDevice = TextUtils.isEmpty(strValue) ? "1" : strValue;
                                Logger.debug("read isFirstBindDevice from db : " + Config.isFirstBindDevice);
                                break;
                            case 3018:
                                Config.bindInfoTimestamp = Long.parseLong(decrypt(value));
                                Logger.debug("read bindInfoTimestamp from db : " + Config.bindInfoTimestamp);
                                break;
                            case 3004:
                                Config.aesKeyExpireTime = Long.parseLong(decrypt(value));
                                Logger.debug("read config from db --- key:" + key
                                        + "#dynamic tag, value:" + Config.aesKeyExpireTime);
                                break;
                            case 3003:
                                Config.aesKey = decrypt(value);
                                Logger.debug("read config from db --- key:" + key
                                        + "#dynamic tag, value:" + Config.aesKey);
                                break;
                            case 3002:
                                Config.sid = decrypt(value);
                                Logger.debug("read config from db --- key:" + key
                                        + "#dynamic tag, value:" + Config.sid);
                                break;
                            case 3006:
                                Config.imei = decrypt(value);
                                Logger.debug("read imei from db : " + Config.imei);
                                break;
                            case 3022:
                                Config.type11Start = Long.parseLong(decrypt(value));
                                Logger.debug("read sdkStartTimestamp from db : " + Config.type11Start);
                                break;
                            case 3023:
                                Config.type11End = Long.parseLong(decrypt(value));
                                Logger.debug("read sdkEndTimestamp from db : " + Config.type11End);
                                break;
                            case 3001:
                                Config.etype = decrypt(value);
                                Logger.debug("read config from db --- key:" + key
                                        + "#dynamic tag, value:" + Config.etype);
                                break;
                            case 3015:
                                Config.dynamicConfigTag = decrypt(value);
                                Logger.debug("read config from db --- key:" + key
                                        + "#dynamic tag, value:" + Config.dynamicConfigTag);
                                break;
                            case 3016:
                                Config.dynamicConfigExtra = decrypt(value);
                                Logger.debug("read config from db --- key:" + key
                                        + "#dynamic tag, value:" + Config.dynamicConfigExtra);
                                break;
                            case 3017:
                                Config.dynamicConfigFlag = Boolean.parseBoolean(decrypt(value));
                                Logger.debug("read config from db --- key:" + key
                                        + "#dynamic tag, value:" + Config.dynamicConfigFlag);
                                break;
                            case 2015:
                                Config.initGeshuEnable = Boolean.parseBoolean(strValue);
                                Logger.debug("read init geshu enable from db : " + Config.initGeshuEnable);
                                break;
                            case 2016:
                                Config.pageEventEnable = Boolean.parseBoolean(strValue);
                                Logger.debug("read page event enable from db : " + Config.pageEventEnable);
                                break;
                            case 2007:
                                Config.uploadBIEventLimitedMaxCount = Integer.parseInt(strValue);
                                Logger.debug("read upload bi event limited max count from db : "
                                        + Config.uploadBIEventLimitedMaxCount);
                                break;
                            case 4002:
                                Config.pageFromName = decrypt(value);
                                Logger.debug("read pageFromName from db :" + Config.pageFromName);
                                break;
                            case 4001:
                                Config.pageCurrentName = decrypt(value);
                                Logger.debug("read pageCurrentName from db :" + Config.pageCurrentName);
                                break;
                            case 4004:
                                // Long.valueOf returns a boxed value, which is assigned to
                                // pageEnterTime. The same parsing rules apply as for
                                // Long.parseLong.
                                Config.pageEnterTime = Long.valueOf(decrypt(value));
                                Logger.debug("read pageEnterTime from db :" + Config.pageEnterTime);
                                break;
                            case 4003:
                                Config.pageExitTime = Long.valueOf(decrypt(value));
                                Logger.debug("read pageExitTime from db :" + Config.pageExitTime);
                                break;
                            case 4005:
                                Config.pageTitle = decrypt(value);
                                Logger.debug("read pageTitle from db :" + Config.pageTitle);
                                break;
                            case 4006:
                                Config.pageWebviewTitle = decrypt(value);
                                Logger.debug("read pageWebviewTitle from db :" + Config.pageWebviewTitle);
                                break;
                            case 4007:
                                Config.pageIsExit = decrypt(value);
                                Logger.debug("read pageIsExit from db :" + Config.pageIsExit);
                                break;
                            case 3019:
                                Config.isFirstBindDeviceNew = TextUtils.isEmpty(strValue)
                                        ? System.currentTimeMillis() + ""
                                        : strValue;
                                Logger.debug("read isFirstBindDevice_new from db : " + Config.isFirstBindDeviceNew);
                                break;
                            case 3020:
                                Config.sdkState = TextUtils.isEmpty(strValue) ? "0" : strValue;
                                Logger.debug("read KEY_ISBACKGROUND_START from db : " + Config.sdkState);
                                break;
                            case 2017:
                                Config.uploadSdkStatEnable = Boolean.parseBoolean(strValue);
                                Logger.debug("read sdk stat enable from db : " + Config.uploadSdkStatEnable);
                                break;
                            case 2018:
                                Config.uploadSdkApplistEnable = Boolean.parseBoolean(strValue);
                                Logger.debug("read sdk applist enable from db : " + Config.uploadSdkApplistEnable);
                                break;
                            default:
                                break;
                            }
                        } catch (Throwable he) {
                            // The failing row only is lost, and the rows before and after it are
                            // still applied.
                            Logger.error(he);
                        }
                    }
                } while (cursor.moveToNext());
            }
            // This runs after the loop, so a MAC loaded from the table takes priority over a fresh
            // device read. A newly read MAC is saved so that the next loadAll finds it in the
            // table.
            if (TextUtils.isEmpty(Config.mac)) {
                String mac = DeviceInfo.getMac(Config.context);
                if (!TextUtils.isEmpty(mac)) {
                    Logger.debug("db mac is null,read new mac : " + mac);
                    Config.mac = mac;
                    saveMac(mac);
                }
            }
            if (TextUtils.isEmpty(Config.imei)) {
                // The IMEI lookup has its own try block, so a failure there is logged without
                // affecting the values already loaded into Config.
                try {
                    String imei = DeviceInfo.getImei(Config.context);
                    if (!TextUtils.isEmpty(imei)) {
                        Config.imei = imei;
                        saveImei(imei);
                        Logger.debug("db imei is null,read new imei : " + imei);
                    }
                } catch (Throwable he) {
                    Logger.error(he);
                }
            }
        } catch (Throwable he) {
            // Failures in opening or querying the database land here and leave Config with
            // whatever was set before the failure.
            Logger.error(he);
        } finally {
            // The cursor is closed on every path. A failure while closing is itself caught, so it
            // cannot escape from loadAll.
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable he) {
                Logger.error(he);
            }
        }
    }
}
