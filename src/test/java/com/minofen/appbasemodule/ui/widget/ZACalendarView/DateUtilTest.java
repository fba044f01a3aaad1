package com.minofen.appbasemodule.ui.widget.ZACalendarView;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Months are 1-based; the weekday of the 1st is 0 for Sunday (the calendar then puts it in the last column). */
public class DateUtilTest {
    @Test
    public void monthLengthAndFirstWeekday() {
        // 2024 is a leap year, 2023 is not.
        assertEquals(29, DateUtil.getMonthDays(2024, 2));
        assertEquals(28, DateUtil.getMonthDays(2023, 2));
        // Month 12 is December, so months count from 1.
        assertEquals(31, DateUtil.getMonthDays(2023, 12));
        assertEquals(0, DateUtil.getWeekDayFromDate(2024, 9)); // 2024-09-01 is a Sunday
        assertEquals(1, DateUtil.getWeekDayFromDate(2024, 1)); // 2024-01-01 is a Monday
    }
}
