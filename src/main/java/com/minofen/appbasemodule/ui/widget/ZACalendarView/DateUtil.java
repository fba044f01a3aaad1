/*
 * Static calendar arithmetic on the system's default Calendar, with months counted from 1.
 */
package com.minofen.appbasemodule.ui.widget.ZACalendarView;

import java.util.Calendar;

/**
 * 日历用的日期计算，月份从 1 开始
 */
public class DateUtil {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar months start at 0, so 1 is added.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** 某年某月的天数 */
    public static int getMonthDays(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Clearing first stops the current time from leaking into the computed date.
        c.clear();
        c.set(year, month - 1, 1);
        // A leap-year February gives 29.
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 某年某月 1 号是星期几：0 为星期日，1..6 为星期一..星期六 */
    public static int getWeekDayFromDate(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
