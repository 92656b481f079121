/*
 * Holds a shared lookup from Chinese weekday characters to Calendar DAY_OF_WEEK numbers, read by
 * TimeUtil.getLessonText.
 */
package gfz.kf.com.model.consants;

import java.util.HashMap;
import java.util.Map;

public class Constants {

	public static final Map WEEK_MAP = new HashMap() {
        private static final long serialVersionUID = -1947140867993124L;

        {
            put("一", 2);
            put("二", 3);
            put("三", 4);
            put("四", 5);
            put("五", 6);
            put("六", 7);
            // Calendar counts Sunday as 1, and both 日 and 天 map to it.
            put("日", 1);
            put("天", 1);
        }
    };
}
