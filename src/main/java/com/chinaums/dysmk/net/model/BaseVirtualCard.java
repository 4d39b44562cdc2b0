/*
 * Holds one virtual card as eight string fields plus a map of extra properties, with a getter and
 * a setter for each. The empty constructor gives a card whose fields are all null, to be filled by
 * setters or a JSON library. The full constructor sets all nine fields in declaration order.
 * Nothing here checks or copies any value.
 */
package com.chinaums.dysmk.net.model;

import java.util.Map;

/**
 * A virtual card of the card bag as /gateway/vcardbind/cardList returns it.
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

    /**
     * The arguments follow field order. Eight of them are Strings, so swapping two, such as
     * vcardNo and usrSysId, still compiles and stores the values in the wrong fields.
     */
    public BaseVirtualCard(String id, String vcardNo, String usrSysId, String passWord, String vcardType, String
            address, String status, String bizCode, Map<String, String> extendProps) {
        this.id = id;
        this.vcardNo = vcardNo;
        this.usrSysId = usrSysId;
        this.passWord = passWord;
        this.vcardType = vcardType;
        this.address = address;
        this.status = status;
        this.bizCode = bizCode;
        // The map is stored by reference, so later changes the caller makes to it show in this
        // card.
        this.extendProps = extendProps;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVcardNo() {
        return vcardNo;
    }

    public void setVcardNo(String vcardNo) {
        this.vcardNo = vcardNo;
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

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getVcardType() {
        return vcardType;
    }

    public void setVcardType(String vcardType) {
        this.vcardType = vcardType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    /**
     * Returns the stored map itself, which may be null, and any edit made through it changes the
     * card.
     */
    public Map<String, String> getExtendProps() {
        return extendProps;
    }

    public void setExtendProps(Map<String, String> extendProps) {
        this.extendProps = extendProps;
    }
}
