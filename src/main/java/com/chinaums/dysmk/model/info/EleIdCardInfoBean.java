/*
 * Holds ten identity-card strings: number, name, sex, nation, birth date, address, expiry date,
 * issuing authority, a base64 head image and a result status. They move between components by Java
 * serialization or by an Android Parcel. The Parcel constructor, reached through CREATOR, must
 * read the strings in the same order that writeToParcel writes them, because a Parcel keeps values
 * by position only. Every field except certNo and certName is public, so the accessors and direct
 * field access reach the same state.
 */
package com.chinaums.dysmk.model.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EleIdCardInfoBean implements  Serializable , Parcelable {
    /**
     * Serialization version pin; altering it breaks reading instances that were serialized under
     * the old value.
     */
    private static final long serialVersionUID = -2485843161467148135L;
    /**
     * Parcel factory that Android finds under the name CREATOR; it rebuilds an instance through
     * the Parcel constructor and allocates typed arrays for bulk unparcelling.
     */
    public static final Creator<EleIdCardInfoBean> CREATOR = new Creator<EleIdCardInfoBean>() {

        @Override
        public EleIdCardInfoBean createFromParcel(Parcel source) {
            return new EleIdCardInfoBean(source);
        }

        @Override
        public EleIdCardInfoBean[] newArray(int size) {
            return new EleIdCardInfoBean[size];
        }
    };

    /**
     * Leaves every field null, to be filled through the setters or the public fields.
     */
    public EleIdCardInfoBean() {
    }

    /**
     * Reads certNo first and ocrStatus last, mirroring writeToParcel; reading in any other order
     * would assign each string to the wrong field without raising an error.
     */
    protected EleIdCardInfoBean(Parcel in) {
        this.certNo = in.readString();
        this.certName = in.readString();
        this.sex = in.readString();
        this.nation = in.readString();
        this.birthdate = in.readString();
        this.address = in.readString();
        this.cerExpDate = in.readString();
        this.evaOrg = in.readString();
        this.headImg = in.readString();
        this.ocrStatus = in.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the layout that the Parcel constructor reads, so a new field must go at
     * matching positions in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.certNo);
        dest.writeString(this.certName);
        dest.writeString(this.sex);
        dest.writeString(this.nation);
        dest.writeString(this.birthdate);
        dest.writeString(this.address);
        dest.writeString(this.cerExpDate);
        dest.writeString(this.evaOrg);
        dest.writeString(this.headImg);
        dest.writeString(this.ocrStatus);
    }

    /**
     * 证件号
     */
    private String certNo;

    /**
     * certName and certNo are private and are reached only through their accessors, unlike the
     * other fields.
     */
    private String certName;

    /**
     * sex and nation have no doc comments and are stored as the raw strings supplied.
     */
    public String sex;

    public String nation;

    /**
     * 出生日期
     */
    public String birthdate;

    /**
     * 住址
     */
    public String address;

    /**
     * 失效日期
     */
    public String cerExpDate;

    /**
     * 发证机关
     */
    public String evaOrg;

    /**
     * 头像/证件照解码后的base64数据
     */
    public String headImg;

    /**
     * 请求结果
     */
    public String ocrStatus;

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCerExpDate() {
        return cerExpDate;
    }

    public void setCerExpDate(String cerExpDate) {
        this.cerExpDate = cerExpDate;
    }

    public String getEvaOrg() {
        return evaOrg;
    }

    public void setEvaOrg(String evaOrg) {
        this.evaOrg = evaOrg;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getOcrStatus() {
        return ocrStatus;
    }

    public void setOcrStatus(String ocrStatus) {
        this.ocrStatus = ocrStatus;
    }
}
