/*
 * Serializable pair of an access token string and a UserInfoBO, filled and read through plain
 * setters and getters with no checks.
 */
package gfz.kf.com.model.registration;

import gfz.kf.com.model.UserInfoBO;

import java.io.Serializable;

public class RegistrationBO implements Serializable {

	/**
	 * Fixed id, so deserialization accepts stored instances as long as the class shape is
	 * unchanged.
	 */
	private static final long serialVersionUID = -7784080799620903702L;

	private String accessToken;

	private UserInfoBO userInfo;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public UserInfoBO getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfoBO userInfo) {
		this.userInfo = userInfo;
	}

}
