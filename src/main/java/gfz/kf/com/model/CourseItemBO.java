/*
 * A Serializable course record filled from server data. It holds online and offline course details
 * as strings, plus three label lists. Besides plain accessors, it derives display text (quota,
 * votes, video count, like percentage, price, duration) and int or boolean flags by comparing code
 * strings such as courseType, serializeMode, isCharge, isExperience and isProved. The flag getters
 * call equals directly on their source field, so those fields must be set before the getters are
 * used.
 */
package gfz.kf.com.model;

import gfz.kf.com.model.simple.SimpleLabelBO;
import gfz.kf.com.model.util.TimeUtil;

import java.io.Serializable;
import java.util.List;

public class CourseItemBO implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as field
	 * changes stay serialization-compatible.
	 */
	private static final long serialVersionUID = -3922841591016527043L;
	
	/**
	 * Fields without a modifier are package-private, so other classes in gfz.kf.com.model can read
	 * them directly and bypass the getters that format text.
	 */
	String id;
	String categoryId;
	String teaching_day;
	String teaching_week;
	String teaching_time;
	/**
	 * The like rate is stored as a bare number string; getLikePercentStr appends the percent sign.
	 */
	private String greatRate;
	/**
	 * The vote count is kept as a string and shown through getVoteText.
	 */
	private String peopreNum;
	String screen;//状态（开课，未开课）
    String imgUrl;
    String name;
    String content;
    String videoNum;
    String address;
    String timeDay;
    String time;
    String courseType;//课程类型（normal 线上课程、training 线下课程）
    String isCharge;//是否免费（0收费 1免费）线上课程（免费课、收费课）
    String price;
    String isExperience;//是否为体验课程（0不是 1是）
    String isProved;//是否试听（0不是 1是）
    String timeProved;//试听课时长，分钟为单位，非试听课程为0;
    String maxNumber;//课程容量
    String joinedNumber;//已报名人数
    String screening;//是否推荐（0未推荐 1已推荐）

    String longTime;
    String category;//课程分类 //选填
    String isVideo;//是否有视频 0(无) 1(有)
    int werePlaces;//还剩名额

    /**
     * These three SimpleLabelBO lists have plain accessors and stay null until set.
     */
    private List<SimpleLabelBO> label;
    private List<SimpleLabelBO> target;
    private List<SimpleLabelBO> adapt;

    String courseSerial;//课程序号
    String courseLevel;//课程星级
    String level;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    String type;

    /**
     * Returns 1 when serializeMode equals "serialize" and 0 for any other value; serializeMode
     * must be non-null.
     */
    public int getSerial() {
        return this.serializeMode.equals("serialize")? 1:0;
    }

    public List<SimpleLabelBO> getLabel() {
        return label;
    }

    public void setLabel(List<SimpleLabelBO> label) {
        this.label = label;
    }

    public List<SimpleLabelBO> getTarget() {
        return target;
    }

    public void setTarget(List<SimpleLabelBO> target) {
        this.target = target;
    }

    public List<SimpleLabelBO> getAdapt() {
        return adapt;
    }

    public void setAdapt(List<SimpleLabelBO> adapt) {
        this.adapt = adapt;
    }

    public String getCourseLevel() {
        return courseLevel;
    }

    public void setCourseLevel(String courseLevel) {
        this.courseLevel = courseLevel;
    }

    public String getCourseSerial() {
        return courseSerial;
    }

    public void setCourseSerial(String courseSerial) {
        this.courseSerial = courseSerial;
    }

    public boolean canTry() {
        // Only "1" marks a course that allows a trial.
        return isProved.equals("1");
    }

    String serializeMode;//序列化模式

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /*
    * *获取显示样式
    */
    public int getViewType() {
        // Maps courseType "normal" (online) to 0 and every other value, such as "training", to 1,
        // which gives the two display styles.
        return this.courseType.equals("normal") ? 0 : 1;
    }

    public String getLessonText() {
        // Delegates to TimeUtil with the teaching day and week strings; the formatting is done
        // there.
        return TimeUtil.getLessonText(teaching_day,teaching_week);
    }

    public boolean isFreeOffline() {
        // An offline course counts as free when isExperience is "1", the experience-course flag.
        return isExperience.equals("1");
    }

    public boolean isFreeOnline() {
        // An online course counts as free when isCharge is "1", which the field comment documents
        // as free.
        return isCharge.equals("1");
    }

    public String getQuotaText() {
        // Example: werePlaces 3 gives 还剩3个名额.
        return "还剩" + werePlaces + "个名额";
    }

    public String getVoteText() {
        // The raw string is concatenated, so "12" gives 12人投票.
        return peopreNum +"人投票";
    }

    public String getVideoCountText() {
        return videoNum +"个视频";
    }

    public String getLikePercentStr() {
        // Example: "95" gives 95%.
        return greatRate + "%";
    }

    public boolean isOnline() {
        // Uses the same test as getViewType, so it is true exactly when getViewType returns 0.
        return courseType.equals("normal");
    }



    public int getWerePlaces() {
        return werePlaces;
    }

    public void setWerePlaces(int werePlaces) {
        this.werePlaces = werePlaces;
    }
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getTeaching_day() {
		return teaching_day;
	}
	public void setTeaching_day(String teaching_day) {
		this.teaching_day = teaching_day;
	}
	public String getTeaching_week() {
		return teaching_week;
	}
	public void setTeaching_week(String teaching_week) {
		this.teaching_week = teaching_week;
	}
	public String getTeaching_time() {
		return teaching_time;
	}
	public void setTeaching_time(String teaching_time) {
		this.teaching_time = teaching_time;
	}
	public String getGreatRate() {
		return greatRate;
	}
	public void setGreatRate(String greatRate) {
		this.greatRate = greatRate;
	}
    public String getPeopreNum() {
        return peopreNum;
    }
    public void setPeopreNum(String peopreNum) {
        this.peopreNum = peopreNum;
    }
    public String getScreen() {
		return screen;
	}
	public void setScreen(String screen) {
		this.screen = screen;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getVideoNum() {
		return videoNum;
	}
	public void setVideoNum(String videoNum) {
		this.videoNum = videoNum;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTimeDay() {
		return timeDay;
	}
	public void setTimeDay(String timeDay) {
		this.timeDay = timeDay;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getCourseType() {
		return courseType;
	}
	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}
	public String getIsCharge() {
		return isCharge;
	}
	public void setIsCharge(String isCharge) {
		this.isCharge = isCharge;
	}
	public String getPriceStr() {
		// This is the display form of price with a yuan sign; getPrice returns the bare value.
		return "¥"+price;
	}
    public String getPrice(){
        return price;
    }
	public void setPrice(String price) {
		this.price = price;
	}
	public String getIsExperience() {
		return isExperience;
	}
	public void setIsExperience(String isExperience) {
		this.isExperience = isExperience;
	}
	public String getIsProved() {
		return isProved;
	}
	public void setIsProved(String isProved) {
		this.isProved = isProved;
	}
	public String getTimeProved() {
		return timeProved;
	}
	public void setTimeProved(String timeProved) {
		this.timeProved = timeProved;
	}
	public String getMaxNumber() {
		return maxNumber;
	}
	public void setMaxNumber(String maxNumber) {
		this.maxNumber = maxNumber;
	}
	public String getJoinedNumber() {
		return joinedNumber;
	}
	public void setJoinedNumber(String joinedNumber) {
		this.joinedNumber = joinedNumber;
	}
	public String getScreening() {
		return screening;
	}
	public void setScreening(String screening) {
		this.screening = screening;
	}

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

    public String getLongTime() {
        // An empty string falls back to 0分钟 and any other value is returned unchanged; longTime
        // must be non-null because length is called on it.
        return longTime.length()>0 ? longTime:"0分钟";
    }

    public void setLongTime(String longTime) {
        this.longTime = longTime;
    }
}
