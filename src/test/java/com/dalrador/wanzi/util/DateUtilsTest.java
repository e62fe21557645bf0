/*
 * These tests check the relative-age labels of DateUtils.getDateBeforeNow by passing times a set
 * span before now. Most spans run one second past a unit boundary, so a slow test run does not
 * change the label.
 */
package com.dalrador.wanzi.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {
    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;

    private static String ago(long millis) {
        return DateUtils.getDateBeforeNow(System.currentTimeMillis() - millis);
    }

    @Test
    public void agesAreGivenInTheLargestWholeUnit() {
        // A negative age is a time in the future, and it reads 刚刚 just as a 30-second age does.
        assertEquals("刚刚", ago(-5 * MINUTE));
        assertEquals("刚刚", ago(30 * 1000L));
        assertEquals("5分钟前", ago(5 * MINUTE + 1000));
        assertEquals("3小时前", ago(3 * 60 * MINUTE + 1000));
        // the shelf cuts the two-character suffix off "N天前" to read N
        assertEquals("8天前", ago(8 * DAY + 1000));
        assertEquals("2个月前", ago(61 * DAY));
        assertEquals("1年前", ago(400 * DAY));
    }
}
