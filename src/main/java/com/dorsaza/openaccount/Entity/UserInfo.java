/*
 * Holds the signer's name, certificate ID, mobile phone, card number and verification code as
 * strings with plain getters and setters.
 */
package com.dorsaza.openaccount.Entity;

/** The signer. */
public class UserInfo {
    private String realName;
    private String certId;
    private String mobilePhone;
    private String cardNo;
    /**
     * Stored as given; the class neither checks it nor clears it.
     */
    private String verifyCode;

    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
    public String getCertId() { return certId; }
    public void setCertId(String certId) { this.certId = certId; }
    public String getMobilePhone() { return mobilePhone; }
    public void setMobilePhone(String mobilePhone) { this.mobilePhone = mobilePhone; }
    public String getCardNo() { return cardNo; }
    public void setCardNo(String cardNo) { this.cardNo = cardNo; }
    public String getVerifyCode() { return verifyCode; }
    public void setVerifyCode(String verifyCode) { this.verifyCode = verifyCode; }
}
