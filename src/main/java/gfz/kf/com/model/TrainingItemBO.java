/*
 * Holds one training item's counts, schedule and place as strings and builds display text from
 * them. Progress and the viewed-of-total label both read the raw lookNum and videoNum fields. The
 * getters for videos, start date, places and award day return decorated text, so their output must
 * not be written back through the matching setters.
 */
package gfz.kf.com.model;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import gfz.kf.com.model.util.TimeUtil;

import java.io.Serializable;

public class TrainingItemBO implements Serializable{

	private static final long serialVersionUID = -2136411003895078077L;
	private String id;
	private String name;
	private String imgUrl;
	private String level;
	private String videoNum;
	private String longTime;
	private String lookNum;
	private String peopreNum;
	private String address;
	private String time;
	private String timeDay;
	private String week;
	private String day;
	private String werePlaces;
	private String remainingPlaces;
	private String peopledNum;
	private String peopreNumber;
	
	public String getPeopledNum() {
		return peopledNum;
	}
	public void setPeopledNum(String peopledNum) {
		this.peopledNum = peopledNum;
	}
	
	public String getPeopreNumber() {
		return peopreNumber;
	}
	public void setPeopreNumber(String peopreNumber) {
		this.peopreNumber = peopreNumber;
	}
	public String getWeekStr(){
		// Prefixes 周 to the raw week text.
		return "周"+week;
	}
	
	public String getLessonText(){
		// Passes the raw timeDay and week, not the decorated getTimeDay result, to TimeUtil.
		return TimeUtil.getLessonText(timeDay, week);
	}
	
	/**
	 * Integer percentage of viewed over total videos: lookNum 3 and videoNum 8 give 300/8 = 37.
	 * Zero videos return 0; both fields must be numeric text or Integer.valueOf throws
	 * NumberFormatException.
	 */
	public int getProgress(){
		int videoCount = Integer.valueOf(videoNum);
		int lookCount = Integer.valueOf(lookNum);
		return videoCount == 0 ? 0 : (lookCount * 100)/videoCount;
	}
	
	
	private String getCompleteStr(){
		// Joins the raw counts as viewed/total, for example 3/8.
		return lookNum+"/"+videoNum;
	}
	
	public SpannableStringBuilder getCompleteStrStyle(){
		SpannableStringBuilder ssb = new SpannableStringBuilder(getCompleteStr());
		// Colours only the first lookNum.length() characters red, which covers exactly the viewed
		// count before the slash; lookNum must be non-null.
		ssb.setSpan(new ForegroundColorSpan(Color.RED), 0, lookNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getVideoNum() {
		// Adds the 个视频 suffix; getProgress reads the field directly because this text is not
		// numeric.
		return videoNum+"个视频";
	}
	public void setVideoNum(String videoNum) {
		this.videoNum = videoNum;
	}
	public String getLookNum() {
		return lookNum;
	}
	public void setLookNum(String lookNum) {
		this.lookNum = lookNum;
	}
	public String getLongTime() {
		return longTime;
	}
	public void setLongTime(String longTime) {
		this.longTime = longTime;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getPeopreNum() {
		return peopreNum;
	}

	public void setPeopreNum(String peopreNum) {
		this.peopreNum = peopreNum;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTimeDay() {
		// Appends 起, unlike getLessonText, which uses the raw value.
		return timeDay+"起";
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

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getWerePlaces() {
		return "还剩"+werePlaces+"个名额";
	}

	public void setWerePlaces(String werePlaces) {
		this.werePlaces = werePlaces;
	}

	public String getDay() {
		return "奖项公布:"+day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getRemainingPlaces() {
		// remainingPlaces and werePlaces are stored separately but rendered with the same 还剩…个名额
		// wording.
		return "还剩"+remainingPlaces+"个名额";
	}

	public void setRemainingPlaces(String remainingPlaces) {
		this.remainingPlaces = remainingPlaces;
	}

}
