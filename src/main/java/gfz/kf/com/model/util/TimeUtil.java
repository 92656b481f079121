/*
 * Formats second-based timestamps in a fixed UTC+8 zone. It also counts the dates in a "start到end"
 * range that fall on listed weekdays, mapping weekday characters to Calendar numbers through
 * Constants.WEEK_MAP.
 */
package gfz.kf.com.model.util;

import gfz.kf.com.model.consants.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeUtil {

    public static String convertTimeStampToStr(String format, long time) {
        String dateStr = "";
        // Zero yields an empty string instead of the epoch.
        if (time == 0) {
            return dateStr;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // Seconds are scaled to milliseconds, so 1 becomes 08:00:01 on the epoch day in this zone.
        dateStr = dateFormat.format(new Date(time * 1000L));
        return dateStr;
    }

    public static String getLessonText(String timeDay, String weekDay) {
        String lessonText = "0个课时";
        // Without 到 the split has one part and the count stays 0.
        String[] dateStrings = timeDay.split("到");
        if (dateStrings.length == 1)
        {
            return lessonText;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String[] weeks = weekDay.split("、");
        try {
            // 起始日期
            Date beginDate = format.parse(dateStrings[0]);
            // 结束日期
            Date endDate = format.parse(dateStrings[1]);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(beginDate);
            long intervalMilli;
            int days = 0;
            GregorianCalendar gc1 = new GregorianCalendar();
            GregorianCalendar gc2 = new GregorianCalendar();

            gc1.setTime(beginDate);
            gc2.setTime(endDate);
            intervalMilli = gc2.getTimeInMillis() - gc1.getTimeInMillis();
            // Whole days come from integer division: a Monday-to-Sunday range gives 6, so the
            // inclusive loop visits 7 dates.
            double longDays =intervalMilli / (24 * 60 * 60 * 1000);

            for (int i = 0; i <= longDays; i++) {
                int current = calendar.get(Calendar.DAY_OF_WEEK);
                for (int j = 0; j < weeks.length; j++)
                {
                    String week = weeks[j];
                    // Each matching entry adds one, so a weekday listed twice in the 、-separated
                    // weekDay counts twice per date.
                    if (((Integer)Constants.WEEK_MAP.get(week)).intValue() == current)
                    {
                        days++;
                    }
                }
                calendar.add(Calendar.DATE, 1);
            }
            lessonText = days + "个课时";
        } catch (ParseException e) {
            // unparsable dates count as zero lessons
        }
        return lessonText;
    }

}
