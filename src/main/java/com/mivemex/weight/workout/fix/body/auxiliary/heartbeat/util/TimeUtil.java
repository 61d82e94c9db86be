package com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the measurement time, stored as epoch milliseconds in a string.
 */
public class TimeUtil {
    public static String getTime(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }
}
