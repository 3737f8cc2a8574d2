/*
 * Converts epoch-millisecond timestamps into display strings and parses strings back into dates.
 * The display strings come from fixed patterns, relative "time ago" phrases built from Android
 * string resources, and today/yesterday labels. It also computes the first and last millisecond of
 * today, yesterday, this month and this year. The formatting and parsing methods use
 * SimpleDateFormat in the default time zone. The boundary methods build a Calendar in the fixed
 * Asia/Shanghai zone and pass a copy through getStartOfDay or getEndOfDay.
 */
package com.bririvan.fcassistant.util;

import android.content.Context;

import com.bririvan.fcassistant.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * this class provides many date function including:
 * 1.format date to a string, to a specified format, etc.
 * 2.parse a string to a date.
 */
public class DateUtil {

    //Time Util
    public static final long HALF_HOUR_Millis = 1000*60*30L;
    /**
     * Each unit is derived from the half hour: an hour is 3,600,000 ms and a day is 86,400,000 ms.
     */
    public static final long HOUR_Millis = HALF_HOUR_Millis*2;
    public static final long DAY_Millis = HOUR_Millis*24;
    /**
     * A month is taken as exactly 30 days and a year as 365 days, so the counts in getConciseTime
     * ignore real calendar lengths.
     */
    public static final long MONTH_Millis = DAY_Millis*30;
    public static final long YEAR_Millis = DAY_Millis*365;

    /**
     * These formatter instances are static and shared by every caller of getTime.
     */
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat(
            "yyyy.MM.dd    HH : mm");
    public static final SimpleDateFormat DATE_FORMAT_DATE_1 = new SimpleDateFormat(
            " HH : mm ");

    /**
     * format time to string
     */
    public static String getDateStr(long time){
        return getDateStr(time,"yyyy-MM-dd HH:mm:ss");
    }

    /**
     * format time to string
     */
    public static String getDateStr(long time, String pattern){
        // A new formatter is built on each call, so the pattern is applied in the default time
        // zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(time));
    }

    /**
     * Picks the largest unit that the elapsed time reaches and truncates by integer division. For
     * example, 5,400,000 ms (90 minutes) is at least HOUR_Millis, and 5,400,000 / 3,600,000 = 1,
     * so before_hour gets 1. A time in the future gives a negative difference and falls through to
     * just_now. A null context yields an empty string.
     */
    public static String getConciseTime(long time, long currentTime, Context context) {
        if (context == null) {
            return "";
        }
        long timeBetween = currentTime - time;
        // The builder is used only by the half-hour and just-now branches; the other branches
        // return directly.
        StringBuilder sb = new StringBuilder();
        if (timeBetween >= YEAR_Millis) {
            return context.getString(R.string.before_year,(int) (timeBetween / DateUtil.YEAR_Millis));
        } else if (timeBetween >= MONTH_Millis) {
            return context.getString(R.string.before_month,(int) (timeBetween / DateUtil.MONTH_Millis));
        } else if (timeBetween >= DAY_Millis) {
            return context.getString(R.string.before_day,(int) (timeBetween / DateUtil.DAY_Millis));
        } else if (timeBetween >= HOUR_Millis) {
            return context.getString(R.string.before_hour,(int) (timeBetween / DateUtil.HOUR_Millis));
        } else if (timeBetween >= HALF_HOUR_Millis) {
            sb.append(context.getString(R.string.before_half_hour));
        } else {
            sb.append(context.getString(R.string.just_now));
        }
        return sb.toString();
    }

    public static String getConciseTime(long time, Context context) {
        // Measures against the current system clock.
        return getConciseTime(time, DateUtil.getCurrentTimeInLong(), context);
    }

    /**
     * @return current time in millisecond.
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /**
     * format date with the default format.
     * key:yyyy.MM.dd    HH : mm
     */
    public static String getTime(long time) {
        return getTime(time,DEFAULT_DATE_FORMAT);
    }

    /**
     * format date to a specified string format.
     */
    public static String getTime(long time, SimpleDateFormat dataFormat) {
        String startTimeStr = dataFormat.format(new Date(time));
        return startTimeStr;
    }

    /**
     * Format date as "today HH:mm", "yesterday HH:mm" or otherwise yy/MM/dd.
     */
    public static String getDateFromMiliSec(long miliTime) {
        // Compares only the day-of-month field ("dd"), not the full date.
        Date taskDate = new Date(miliTime);
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat formater = new SimpleDateFormat("dd");
        String currentDateStr = formater.format(new Date(currentTime));
        String yesterDateStr = formater.format(new Date(currentTime - DAY_Millis));
        String taskDateStr = formater.format(taskDate);
        long miliTimeDiff = currentTime - miliTime;
        // Within 24 hours, a matching day-of-month means the same day; otherwise it must be the
        // previous day. For example, now 01:00 and task 23:00 the day before is a 2-hour
        // difference with different dd, so it gets the yesterday label.
        if (miliTimeDiff >= 0 && miliTimeDiff < DAY_Millis) {
            SimpleDateFormat hourFormater = new SimpleDateFormat("HH:mm");
            String hourTime = hourFormater.format(taskDate);
            if (currentDateStr.equals(taskDateStr)) {
                return "今天 " + hourTime;
            } else {
                return "昨天 " + hourTime;
            }
        } else if (miliTimeDiff >= DAY_Millis
                && miliTimeDiff < DAY_Millis * 2) {
            SimpleDateFormat hourFormater = new SimpleDateFormat("HH:mm");
            String hourTime = hourFormater.format(taskDate);
            // Between 24 and 48 hours back, the task counts as yesterday only if its dd equals the
            // dd of exactly 24 hours ago. Otherwise it falls back to yy/MM/dd, as future times
            // also do.
            if (yesterDateStr.equals(taskDateStr)) {
                return "昨天 " + hourTime;
            } else {
                return new SimpleDateFormat("yy/MM/dd").format(taskDate);
            }
        } else {
            return new SimpleDateFormat("yy/MM/dd").format(taskDate);
        }
    }

    /**
     * Parse a string to a date instance.
     * @param str
     * @param pattern
     * @return date instance, or null if parsing fails;
     */
    public static Date parseDate( String str, String pattern ){
        // A ParseException is caught and printed, and null is returned, so callers must check for
        // null.
        SimpleDateFormat myFormatter = new SimpleDateFormat(pattern);
        try {
            Date date = myFormatter.parse(str);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Set date to start of day (00:00.000)
     */
    private static Calendar getStartOfDay(Calendar cal) {
        // Works on a clone so the caller's Calendar is not modified. The fields are set in the
        // clone's own time zone.
        Calendar newCal = (Calendar) cal.clone();
        newCal.set(Calendar.HOUR_OF_DAY, 0);
        newCal.set(Calendar.MINUTE, 0);
        newCal.set(Calendar.SECOND, 0);
        newCal.set(Calendar.MILLISECOND, 0);
        return newCal;
    }

    /**
     * Set date to end of day (23:59:59.999)
     */
    private static Calendar getEndOfDay(Calendar cal) {
        Calendar newCal = (Calendar) cal.clone();
        newCal.set(Calendar.HOUR_OF_DAY, 23);
        newCal.set(Calendar.MINUTE, 59);
        newCal.set(Calendar.SECOND, 59);
        newCal.set(Calendar.MILLISECOND, 999);
        return newCal;
    }

    public static long getTodayStart() {
        // Uses the Asia/Shanghai zone whatever the device zone is, so the boundaries follow that
        // zone's midnight.
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        Calendar cal = Calendar.getInstance(timeZone);
        return getStartOfDay(cal).getTimeInMillis();
    }
    public static long getTodayEnd() {
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        Calendar cal = Calendar.getInstance(timeZone);
        return getEndOfDay(cal).getTimeInMillis();
    }
    public static long getYesterdayStart() {
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        Calendar cal = Calendar.getInstance(timeZone);
        // Calendar.add rolls across month and year borders, so on the 1st this gives the last day
        // of the previous month.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return getStartOfDay(cal).getTimeInMillis();
    }
    public static long getYesterdayEnd() {
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        Calendar cal = Calendar.getInstance(timeZone);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return getEndOfDay(cal).getTimeInMillis();
    }
    public static long getThisMonthStart() {
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        Calendar cal = Calendar.getInstance(timeZone);
        // The time of day is kept until getStartOfDay clears it.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return getStartOfDay(cal).getTimeInMillis();
    }
    public static long getThisMonthEnd() {
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        Calendar cal = Calendar.getInstance(timeZone);
        // The actual maximum depends on the current month, for example 29 for February in a leap
        // year, so the end lands on the real last day.
        int max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, max);
        return getEndOfDay(cal).getTimeInMillis();
    }
    public static long getThisYearStart() {
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        Calendar cal = Calendar.getInstance(timeZone);
        // The month is set before the day. Year end sets December 31, which always exists.
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return getStartOfDay(cal).getTimeInMillis();
    }
    public static long getThisYearEnd() {
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        Calendar cal = Calendar.getInstance(timeZone);
        cal.set(Calendar.MONTH, Calendar.DECEMBER);
        cal.set(Calendar.DAY_OF_MONTH, 31);
        return getEndOfDay(cal).getTimeInMillis();
    }
}
