/*
 * Requests the server time for an account and protocol version and receives it as a count of
 * milliseconds.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;
import com.chinaums.dysmk.net.okgoframe.IServerRequestDes;


/**
 * 获取时间戳
 */
public class GetTimeStampAction {

    public static class GetTimeStampRequest extends NormalRequest implements IServerRequestDes {
        public String accountNo;
        public String pVer;

        @Override
        public String getMsgType() {
            return "81010014";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getRequestDes() {
            return "获取时间戳";
        }
    }

    public static class GetTimeStampResponse extends NormalBaseResponse {
        /**
         * A primitive long, so it reads 0 if never set; divide by 1000 for seconds, for example
         * 1500000000000 becomes 1500000000.
         */
        public long unixTimestampInMilliseconds;
    }

}
