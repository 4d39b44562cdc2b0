/*
 * Defines a paged message query. MessageBizRequest carries a message number, the current page and
 * pageNum. MessageBizResponse echoes both paging values and adds the message count and the list of
 * MessageInfo entries. Page values and the count travel as strings, not numbers.
 */
package com.chinaums.opensdk.net.action;

import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.opensdk.net.action.model.MessageInfo;
import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;

import java.util.List;

public final class MessageBizAction {

    public static class MessageBizRequest extends NormalActVerRequest {

        /**
         * 消息体编号
         */
        public String msgNo;
        /**
         * 当前页
         */
        public String curPage;
        public String pageNum;

        /**
         * Excluded from fastjson serialization together with the version getter, so only the data
         * fields reach the body.
         */
        @Override
        @JSONField(serialize = false)
        public String getActionUri() {
            return "bizlist/msglist/query";
        }

        @Override
        @JSONField(serialize = false)
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class MessageBizResponse extends NormalBaseResponse {

        public String curPage;
        public String pageNum;
        public String msgCount;
        public List<MessageInfo> msgs;
    }

}
