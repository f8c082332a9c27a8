/*
 * Checks both formats of DateFormatter against the current clock. List times show today as
 * hours:minutes, yesterday as 昨天, another day this year as month-day, and a 2015 date with its
 * year. Login times step from 刚刚 through minutes, hours and days ago, then to a full date.
 */
package com.brivonex.marriage.platform.util;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class DateFormatterTest {

    @Test
    public void listTimes() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 5);
        assertEquals("09:05", DateFormatter.format(c.getTimeInMillis()));
        c.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals("昨天", DateFormatter.format(c.getTimeInMillis()));

        // another day of this year, away from today and yesterday
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // On the first two days of a year, January 1 would be today or yesterday, so December 31
        // of the same year is used instead.
        boolean early = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) <= 2;
        c.set(year, early ? Calendar.DECEMBER : Calendar.JANUARY, early ? 31 : 1);
        assertEquals(early ? "12-31" : "01-01", DateFormatter.format(c.getTimeInMillis()));
        c.set(2015, Calendar.MARCH, 8);
        assertEquals("2015-03-08", DateFormatter.format(c.getTimeInMillis()));
    }

    @Test
    public void loginTimes() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateFormatter.formatLoginTime(now - 30 * 1000));
        // Each offset adds one extra second so that it passes the whole minutes, hours or days it
        // names; 30 s still reads as just now.
        assertEquals("5分钟前", DateFormatter.formatLoginTime(now - 5 * 60 * 1000 - 1000));
        assertEquals("3小时前", DateFormatter.formatLoginTime(now - 3 * 3600 * 1000 - 1000));
        assertEquals("2天前", DateFormatter.formatLoginTime(now - 2 * 86400 * 1000L - 1000));
        Calendar c = Calendar.getInstance();
        c.set(2015, Calendar.MARCH, 8);
        assertEquals("2015-03-08", DateFormatter.formatLoginTime(c.getTimeInMillis()));
    }
}
