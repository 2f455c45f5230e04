/*
 * Formats and parses dates for display. Most methods take a Unix timestamp in seconds as a decimal
 * string, multiply it by 1000 into milliseconds, and render it with a SimpleDateFormat in the
 * device's default time zone and locale. The relative formatters compare the timestamp's year,
 * month and day with the current time to choose a today label, a yesterday label or a plain date.
 * Three formats are held in static fields and shared across calls; the others are created on each
 * call.
 */
package com.app.utils.common;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static String DATE_PATTERN = "yyyy-MM-dd";

    private static SimpleDateFormat WEEKDAY_FORMAT = new java.text.SimpleDateFormat("yyyy.MM.dd  EEEE");

    private static SimpleDateFormat TIME_FORMAT = new java.text.SimpleDateFormat("HH:mm");

    private static SimpleDateFormat DOT_DATE_FORMAT = new java.text.SimpleDateFormat("yyyy.MM.dd");

    /**
     * 日期格式化
     */
    public static String formatDateOffset(String format, int date) {
        // Adds date days to today, and negative values go back. For example, date = -1 with format
        // "yyyy-MM-dd" gives yesterday's date.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, date);
        return sdf.format(calendar.getTime());
    }

    public static String formatNow(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long nowTime = System.currentTimeMillis();
        return sdf.format(new Date(nowTime));
    }

    public static String formatTimestamp(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
        // Input is in seconds, so "1700000000" becomes 1700000000000 ms. A non-numeric string
        // throws NumberFormatException to the caller.
        long createDateTime = Long.valueOf(timestamp);
        return sdf.format(new Date(createDateTime * 1000));
    }

    public static String formatWeekday(String createTime) {
        String date = null;
        try {
            long time = Long.valueOf(createTime);
            date = WEEKDAY_FORMAT.format(new Date(time * 1000));
        } catch(Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatDotDate(String createTime) {
        if(TextUtils.isEmpty(createTime)) {
            return "";
        }
        // If parsing fails, time stays 0 and the epoch instant is formatted instead of throwing.
        long time = 0;
        try {
            time = Long.valueOf(createTime);
        } catch(NumberFormatException e) {
            e.printStackTrace();
        }
        return DOT_DATE_FORMAT.format(new Date(time * 1000));
    }

    public static String formatDayOfMonth(String createTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        String date = null;
        try {
            long time = Long.valueOf(createTime);
            date = sdf.format(new Date(time * 1000));
        } catch(NumberFormatException e) {
            e.printStackTrace();
        }
        return date;
    }

    // 时间戳转化为时间格式 00:00
    public static String formatTime(long time) {
        // time is in seconds since the epoch and is shown as the local hour and minute.
        return TIME_FORMAT.format(new Date(time * 1000));
    }

    public static String formatTimeOfDay(String createTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        long time = Long.valueOf(createTime);
        return sdf.format(new Date(time * 1000));
    }

    public static String formatMonthDay(String createTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        long time = Long.valueOf(createTime);
        return sdf.format(new Date(time * 1000));
    }

    public static String formatRelativeTime(String createTime) {
        // Empty input and the literal text "null" both give an empty string.
        if(TextUtils.isEmpty(createTime) || "null".equals(createTime)) {
            return "";
        }
        // Both instants are rendered with the same dash-separated pattern and then split, giving
        // the strings [year, month, day, hour, minute], which are compared field by field.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        long nowTime = System.currentTimeMillis();
        String nowRealTime = sdf.format(new Date(nowTime));
        String[] nowtime = nowRealTime.split("-");
        long time = Long.valueOf(createTime);
        String realTime = sdf.format(new Date(time * 1000));
        String createtime[] = realTime.split("-");
        if(nowtime[0].equals(createtime[0])) {
            // 同一年
            if(nowtime[1].equals(createtime[1])) {
                // 月份相同
                if(nowtime[2].equals(createtime[2])) {
                    return "今天 " + createtime[3] + ":" + createtime[4];
                } else {
                    // Here the year and month match but the day differs. A day difference of
                    // exactly one gives the yesterday label; for example, today's day "15" and a
                    // created day "14" give 昨天 followed by the time.
                    if(Integer.parseInt(nowtime[2]) - Integer.parseInt(createtime[2]) == 1) {
                        return "昨天" + createtime[3] + ":" + createtime[4];
                    } else {
                        // Every other date in this method drops the year and shows month-day
                        // hour:minute.
                        return createtime[1] + "-" + createtime[2] + " " + createtime[3]
                                + ":" + createtime[4];
                    }
                }
            } else {
                return createtime[1] + "-" + createtime[2] + " " + createtime[3] + ":"
                        + createtime[4];
            }
        } else {
            return createtime[1] + "-" + createtime[2] + " " + createtime[3] + ":"
                    + createtime[4];
        }
    }

    public static String formatYear(String createTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        long time = Long.valueOf(createTime);
        return sdf.format(new Date(time * 1000));
    }

    public static String formatDate(String createTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        long time = Long.valueOf(createTime);
        return sdf.format(new Date(time * 1000));
    }

    public static String formatDateMinute(String createTime) {
        if(TextUtils.isEmpty(createTime) || "null".equals(createTime)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long time = Long.valueOf(createTime);
        return sdf.format(new Date(time * 1000));
    }

    public static String formatDateTime(String createTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = Long.valueOf(createTime);
        return sdf.format(new Date(time * 1000));
    }

    /**
     * Uses the same decision tree as formatRelativeTime, but dates that are neither today nor
     * yesterday keep the year, in yyyy-MM-dd HH:mm form.
     */
    public static String formatRelativeDateTime(String createTime) {
        if(TextUtils.isEmpty(createTime) || "null".equals(createTime)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        long nowTime = System.currentTimeMillis();
        String nowRealTime = sdf.format(new Date(nowTime));
        String[] nowtime = nowRealTime.split("-");
        long time = Long.valueOf(createTime);
        String realTime = sdf.format(new Date(time * 1000));
        String createtime[] = realTime.split("-");
        if(nowtime[0].equals(createtime[0])) {
            // 同一年
            if(nowtime[1].equals(createtime[1])) {
                // 月份相同
                if(nowtime[2].equals(createtime[2])) {
                    return "今天" + " " + createtime[3] + ":" + createtime[4];
                } else {
                    if(Integer.parseInt(nowtime[2]) - Integer.parseInt(createtime[2]) == 1) {
                        return "昨天" + createtime[3] + ":" + createtime[4];
                    } else {
                        return createtime[0] + "-" + createtime[1] + "-" + createtime[2] + " "
                                + createtime[3] + ":" + createtime[4];
                    }
                }
            } else {
                return createtime[0] + "-" + createtime[1] + "-" + createtime[2] + " "
                        + createtime[3] + ":" + createtime[4];
            }
        } else {
            return createtime[0] + "-" + createtime[1] + "-" + createtime[2] + " "
                    + createtime[3] + ":" + createtime[4];
        }
    }

    public static long parseDate(String createDay) {
        // Falls back to the current time when the text doesn't match yyyy/MM/dd. The result is in
        // milliseconds, not the seconds the formatters take.
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        try {
            time = sdf.parse(createDay).getTime();
        } catch(ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    // 将秒转换为 时:分:秒
    public static String formatDuration(String duration) {
        if(TextUtils.isEmpty(duration)) {
            return "";
        }
        try {
            // Whole seconds are split into hours, minutes and remaining seconds. For example,
            // "3725" gives 1, 2 and 5, and the result "01:02:05".
            int intMin = Integer.valueOf(duration);
            int hour = intMin / 3600;
            int min = (intMin - hour * 3600) / 60;
            int sec = intMin - hour * 3600 - min * 60;
            String realhour;
            String realmin;
            String realsec;
            // Each part is padded to two digits; hours of 100 or more print in full.
            if(hour < 10) {
                realhour = "0" + hour;
            } else {
                realhour = "" + hour;
            }
            if(min < 10) {
                realmin = "0" + min;
            } else {
                realmin = "" + min;
            }
            if(sec < 10) {
                realsec = "0" + sec;
            } else {
                realsec = "" + sec;
            }
            // 00:10:00
            return realhour + ":" + realmin + ":" + realsec;
        } catch(Exception e) {
            return "";
        }

    }
}
