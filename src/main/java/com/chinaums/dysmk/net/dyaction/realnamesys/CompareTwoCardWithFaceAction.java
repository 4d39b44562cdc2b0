/*
 * Sends an identity card image and a face image to the compareTwoCardWithFace path, together with
 * the holder's id, name and type and the channel, org, business, user and input-type codes. The
 * reply data is converted by DataConvertTool into an OCRResult. That result holds the card fields
 * read back (address, authority, birthday, card number, folk, name, sex, valid date) and a
 * headImg, every one as a string. Response adds only that conversion, and no value going either
 * way is checked here.
 */
package com.chinaums.dysmk.net.dyaction.realnamesys;

import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/realname/compareTwoCardWithFace
 */
public class CompareTwoCardWithFaceAction {

    /**
     * Setter names keep each field's lowercase first letter (setcId, setcName, setcType), so
     * callers must use these exact spellings. Every field is a String, and unset ones stay null.
     */
    public static class Request extends BaseRequest {
        private String cId;
        private String cName;
        private String cType;
        /**
         * idImg and faceImg are Strings, so the images must already be in text form when they are
         * set; this class performs no encoding.
         */
        private String idImg;
        private String faceImg;
        private String channel;
        private String org;
        private String businesscode;
        private String usercode;
        private String inputtype;

        public void setcId(String cId) {
            this.cId = cId;
        }

        public void setcName(String cName) {
            this.cName = cName;
        }

        public void setcType(String cType) {
            this.cType = cType;
        }

        public void setIdImg(String idImg) {
            this.idImg = idImg;
        }

        public void setFaceImg(String faceImg) {
            this.faceImg = faceImg;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setOrg(String org) {
            this.org = org;
        }

        public void setBusinesscode(String businesscode) {
            this.businesscode = businesscode;
        }

        public void setUsercode(String usercode) {
            this.usercode = usercode;
        }

        public void setInputtype(String inputtype) {
            this.inputtype = inputtype;
        }

        @Override
        protected String getActCode() {
            return "/gateway/realname/compareTwoCardWithFace";
        }
    }

    public static class Response extends BaseResponse implements DataConvertInterface<OCRResult> {
        /**
         * Conversion is delegated to DataConvertTool.getDataObj with OCRResult.class, so empty or
         * malformed data is handled there rather than here.
         */
        @Override
        public OCRResult getDataObj() {
            return DataConvertTool.getDataObj(data, OCRResult.class);
        }
    }

    /**
     * A plain bean filled by property name. birthday and validdate stay unparsed text, and headImg
     * is a string like the others, so any date parsing or image decoding is left to whoever reads
     * it.
     */
    public static class OCRResult {
        private String address;
        private String authority;
        private String birthday;
        private String cardno;
        private String folk;
        private String name;
        private String sex;
        private String validdate;
        private String headImg;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAuthority() {
            return authority;
        }

        public void setAuthority(String authority) {
            this.authority = authority;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCardno() {
            return cardno;
        }

        public void setCardno(String cardno) {
            this.cardno = cardno;
        }

        public String getFolk() {
            return folk;
        }

        public void setFolk(String folk) {
            this.folk = folk;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getValiddate() {
            return validdate;
        }

        public void setValiddate(String validdate) {
            this.validdate = validdate;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }
    }
}
