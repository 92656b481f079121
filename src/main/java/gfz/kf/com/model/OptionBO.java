/*
 * Stores an app name and ten lists of SimpleValueBO entries, each under its own snake_case field,
 * with matching plain getters and setters. No logic relates the lists to one another. Setters
 * store the given reference, and getters return that same reference without copying, so a caller
 * that edits a returned list changes this object's contents.
 */
package gfz.kf.com.model;

import gfz.kf.com.model.simple.SimpleValueBO;

import java.io.Serializable;
import java.util.List;

public class OptionBO implements Serializable{

	
	/**
	 * Keeps the serialized form stable; Java serialization of an instance also needs every
	 * SimpleValueBO in these lists to be serializable.
	 */
	private static final long serialVersionUID = -5843842524930655839L;
	private String app_name;
	/**
	 * Every list may be null until its setter runs, because none is initialised here.
	 */
	private List<SimpleValueBO>	user_schooling;
	private List<SimpleValueBO>	user_identity;
	private List<SimpleValueBO>	user_type;
	private List<SimpleValueBO>	user_sex;
	private List<SimpleValueBO>	course_level;
	private List<SimpleValueBO>	course_serialize_mode;
	private List<SimpleValueBO>	user_tech_age;
	private List<SimpleValueBO>	user_cert_type;
	private List<SimpleValueBO>	user_certcard_type;
	private List<SimpleValueBO>	user_status;
	
	/**
	 * Returns the stored list itself, so additions made by a caller are seen by every later
	 * reader.
	 */
	public List<SimpleValueBO> getUser_status() {
		return user_status;
	}
	public void setUser_status(List<SimpleValueBO> user_status) {
		this.user_status = user_status;
	}
	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public List<SimpleValueBO> getUser_schooling() {
		return user_schooling;
	}
	public void setUser_schooling(List<SimpleValueBO> user_schooling) {
		this.user_schooling = user_schooling;
	}
	public List<SimpleValueBO> getUser_identity() {
		return user_identity;
	}
	public void setUser_identity(List<SimpleValueBO> user_identity) {
		this.user_identity = user_identity;
	}
	public List<SimpleValueBO> getUser_type() {
		return user_type;
	}
	public void setUser_type(List<SimpleValueBO> user_type) {
		this.user_type = user_type;
	}
	public List<SimpleValueBO> getUser_sex() {
		return user_sex;
	}
	public void setUser_sex(List<SimpleValueBO> user_sex) {
		this.user_sex = user_sex;
	}
	public List<SimpleValueBO> getCourse_level() {
		return course_level;
	}
	public void setCourse_level(List<SimpleValueBO> course_level) {
		this.course_level = course_level;
	}
	public List<SimpleValueBO> getCourse_serialize_mode() {
		return course_serialize_mode;
	}
	public void setCourse_serialize_mode(List<SimpleValueBO> course_serialize_mode) {
		this.course_serialize_mode = course_serialize_mode;
	}
	public List<SimpleValueBO> getUser_tech_age() {
		return user_tech_age;
	}
	public void setUser_tech_age(List<SimpleValueBO> user_tech_age) {
		this.user_tech_age = user_tech_age;
	}
	public List<SimpleValueBO> getUser_cert_type() {
		return user_cert_type;
	}
	public void setUser_cert_type(List<SimpleValueBO> user_cert_type) {
		this.user_cert_type = user_cert_type;
	}
	public List<SimpleValueBO> getUser_certcard_type() {
		return user_certcard_type;
	}
	public void setUser_certcard_type(List<SimpleValueBO> user_certcard_type) {
		this.user_certcard_type = user_certcard_type;
	}
	
	
}
