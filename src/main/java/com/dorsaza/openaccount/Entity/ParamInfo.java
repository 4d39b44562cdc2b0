/*
 * Carries the launch values as fields with getters and setters, storing whatever is passed, null
 * included.
 */
package com.dorsaza.openaccount.Entity;

/** The caller's launch parameters. */
public class ParamInfo {
    /**
     * These fields match the launch keys in ParamKeys: CERT_ID, REAL_NAME, BANK_CARD_NO, PHONE,
     * BANK_CARD_TEMPLATE_NO, PLAT_CODE and TEMPLATE_NO.
     */
    private String certId;
    private String realName;
    private String bankCardNo;
    private String phone;
    private String bankCardTemplateNo;
    private String platCode;
    private String templateNo;
    /**
     * Defaults to false and is set through setIsCheckBlackList, matching the IS_CHECK_BLACK_LIST
     * key.
     */
    private boolean isCheckBlackList;

    public String getCertId() { return certId; }
    public void setCertId(String certId) { this.certId = certId; }
    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
    public String getBankCardNo() { return bankCardNo; }
    public void setBankCardNo(String bankCardNo) { this.bankCardNo = bankCardNo; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getBankCardTemplateNo() { return bankCardTemplateNo; }
    public void setBankCardTemplateNo(String bankCardTemplateNo) { this.bankCardTemplateNo = bankCardTemplateNo; }
    public void setPlatCode(String platCode) { this.platCode = platCode; }
    public String getPlatCode() { return platCode; }
    public String getTemplateNo() { return templateNo; }
    public void setTemplateNo(String templateNo) { this.templateNo = templateNo; }
    public void setIsCheckBlackList(boolean isCheckBlackList) { this.isCheckBlackList = isCheckBlackList; }
}
