package com.fenlenex.framework.utils;

import com.fenlenex.framework.exception.SystemException;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the maker's framework library (not published): the date helpers the SDK calls, in
 * the JVM's time zone.
 */
public class DateUtils {

    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Parses the whole value with the pattern; a value that does not match throws.
     */
    public static Date getDateTime(String value, String pattern) throws SystemException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = value == null ? null : format.parse(value, position);
        if (date == null || position.getIndex() != value.length()) {
            throw new SystemException("时间格式不正确: " + value);
        }
        return date;
    }

    public static String getString(Date date) {
        return getFormatDate(date, YYYY_MM_DD_HH_MM_SS);
    }

    public static String getFormatDate(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * The first moment of the day of date.
     */
    public static Date getCurrertDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The last moment of the day of date.
     */
    public static Date getDayLastTime(Date date) {
        return new Date(getCurrertDate(date).getTime() + DAY - 1);
    }

    /**
     * date moved by months (negative: earlier), formatted with format.
     */
    public static String getPassMonthDate(int months, String format, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, months);
        return getFormatDate(calendar.getTime(), format);
    }

    /**
     * Whole days from start to end.
     */
    public static int getDateNum(Date start, Date end) {
        return (int) ((end.getTime() - start.getTime()) / DAY);
    }
}
