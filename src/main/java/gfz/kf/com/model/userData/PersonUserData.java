/*
 * Declares a person's profile as private String fields, including identity, contact, certificate,
 * video and schooling details. The class has only the default constructor and no accessors.
 */
package gfz.kf.com.model.userData;

public class PersonUserData {
	private String userId;
	private String type;
	private String sign;
	private String certificateId;
	private String certificateUrl;
	private String name;
	private String phone;
	private String birthday;
	private String email;
	private String sex;
	private String headUrl;
	private String videoUrl;
	private String schooling;
	private String certificateName;
	private String certificateNum;
	private String videoId;
	private String videoVu;
	private String videoImg;
	private String professional;
	private String school;
	private String unit;
	private String identity;
	private String nickname;
	private String labels;
}
