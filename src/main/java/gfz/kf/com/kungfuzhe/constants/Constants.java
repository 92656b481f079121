package gfz.kf.com.kungfuzhe.constants;

import java.util.HashMap;
import java.util.Map;

import gfz.kf.com.kungfuzhe.R;

public class Constants {

    /**
     * Course level ("1" low, "2" middle, "3" high) to the string resource of its name.
     */
    public static final Map<String, Integer> COURSE_LEVEL_TEXT = new HashMap<String, Integer>();

    /**
     * Course level to its icon; holds the same keys as COURSE_LEVEL_TEXT.
     */
    public static final Map<String, Integer> COURSE_LEVEL_ICON = new HashMap<String, Integer>();

    /**
     * Discovery section host id (1 online courses, 2 coaches, 3 venues, 4 activities,
     * 5 competitions) to its title and icon.
     */
    public static final Map<Integer, String> DISCOVERY_TITLE_MAP = new HashMap<Integer, String>();

    public static final Map<Integer, Integer> DISCOVERY_ICON_MAP = new HashMap<Integer, Integer>();

    static {
        COURSE_LEVEL_TEXT.put("1", R.string.course_level_low);
        COURSE_LEVEL_TEXT.put("2", R.string.course_level_middle);
        COURSE_LEVEL_TEXT.put("3", R.string.course_level_high);
        COURSE_LEVEL_ICON.put("1", R.drawable.search_grade_low);
        COURSE_LEVEL_ICON.put("2", R.drawable.search_grade_middle);
        COURSE_LEVEL_ICON.put("3", R.drawable.search_grade_high);

        DISCOVERY_TITLE_MAP.put(1, "热门课程");
        DISCOVERY_TITLE_MAP.put(2, "热门教练");
        DISCOVERY_TITLE_MAP.put(3, "热门场馆");
        DISCOVERY_TITLE_MAP.put(4, "热门活动");
        DISCOVERY_TITLE_MAP.put(5, "热门竞赛");
        DISCOVERY_ICON_MAP.put(1, R.drawable.menu_hot_course);
        DISCOVERY_ICON_MAP.put(2, R.drawable.menu_hot_coach);
        DISCOVERY_ICON_MAP.put(3, R.drawable.menu_hot_venues);
        DISCOVERY_ICON_MAP.put(4, R.drawable.menu_hot_activity);
        DISCOVERY_ICON_MAP.put(5, R.drawable.menu_hot_competition);
    }
}
