/*
 * Checks how DateUtil formats a millisecond time, given as a long or as its decimal string, in
 * dash, dot and seconds forms. It also checks that a dashed date parses back to midnight of that
 * day and that a string already in date form comes back unchanged.
 */
package com.valdanix.yyhouse.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/** Dates from the server (milliseconds) as the screens show them, and the form dates sent back. */
public class DateUtilTest {

    @Test
    public void formatsAndReadsBack() {
        // The time 14:05:09 has a nonzero hour, minute and second, so the seconds format is fully
        // exercised.
        long time = new GregorianCalendar(2019, Calendar.MARCH, 8, 14, 5, 9).getTimeInMillis();
        assertEquals("2019-03-08", DateUtil.getDateToString(time));
        assertEquals("2019-03-08", DateUtil.getDateToString(String.valueOf(time)));
        assertEquals("2019.03.08", DateUtil.getDateToStringDian(time));
        assertEquals("2019-03-08 14:05:09", DateUtil.getDateToStringSS(time));
        // The round trip through the dashed string drops the time of day, so the result is
        // midnight on 8 March.
        assertEquals(new GregorianCalendar(2019, Calendar.MARCH, 8).getTime(),
                DateUtil.getStringToDate(DateUtil.getDateToString(new java.util.Date(time))));
        // A string that is not a millisecond number comes back exactly as given.
        assertEquals("2019-03-08", DateUtil.getDateToString("2019-03-08"));
    }
}
