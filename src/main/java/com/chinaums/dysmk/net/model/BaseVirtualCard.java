package com.chinaums.dysmk.net.model;

import java.util.Map;

/**
 * A virtual card (library, water, property, bike, … card) as the card list query returns it.
 */
public class BaseVirtualCard {
    private String id;
    private String vcardNo;
    private String usrSysId;
    private String passWord;
    private String vcardType;
    private String address;
    private String status;
    private String bizCode;
    private Map<String, String> extendProps;

    public BaseVirtualCard() {
    }

    public BaseVirtualCard(String id, String vcardNo, String usrSysId, String passWord, String vcardType,
            String address, String status, String bizCode, Map<String, String> extendProps) {
        this.id = id;
        this.vcardNo = vcardNo;
        this.usrSysId = usrSysId;
        this.passWord = passWord;
        this.vcardType = vcardType;
        this.address = address;
        this.status = status;
        this.bizCode = bizCode;
        this.extendProps = extendProps;
    }

    public String getId() {
        return id;
    }

    public String getVcardNo() {
        return vcardNo;
    }

    public String getUsrSysId() {
        return usrSysId;
    }

    public void setUsrSysId(String usrSysId) {
        this.usrSysId = usrSysId;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getVcardType() {
        return vcardType;
    }

    public String getAddress() {
        return address;
    }

    public String getStatus() {
        return status;
    }

    public String getBizCode() {
        return bizCode;
    }

    public Map<String, String> getExtendProps() {
        return extendProps;
    }
}
