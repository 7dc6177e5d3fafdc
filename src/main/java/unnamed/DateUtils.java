/*
 * Date and time helpers. Parsing and formatting go through one SimpleDateFormat cached per thread,
 * whose pattern is reapplied on each call. The class also offers an mm:ss duration formatter that
 * shares a static builder under the class lock, a Chinese weekday label lookup, and a day count
 * between two dates taken at midnight.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期处理工具类
 */
public class DateUtils {

    /**
     * 简单时间格式
     */
    public static String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * 星期
     */
    public static String[] WEEK_DAYS = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Only formatDuration uses this builder, and its synchronized modifier keeps two threads from
     * clearing and appending to it at the same time.
     */
    private static StringBuilder SHARED_BUILDER;

    /**
     * Holds at most one format per thread, and getFormat reapplies the requested pattern to it
     * each time, so a caller must not keep the returned object across calls that use other
     * patterns.
     */
    private static final ThreadLocal<SimpleDateFormat> FORMAT_CACHE = new ThreadLocal<>();

    /**
     * 按指定格式解析时间字符串，解析失败时返回当前时间
     */
    public static Date parseDate(String timeStr, String pattern) {
        try {
            SimpleDateFormat simpleDateFormat = DateUtils.getFormat(pattern);
            return simpleDateFormat.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * 缓存指定格式式时间格式化处理
     */
    private static SimpleDateFormat getFormat(String pattern) {
        SimpleDateFormat format = FORMAT_CACHE.get();
        if (format == null) {
            format = new SimpleDateFormat(pattern, Locale.getDefault());
            FORMAT_CACHE.set(format);
        } else {
            // applyPattern keeps the locale the format was first built with.
            format.applyPattern(pattern);
        }
        return format;
    }

    /**
     * 将秒数格式化为 mm:ss
     */
    public static synchronized String formatDuration(int second) {

        if (SHARED_BUILDER == null) {
            SHARED_BUILDER = new StringBuilder();
        } else {
            SHARED_BUILDER.delete(0, SHARED_BUILDER.length());
        }

        // Example: 605 seconds gives min 10 and sec 5, so "10:05". Minutes are not capped, so 6000
        // seconds gives "100:00".
        int min = second / 60;
        if (min > 0) {
            if (min >= 10) {
                SHARED_BUILDER.append(min).append(":");
            } else {
                SHARED_BUILDER.append("0").append(min).append(":");
            }
        } else {
            SHARED_BUILDER.append("00:");
        }
        int sec = second % 60;
        if (sec >= 10) {
            SHARED_BUILDER.append(sec);
        } else {
            SHARED_BUILDER.append("0").append(sec);
        }
        return SHARED_BUILDER.toString();
    }

    /**
     * 获取当前日期的星期X
     */
    public static String getWeekdayName(Date curDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);

        int week = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so week - 1 indexes WEEK_DAYS starting
        // with Sunday, and the range check guards that index.
        if (week < Calendar.SUNDAY || week > Calendar.SATURDAY) {
            return null;
        } else {
            return WEEK_DAYS[week - 1];
        }
    }


    /**
     * 获取两时间相隔的天数(时分秒设置为0)
     */
    public static int daysBetween(Date startDate, Date endDate) {
        Calendar from = Calendar.getInstance();
        from.setTime(startDate);
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);

        Calendar end = Calendar.getInstance();
        end.setTime(endDate);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);

        long endMillis = end.getTime().getTime();
        long fromMillis = from.getTime().getTime();
        // Rounding absorbs days that are not exactly 86400000 ms long, such as a daylight-saving
        // day: a 23-hour span of 82800000 ms gives 0.958, which rounds to 1. The result is
        // negative when endDate is before startDate.
        long day = Math.round((endMillis - fromMillis) / 86400000.0);
        return (int) day;
    }

    /**
     * 将时间戳根据指定格式格式化
     */
    public static String formatTime(long time, String patten) {
        // The pattern is applied to the shared per-thread format, and time is read as milliseconds
        // since the epoch.
        SimpleDateFormat format = getFormat(patten);
        return format.format(time);
    }

}
