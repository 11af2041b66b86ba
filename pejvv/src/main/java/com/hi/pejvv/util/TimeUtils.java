/*
 * Formats and compares millisecond timestamps for display: calendar dates, clock-style durations,
 * coarse elapsed units and Chinese relative-time labels such as "3分钟前". Each call builds a new
 * SimpleDateFormat, so no formatter is shared between calls. Duration formatters are pinned to GMT
 * so an elapsed span prints as clock time, while date formatters use the device's default zone.
 * The only shared state is UserSession.dayFirstTime, which isFristDay reads and rewrites through
 * UserSession.setDayFirstTime.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.text.TextUtils;

import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.debug.LogManager.Logger2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    public static final String TIME_YYYY_MM_DD_HH_MM_SS = "yyyy:MM:dd HH:mm:ss";

    public static final String TIME_YYYY_HH_DD = "yyyy:MM:dd";

    public static final String TIME_HH_MM_SS = "HH:mm:ss";

    public static final String TIME_MM_SS = "mm:ss";

    public static final String TIME_YYYY_HH_DD_02 = "yyyy年MM月dd日";

    public static SimpleDateFormat getTimeDate(String patter) {
        return new SimpleDateFormat(patter);
    }

    public static String getTimestampToDate(String timestamp) {
        String d = "";
        // Null or empty input returns an empty string; non-numeric text throws
        // NumberFormatException from Long.parseLong.
        if (!TextUtils.isEmpty(timestamp)) {
            long timestamp1 = Long.parseLong(timestamp);
            d = getTimeDate("yyyy年MM月dd日").format(timestamp1);
        }
        return d;
    }

    /**
     * Builds an HH:mm:ss formatter fixed to GMT+00:00, so a duration in milliseconds prints as
     * elapsed clock time whatever the device zone is; e.g. 3,725,000 ms gives "01:02:05".
     */
    private static SimpleDateFormat getTime(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return format;
    }

    private static SimpleDateFormat getTimeHore() {
        return getTime(TIME_HH_MM_SS);
    }

    private static SimpleDateFormat getTimeMinute() {
        return getTime(TIME_MM_SS);
    }

    public static String timeStampToTime(long timeStamp) {
        String d = "";
        // A zero value is treated as absent and yields an empty string rather than "00:00:00".
        if (timeStamp != 0) {
            SimpleDateFormat sdf = getTimeHore();
            d = sdf.format(timeStamp);
        }

        return d;
    }

    public static String timeStampToMinute(long timeStamp) {
        String d = "";
        if (timeStamp != 0) {
            SimpleDateFormat sdf = getTimeMinute();
            d = sdf.format(timeStamp);
            // The formatter produces "HH:mm:ss", so dropping the first three characters leaves
            // "mm:ss"; e.g. 125,000 ms gives "00:02:05" and then "02:05".
            if (d.length() > 5) {
                d = d.substring(3, d.length());
            }
        }

        return d;
    }


    public static String timeToTimeStamp(String time) {
        String d = "";
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat sdf = new SimpleDateFormat(TIME_YYYY_MM_DD_HH_MM_SS);
            d = sdf.format(new Date(time));
        }

        return d;
    }

    public static String timeToHour(long time) {
        // Only the largest non-zero unit is reported, truncated: 5,400,000 ms is 5400 s, so hour
        // is 1 and the result is "1小时"; 90,000 ms gives hour 0, minute 1 and "1分钟".
        time = time / 1000;//毫秒 -秒
        long hour = time / 60 / 60;
        long minite = time / 60;
        long second = time;
        if (hour == 0) {
            if (minite == 0) {
                return second + "秒";
            }
            return minite + "分钟";
        }
        return hour + "小时";
    }

    /**
     * 当前时间戳 相减.
     *
     * @return 返回时间戳的间隔
     */
    public static long timeCurrentReduce(long time) {
        Logger2.debug("TimeUtils", "获取当前时间戳:" + System.currentTimeMillis() + " \t" + (time - System.currentTimeMillis()));
        // The absolute value makes past and future timestamps both return a positive gap.
        return Math.abs((time - System.currentTimeMillis()));
    }

    /**
     * 计算两个时间戳之间的天数。
     *
     * @param timestart 第一个时间戳
     * @param timeend   第二个时间戳
     * @return 返回时间戳的间隔
     */
    public static int equation(long timestart, long timeend) {
        // Integer division truncates toward zero, so a 36-hour span counts as 1 day, and an end
        // before the start gives a negative count.
        return (int) ((timeend - timestart) / (24 * 60 * 60 * 1000));
    }

    private static final long ONE_MINUTE = 60 * 1000l;

    private static final long ONE_HOUR = 60 * 60 * 1000l;

    private static final long ONE_DAY = 24 * 60 * 60 * 1000l;

    private static final long ONE_WEEK = 7 * 24 * 60 * 60 * 1000l;

    /**
     * 是否当天首次打开
     */
    public static boolean isFristDay(Context context) {
        try {
            long userSaveDayFirstTime = UserSession.dayFirstTime; // 保存记录时间
            long currentCurmactTime = System.currentTimeMillis();    //当前时间
            // A zero saved time means no day has been recorded yet, so the current time is stored
            // and counted as a first open.
            if (userSaveDayFirstTime == 0) {
                UserSession.setDayFirstTime(context, currentCurmactTime);
                return true;
            }
            Logger2.debug("timeUtils", "" + userSaveDayFirstTime + "\t" + currentCurmactTime);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd");
            String savedDay = sdf.format(new Date(userSaveDayFirstTime));

            String today = sdf.format(new Date(currentCurmactTime));
            // Zero-padded "yyyy:MM:dd" strings sort in date order, so a positive compareTo means
            // today is a later calendar day than the saved one; the same day, or a clock set back,
            // returns false without updating.
            int compareTo = today.compareTo(savedDay);
            Logger2.debug("timeUtils", "6666  savedDay:" + savedDay + "\t" + today + "\t" + compareTo);
            if (compareTo > 0) {
                UserSession.setDayFirstTime(context, currentCurmactTime);
                return true;
            }

        } catch (Exception e) {
            // Any exception is swallowed, and the method then reports false.
            e.printStackTrace();
        }
        return false;
    }

    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";

    public static String formatTime(String time) {
        if (!TextUtils.isEmpty(time) && MatchesUtil.isPureNumber(time)) {
            long msec = Long.parseLong(time);
            return formatTime(msec);
        }
        // Empty or non-numeric text falls back to a fixed "7天前" label instead of failing.
        return "7天前";
    }

    public static String formatTime(long time) {
        long delta = new Date().getTime() - time;

        // Bands are checked in order: under 1 minute, under 45 minutes, under 24 hours, under 48
        // hours ("昨天"), under 30 days, under 336 days (48 weeks), then years. Each count is
        // clamped to at least 1, so a future time, with a negative delta, becomes "1秒前", and 50
        // minutes gives 0 hours, shown as "1小时前".
        if (delta < 1 * ONE_MINUTE) {
            long seconds = toSeconds(delta);
            return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        }
        if (delta < 45 * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }
        if (delta < 24 * ONE_HOUR) {
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }
        if (delta < 48 * ONE_HOUR) {
            return "昨天";
        }
        if (delta < 30 * ONE_DAY) {
            long days = toDays(delta);
            return (days <= 0 ? 1 : days) + ONE_DAY_AGO;
        }
        if (delta < 12 * 4 * ONE_WEEK) {
            // Months are 30-day blocks; 340 days falls in the year band, where 340 / 365 is 0 and
            // is clamped to "1年前".
            long months = toMonths(delta);
            return (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
        } else {
            long years = toYears(delta);
            return (years <= 0 ? 1 : years) + ONE_YEAR_AGO;
        }
    }

    /**
     * Each unit divides the one below it, truncating at every step.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toDays(date) / 365L;
    }
}
