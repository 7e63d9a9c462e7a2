package com.valdanix.yyhouse.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the screens show them and the server takes them: the server sends epoch milliseconds,
 * the forms send dates as "yyyy-MM-dd" (registerTime, startTime/endTime, the join form's time).
 */
public class DateUtil {
    public static final String DATE = "yyyy-MM-dd";
    public static final String DATE_DIAN = "yyyy.MM.dd";
    public static final String DATE_SS = "yyyy-MM-dd HH:mm:ss";

    public static String getDateToString(Date date) {
        return new SimpleDateFormat(DATE).format(date);
    }

    public static String getDateToString(Long time) {
        return getDateToString(new Date(time));
    }

    /**
     * A time in milliseconds held as text (User.expireDate). Text that is not a number is returned
     * as it is.
     */
    public static String getDateToString(String time) {
        try {
            return getDateToString(Long.valueOf(time.trim()));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /** News and feedback dates, e.g. "2019.03.08". */
    public static String getDateToStringDian(Long time) {
        return new SimpleDateFormat(DATE_DIAN).format(new Date(time));
    }

    /** Wealth records, to the second. */
    public static String getDateToStringSS(Long time) {
        return new SimpleDateFormat(DATE_SS).format(new Date(time));
    }

    /** Reads a getDateToString(Date) result back (to preselect a date wheel); null if it is no such date. */
    public static Date getStringToDate(String date) {
        try {
            return new SimpleDateFormat(DATE).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
