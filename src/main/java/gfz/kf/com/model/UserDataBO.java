/*
 * Bundles data about one user: a UserInfoBO, a BookingSettingBO, a focus flag, image URLs, and
 * lists of courses, offline courses, comments, activities, teaching experience and participation
 * entries. It only stores and returns references, and its single derived value is the boolean from
 * isFocus().
 */
package gfz.kf.com.model;

import gfz.kf.com.model.simple.SimpleContentBO;

import java.io.Serializable;
import java.util.List;

public class UserDataBO implements Serializable{

	private static final long serialVersionUID = -7717241215130803767L;
	/**
	 * courses and offlines share the CourseItemBO type; only the field that holds them tells them
	 * apart.
	 */
	private List<CourseItemBO> courses;
	private List<CourseItemBO> offlines;
	private List<CommentBO> comments;
	private List<SimpleContentBO> teaching_experience;
	private List<SimpleContentBO> participating;
	private UserInfoBO userinfo;
	private BookingSettingBO private_appointment;
	/**
	 * Raw flag text; getIsFocus returns it unchanged, while isFocus() interprets it.
	 */
	private String isFocus;
	private List<String> imgs;
	private List<ActivityItemBO> activitys;
	
	public BookingSettingBO getPrivate_appointment() {
		return private_appointment;
	}
	public void setPrivate_appointment(BookingSettingBO private_appointment) {
		this.private_appointment = private_appointment;
	}
	public List<String> getImgs() {
		return imgs;
	}
	
	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}
	
	public List<ActivityItemBO> getActivitys() {
		return activitys;
	}
	public void setActivitys(List<ActivityItemBO> activitys) {
		this.activitys = activitys;
	}
	public UserInfoBO getUserinfo() {
		return userinfo;
	}
	
	public String getIsFocus() {
		return isFocus;
	}
	
	public void setIsFocus(String isFocus) {
		this.isFocus = isFocus;
	}

	public boolean isFocus(){
		// isFocus must be non-null; only the exact text 1 gives true.
		return isFocus.equals("1");
	}
	public void setUserinfo(UserInfoBO userinfo) {
		this.userinfo = userinfo;
	}
	public List<SimpleContentBO> getParticipating() {
		return participating;
	}
	public void setParticipating(List<SimpleContentBO> participating) {
		this.participating = participating;
	}
	public List<SimpleContentBO> getTeaching_experience() {
		return teaching_experience;
	}
	public void setTeaching_experience(List<SimpleContentBO> teaching_experience) {
		this.teaching_experience = teaching_experience;
	}
	
	public List<CourseItemBO> getCourses() {
		return courses;
	}
	public void setCourses(List<CourseItemBO> courses) {
		this.courses = courses;
	}
	public List<CourseItemBO> getOfflines() {
		return offlines;
	}
	public void setOfflines(List<CourseItemBO> offlines) {
		this.offlines = offlines;
	}
	public List<CommentBO> getComments() {
		return comments;
	}
	public void setComments(List<CommentBO> comments) {
		this.comments = comments;
	}
	
	
	
}
