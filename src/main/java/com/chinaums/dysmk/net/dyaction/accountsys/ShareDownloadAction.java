/*
 * Builds the request for invitation share data and the reply that carries download links per
 * device kind, an invite code and an invitation count. The Request fills userNo from
 * UserInfoManager when it is created, and setUserNo can replace that value. appVersion and appType
 * come from the caller and stay null if not set. The Response turns its data into a ShareUrlBean.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

/**
 * 获取分享二维码
 */

public class ShareDownloadAction {

    /**
     * getDataObj passes the inherited data to DataConvertTool, with ShareUrlBean.class as the
     * target type.
     */
    public static class Response extends BaseResponse implements DataConvertInterface<ShareUrlBean> {

        @Override
        public ShareUrlBean getDataObj() {
            return DataConvertTool.getDataObj(data, ShareUrlBean.class);
        }
    }

    /**
     * The five URLs and the invite code are Strings with plain accessors. Only numberInvitations
     * is numeric.
     */
    public static class ShareUrlBean {

        /**
         * iphoneUrl：——苹果手机版下载地址,
         * ipadUrl：——苹果平板版下载地址,
         * androidPhoneUrl：——安卓手机版下载地址,
         * androidPadUrl：——安卓平板版下载地址,
         * pcUrl：——pc端下载地址,
         * inviteCode:-邀请码，字符型
         */
        private String iphoneUrl;
        private String ipadUrl;
        private String androidPhoneUrl;
        private String androidPadUrl;
        private String pcUrl;
        private String inviteCode;
        /**
         * Being an int, it reads 0 on a bean whose setter was never called. That case cannot be
         * told apart from a real count of zero.
         */
        private int numberInvitations; //邀请积分

        public String getIphoneUrl() {
            return iphoneUrl;
        }

        public void setIphoneUrl(String iphoneUrl) {
            this.iphoneUrl = iphoneUrl;
        }

        public String getIpadUrl() {
            return ipadUrl;
        }

        public void setIpadUrl(String ipadUrl) {
            this.ipadUrl = ipadUrl;
        }

        public String getAndroidPhoneUrl() {
            return androidPhoneUrl;
        }

        public void setAndroidPhoneUrl(String androidPhoneUrl) {
            this.androidPhoneUrl = androidPhoneUrl;
        }

        public String getAndroidPadUrl() {
            return androidPadUrl;
        }

        public void setAndroidPadUrl(String androidPadUrl) {
            this.androidPadUrl = androidPadUrl;
        }

        public String getPcUrl() {
            return pcUrl;
        }

        public void setPcUrl(String pcUrl) {
            this.pcUrl = pcUrl;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public int getNumberInvitations() {
            return numberInvitations;
        }

        public void setNumberInvitations(int numberInvitations) {
            this.numberInvitations = numberInvitations;
        }
    }

    /**
     * userNo is filled by a field initializer, which runs at construction. The sys id is taken
     * from UserInfoManager at that moment, and later changes there do not reach an existing
     * request.
     */
    public static class Request extends BaseRequest {

        /**
         * userNo:用户号
         * appVersion:app版本
         * appType:app类型 0-手机 1-平板
         */
        private String userNo = UserInfoManager.getInstance().getUserSysId();
        private String appVersion;
        private String appType;

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        /**
         * Replaces the sys id copied from UserInfoManager at construction.
         */
        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        @Override
        protected String getActCode() {
            return "/gateway/order/invite_code";
        }

    }
}
