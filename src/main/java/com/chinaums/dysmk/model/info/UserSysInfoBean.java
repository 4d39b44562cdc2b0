/*
 * Holds one user-system record as a flat set of String fields, each with a plain getter and setter
 * and no checks or conversion. Being Serializable, a filled instance can be put whole into an
 * Intent extra or Bundle and read back on another screen. Nothing ties the fields to each other,
 * so whoever fills one field must also fill its partners.
 */
package com.chinaums.dysmk.model.info;

import java.io.Serializable;

/**
 * The user record of the user system ("dyUserInfo" of the login and user-info answers).
 */
public class UserSysInfoBean implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or retyping a field changes it, and a copy serialized before that change can no
     * longer be read back.
     */
    private String usrSysId;
    /**
     * Kept apart from usrSysId; the two are separate values and neither is derived from the other
     * here.
     */
    private String userId;
    private String userName;
    private String phone;
    /**
     * Nothing here keeps certifID, certifName and certifType consistent with each other.
     */
    private String certifID;
    private String certifName;
    private String certifType;
    /**
     * identifyState is text, so test it with equals rather than as a number; it is null until
     * something sets it.
     */
    private String identifyState;
    private String accountNo;
    private String creditCode;
    private String enterpriseName;
    private String region;
    /**
     * tags is one String; any inner structure is up to whoever writes it.
     */
    private String tags;
    private String email;
    private String sex;
    /**
     * Each of province, city and district is kept as a code and name pair. A setter updates only
     * its own field, so when changing a place, set both the code and the name or the two will
     * disagree.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;

    public String getUsrSysId() {
        return usrSysId;
    }

    public void setUsrSysId(String usrSysId) {
        this.usrSysId = usrSysId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCertifID() {
        return certifID;
    }

    public void setCertifID(String certifID) {
        this.certifID = certifID;
    }

    public String getCertifName() {
        return certifName;
    }

    public void setCertifName(String certifName) {
        this.certifName = certifName;
    }

    public String getCertifType() {
        return certifType;
    }

    public void setCertifType(String certifType) {
        this.certifType = certifType;
    }

    public String getIdentifyState() {
        return identifyState;
    }

    public void setIdentifyState(String identifyState) {
        this.identifyState = identifyState;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

}
