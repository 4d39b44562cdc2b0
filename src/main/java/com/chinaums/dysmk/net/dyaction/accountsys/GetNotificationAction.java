/*
 * Fetches notifications from a literal path; the request adds no fields beyond what BaseRequest
 * carries.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;



import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/account/getNotification
 */
public class GetNotificationAction {

    public static class Request extends BaseRequest {

        @Override
        protected String getActCode() {
            return "/gateway/account/getNotification";
        }
    }

    public static class Response extends BaseResponse {
        /**
         * A plain holder for one notification, with createTime and notifyContent kept as strings
         * and matched by property name when mapped from JSON. Nothing in Response converts data
         * into this type.
         */
        public static class DataBean {
            private String createTime;
            private String notifyContent;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getNotifyContent() {
                return notifyContent;
            }

            public void setNotifyContent(String notifyContent) {
                this.notifyContent = notifyContent;
            }
        }
    }
}
