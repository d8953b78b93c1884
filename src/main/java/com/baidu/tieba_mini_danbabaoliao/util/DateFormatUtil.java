package com.baidu.tieba_mini_danbabaoliao.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates and times as the screens show them.
 */
public class DateFormatUtil {

    /** 日期和时间, e.g. 2026-12-01 08:30 */
    public static String formatDate(Date date) {
        // A new format on each call means callers on different threads never share one.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /** 时间, e.g. 08:30 */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm").format(date);
    }

    /**
     * A post's time: only the time today, month and day this year, the whole date before.
     */
    public static String formatPostTime(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // The year is checked first, so the same day of another year still shows the whole date.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        }
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        }
        return formatTime(date);
    }

    /**
     * @return the last part of the url's path without its extension, null when there is none
     */
    public static String getImageFileName(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            name = name.substring(0, dot);
        }
        return name.length() == 0 ? null : name;
    }
}
