/*
 * Holds the agreement's URL, contract number, sign type and notice status as strings with plain
 * getters and setters, and checks no value.
 */
package com.dorsaza.openaccount.Entity;

/** The agreement being signed. */
public class AgreementInfo {
    private String agreementUrl;
    private String contractNo;
    /**
     * ParamKeys defines "1" for face signing and "2" for bank-card signing.
     */
    private String signType;
    private String noticeStatue;

    public String getAgreementUrl() { return agreementUrl; }
    public void setAgreementUrl(String agreementUrl) { this.agreementUrl = agreementUrl; }
    public String getContractNo() { return contractNo; }
    public void setContractNo(String contractNo) { this.contractNo = contractNo; }
    public String getSignType() { return signType; }
    public void setSignType(String signType) { this.signType = signType; }
    public String getNoticeStatue() { return noticeStatue; }
    public void setNoticeStatue(String noticeStatue) { this.noticeStatue = noticeStatue; }
}
