package com.daltevex.util.date;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic.
 */
public final class DateHelper {

    private DateHelper() {
    }

    /**
     * @return the date the given number of minutes after date (before it when negative)
     */
    public static Date addMinutes(Date date, int minutes) {
        // The given date is left unchanged and a new one is returned. For example, 10:50 plus 15
        // gives 11:05.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }
}
