/*
 * Holds the details of a scheduled course, with its coach, labels and comments, and builds display
 * text from three schedule strings. getClassList turns timeDay (a date range), week (weekday
 * tokens) and time (a clock range) into a numbered lesson list and caches it. While building, it
 * also stores the lesson length in minute. getProgress, getTrainingStr and getLessonCountText all
 * count that list, so the first call to any of them triggers the build. Several getters return
 * decorated text rather than the stored value, so passing a getter's result back into its setter
 * repeats the decoration.
 */
package gfz.kf.com.model;

import android.text.SpannableStringBuilder;

import gfz.kf.com.model.consants.Constants;
import gfz.kf.com.model.simple.SimpleValueBO;
import gfz.kf.com.model.util.CompleteTextUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class OfflineCourseDetailBO implements Serializable{

	/**
	 * Fixed so that instances serialized earlier still deserialize; changing it makes them fail
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 2285760015966214151L;
	private String address;
	private String coachAddress;
	private String coachContent;
	private String coachHeadUrl;
	private String coachName;
	private String content;
	private String coachId;
	private String courseContent;
	private String id;
	private String imgUrl;
	private String isCharge;
	private String level;
	private String minute;
	private String name;
	private String price;
	private String shareUrl;
	private String isExperience;
	/**
	 * Clock range as two HH:mm parts joined by 至; getClassList needs both parts and copies the
	 * whole string into each lesson entry.
	 */
	private String time;
	/**
	 * Weekday tokens separated by 、; getClassList looks up each token in Constants.WEEK_MAP and
	 * compares the result with Calendar.DAY_OF_WEEK.
	 */
	private String week;
	/**
	 * Start and end date as yyyy-MM-dd joined by 到; without 到, getCalendarStr returns empty text
	 * and getClassList returns an empty list.
	 */
	private String timeDay;
	private String werePlaces;
	private String joinedNumber;
	/**
	 * Finished-lesson count as decimal text; getProgress parses it, so it must be numeric whenever
	 * progress is read.
	 */
	private String comClassNum;
	private String isbaoming;
	private String commentsNum;
	
	private List<CommentBO> comments;
	private List<String> courseLabel;
	private List<String> coachLabel;
	
	public String getCommentsNum() {
		return commentsNum;
	}



	public void setCommentsNum(String commentsNum) {
		this.commentsNum = commentsNum;
	}



	/**
	 * Integer percentage of finished lessons out of the built list, truncated: 3 finished of 8
	 * lessons gives 300/8 = 37. An empty list returns 0 instead of dividing by zero; a null or
	 * non-numeric comClassNum makes Integer.valueOf throw.
	 */
	public int getProgress(){
		int videoCount = getClassList().size();
		int lookCount = Integer.valueOf(comClassNum);
		return videoCount == 0 ? 0 : (lookCount * 100)/videoCount;
	}
	
	public String getComClassNum() {
		return comClassNum;
	}



	public void setComClassNum(String comClassNum) {
		this.comClassNum = comClassNum;
	}



	public String getIsbaoming() {
		return isbaoming;
	}


	public void setIsbaoming(String isbaoming) {
		this.isbaoming = isbaoming;
	}

	
	public String getCoachId() {
		return coachId;
	}

	public void setCoachId(String coachId) {
		this.coachId = coachId;
	}

	/**
	 * Passes the finished count and the lesson total to CompleteTextUtil; reading this builds the
	 * lesson list if it does not exist yet.
	 */
	public SpannableStringBuilder getTrainingStr(){
		return CompleteTextUtil.getCompleteSpanString(comClassNum, String.valueOf(getClassList().size()));
	}
	
	public boolean hasJoin(){
		// isbaoming must be non-null; only the exact text 1 gives true.
		return isbaoming.equals("1");
	}
	
	public String getIsExperience() {
		return isExperience;
	}


	public void setIsExperience(String isExperience) {
		this.isExperience = isExperience;
	}

	
	public List<String> getCoachLabel() {
		return coachLabel;
	}


	public void setCoachLabel(List<String> coachLabel) {
		this.coachLabel = coachLabel;
	}


	public List<String> getCourseLabel() {
		return courseLabel;
	}


	public void setCourseLabel(List<String> courseLabel) {
		this.courseLabel = courseLabel;
	}


	public String getMinute() {
		// Returns 0分钟 while minute is null. getClassList fills minute from the clock range, so the
		// computed length appears only after the list has been built or minute has been set
		// directly.
		return minute == null ? "0分钟": minute+"分钟";
	}


	public void setMinute(String minute) {
		this.minute = minute;
	}

	public String getJoinedNumber() {
		return joinedNumber;
	}


	public void setJoinedNumber(String joinedNumber) {
		this.joinedNumber = joinedNumber;
	}


	/**
	 * Wraps the count in sentence text instead of returning the raw werePlaces value.
	 */
	public String getWerePlaces() {
		return "还剩"+werePlaces+"个名额";
	}


	public void setWerePlaces(String werePlaces) {
		this.werePlaces = werePlaces;
	}


	public String getWeek() {
		return week;
	}


	public void setWeek(String week) {
		this.week = week;
	}

	/**
	 * Lazily built lesson cache; null means it has not been built yet.
	 */
	private List<SimpleValueBO> classList;
	
	/**
	 * Replaces the cache; passing null makes the next getClassList rebuild from timeDay, week and
	 * time.
	 */
	public void setClassList(List<SimpleValueBO> classList) {
		this.classList = classList;
	}
	public String getLessonCountText(){
		return String.valueOf(getClassList().size());
	}
	public String getCalendarStr(){
		// timeDay must be non-null; returns the start date followed by 起.
		String[] dateArr = timeDay.split("到");
		if(dateArr.length > 1){
			return dateArr[0]+"起";
		}
		return "";
	}
	/**
	 * Builds the list once and then keeps returning the same instance, even when it is empty or
	 * partial. Later changes to timeDay, week or time do not show until setClassList(null) clears
	 * the cache.
	 */
	public List<SimpleValueBO> getClassList(){
		if(classList != null){
			return classList;
		}
		classList = new ArrayList<SimpleValueBO>();
		String [] dateArr = timeDay.split("到");
		// A range without 到 yields an empty list, and that empty list stays cached.
		if(dateArr.length == 1){
			return classList;
		}
		SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat partten = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat pt = new SimpleDateFormat("HH:mm");
		String [] weekArr = week.split("、");
		String minuteCountStr = "";
		// Without 至 there is only one part, and timeArr[1] throws ArrayIndexOutOfBoundsException,
		// which is not caught here.
		String[] timeArr = time.split("至");
		try {
			Date beginPoint = pt.parse(timeArr[0]);
			Date endPoint = pt.parse(timeArr[1]);
			// Minutes between the two clock times; abs makes their order irrelevant. Example:
			// 09:00至10:30 gives 90, so each entry ends with 共90分钟 and minute becomes 90. If
			// parsing fails, the suffix stays empty and minute keeps its old value.
			long minuteCount = Math.abs(endPoint.getTime() - beginPoint.getTime()) / 60000L;
			minuteCountStr = " 共"+minuteCount+"分钟";
			setMinute(String.valueOf(minuteCount));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		try {
			Date beginDate = dtf.parse(dateArr[0]);
			Date endDate = dtf.parse(dateArr[1]);
			Calendar cal = Calendar.getInstance();
			cal.setTime(beginDate);
			GregorianCalendar gdt1 = new GregorianCalendar();
	        GregorianCalendar gdt2 = new GregorianCalendar();
	        gdt1.setTime(beginDate);
	        gdt2.setTime(endDate);
	        // Whole days between the dates, from long division. The loop runs dayCount + 1 times
	        // so that both end dates are visited: a range covering seven calendar days gives
	        // dayCount 6 and seven iterations.
	        double dayCount = (gdt2.getTimeInMillis() - gdt1.getTimeInMillis()) / 86400000L;
	        int times = 0;
			// Walks forward one day at a time with cal. Each week token whose mapped number equals
			// that day's DAY_OF_WEEK adds one lesson, so a token listed twice adds two entries for
			// the same day.
			for(int i = 0;i <= dayCount;i++){
				int k = cal.get(Calendar.DAY_OF_WEEK);
				for(int j = 0;j < weekArr.length; j++){
					if((Integer) Constants.WEEK_MAP.get(weekArr[j]) == k){
						times ++;
						SimpleValueBO o = new SimpleValueBO();
						// Entries are numbered in order across the whole range; the value holds
						// the date as yyyy年MM月dd日, 星期 plus the token, the raw time string and the
						// minute suffix.
						o.setName("第"+times+"课时");
						Date date = cal.getTime();
						String sl = partten.format(date);
						o.setValue(sl+" 星期"+weekArr[j]+" "+time+minuteCountStr);
						classList.add(o);
					}
				}
				// Checked only after a whole day is processed, so growth stops once the list holds
				// more than 30 entries; if several tokens match on that last day, it can end above
				// 31.
				if(classList.size() > 30){
					break;
				}
				// Calendar.add carries over month and year boundaries.
				cal.add(Calendar.DATE, 1);
			}
		} catch (ParseException e) {
			// an unparsable date range leaves the lessons built so far
		}
		return classList;
	}
	
	public boolean ifFree(){
		// isCharge must be non-null; returns true only for the exact text 1.
		return isCharge.equals("1");
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getPriceStr() {
		// Prefixes ¥ to the raw price; getPrice returns the undecorated value.
		return "¥" + price;
	}

	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getIsCharge() {
		return isCharge;
	}
	public void setIsCharge(String isCharge) {
		this.isCharge = isCharge;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTimeDay() {
		return timeDay;
	}
	public void setTimeDay(String timeDay) {
		this.timeDay = timeDay;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getCoachHeadUrl() {
		return coachHeadUrl;
	}
	public void setCoachHeadUrl(String coachHeadUrl) {
		this.coachHeadUrl = coachHeadUrl;
	}
	public String getCoachName() {
		return coachName;
	}
	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}
	public String getCoachAddress() {
		return coachAddress;
	}
	public void setCoachAddress(String coachAddress) {
		this.coachAddress = coachAddress;
	}
	public String getCoachContent() {
		return coachContent;
	}
	public void setCoachContent(String coachContent) {
		this.coachContent = coachContent;
	}
	
	public String getCourseContent() {
		return courseContent;
	}

	public void setCourseContent(String courseContent) {
		this.courseContent = courseContent;
	}
	
	public List<CommentBO> getComments() {
		return comments;
	}

	public void setComments(List<CommentBO> comments) {
		this.comments = comments;
	}

	
}
