/*
 * Truncates a date to midnight in the default time zone, or moves it to the next midnight.
 */
package kd.fi.iep.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 *
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * 取日期所在天的起点
     *
     * @param date 日期
     * @param isBegin true 取当天 00:00:00.000，false 取次日 00:00:00.000
     * @return
     */
    public static Date getDataFormat(Date date, boolean isBegin) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (!isBegin) {
            // Adding after truncation gives an exclusive end: 2024-12-31 14:20 becomes 2025-01-01
            // 00:00:00.000.
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTime();
    }
}
