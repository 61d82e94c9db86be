/*
 * Static helpers that read the device's time zone, format timestamps and pull the hour and minute
 * out of "HH:mm" strings. The hour and minute parsers both put today's date, formatted as
 * "yyyyMMdd" by getTimeString, in front of the input before parsing. isToday combines a 24-hour
 * window with a same-day-of-year check.
 */
package com.mivemex.weight.workout.fix.body.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    /**
     * 获取当前时区
     */
    public static String getCurrentTimeZone() {
        TimeZone tz = getTimeZone();
        // Short name of the default zone, always in its standard-time form because the daylight
        // argument is false.
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 获取当前时区
     */
    public static TimeZone getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return tz;
    }

    /**
     * @return the current time in milliseconds
     */
    public static long getLocalTimeStamp() {
        long currentTimeStamp = System.currentTimeMillis();
        return currentTimeStamp;
    }

    /**
     * 根据字符串获取Hour
     * @param hourString 字符串时间
     * @return int Hour
     */
    public static int getHourFromString(String hourString) {
        // Input must be "HH:mm": "07:30" is joined after today's date and parsed with
        // "yyyyMMddHH:mm", giving hour 7. A string that fails to parse is logged and 0 is
        // returned, the same result as midnight.
        hourString  = getTimeString(System.currentTimeMillis(), "yyyyMMdd") + hourString;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHH:mm");
        Date date = null;
        int hour = 0;
        try {
            date = formatter.parse(hourString);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            hour = cal.get(Calendar.HOUR_OF_DAY);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return hour;
    }

    public static int getMinuteFromString(String minuteString) {
        // Same parse as getHourFromString but reads the minute: "07:30" gives 30, and a parse
        // failure gives 0.
        minuteString  = getTimeString(System.currentTimeMillis(), "yyyyMMdd") + minuteString;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHH:mm");
        Date date = null;
        int minute = 0;
        try {
            date = formatter.parse(minuteString);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            minute = cal.get(Calendar.MINUTE);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return minute;
    }

    public static String getTimeString(long timeStamp, String format) {
        String timeString;

        // Locale.ENGLISH keeps digits and any month or day names in English whatever the device
        // language; the default time zone applies.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        timeString = simpleDateFormat.format(new Date(timeStamp));

        return timeString;
    }

    public static boolean isToday(long timeStamp) {
        boolean isToday = false;
        long nowTime = System.currentTimeMillis();
        // 86400000 ms is 24 hours. A stamp must be within the last day and fall on the same day of
        // year. A future stamp always passes this first check, since the difference is negative.
        if (nowTime - timeStamp < 86400000) {
            Calendar now = Calendar.getInstance();
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(timeStamp);
            if (now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) {
                isToday = true;
            }
        }
        return isToday;
    }
}
