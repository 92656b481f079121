/*
 * A read-only detailed profile. It covers personal fields (sex, birthday, school, unit) and
 * business fields (licence image, operator contact, organisation code, registered capital,
 * registration number and deadline). It also holds three lists: labels and two lists of
 * InputItemBO, experience and results. Each field has only a getter, so nothing in this class
 * fills or checks the values. A caller must expect null for any field or list that was not
 * provided. Dates and capital are Strings, not parsed types.
 */
package gfz.kf.com.model;

import java.util.List;

public class UserInfoDetailBO {

    private String nickname;
    private String name;
    private String headUrl;
    /**
     * sex is a free String here; nothing in this class limits it to fixed values.
     */
    private String sex;
    private String birthday;
    private String sign;
    private String email;
    private String phone;
    private String address;
    private String countries;
    private String countriesName;
    private String cityName;
    private String school;
    private String schooling;
    private String professional;
    private String unit;
    private String identity;
    private String first;
    private String business;
    private String licenseUrl;
    private String operatorsName;
    private String operatorsPhone;
    private String operatorsZjUrl;
    private String organizationcode;
    private String registeredcapital;
    /**
     * This name uses an underscore, unlike its camelCase neighbours. Any code that finds fields by
     * name must match that exact spelling.
     */
    private String registration_number;
    private String registrationdeadline;
    private String zipcode;
    /**
     * This may be null, and the getter returns the list itself rather than a copy, so edits by
     * callers change this object.
     */
    private List<String> labels;
    /**
     * experience and results have the same element type but are separate lists. Nothing links
     * their sizes or order.
     */
    private List<InputItemBO> experience;
    private List<InputItemBO> results;

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSign() {
        return sign;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCountries() {
        return countries;
    }

    public String getCountriesName() {
        return countriesName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getSchool() {
        return school;
    }

    public String getSchooling() {
        return schooling;
    }

    public String getProfessional() {
        return professional;
    }

    public String getUnit() {
        return unit;
    }

    public String getIdentity() {
        return identity;
    }

    public String getFirst() {
        return first;
    }

    public String getBusiness() {
        return business;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public String getOperatorsName() {
        return operatorsName;
    }

    public String getOperatorsPhone() {
        return operatorsPhone;
    }

    public String getOperatorsZjUrl() {
        return operatorsZjUrl;
    }

    public String getOrganizationcode() {
        return organizationcode;
    }

    public String getRegisteredcapital() {
        return registeredcapital;
    }

    public String getRegistration_number() {
        return registration_number;
    }

    public String getRegistrationdeadline() {
        return registrationdeadline;
    }

    public String getZipcode() {
        return zipcode;
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<InputItemBO> getExperience() {
        return experience;
    }

    public List<InputItemBO> getResults() {
        return results;
    }
}
