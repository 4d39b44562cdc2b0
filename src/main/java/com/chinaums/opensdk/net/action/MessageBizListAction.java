/*
 * Defines the message query filtered by business code. The request adds biz and boxId to the
 * message number and paging fields and uses its own route. The response carries only a count
 * string and the MessageInfo list, without echoing the paging values.
 */
package com.chinaums.opensdk.net.action;

import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.opensdk.net.action.model.MessageInfo;
import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;

import java.util.List;

/**
 * 按业务编码查询消息列表接口
 */
public final class MessageBizListAction {


    /**
     * 消息列表接口
     */
    public static class MessageBizListRequest extends NormalActVerRequest {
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
         * 业务编码
         */
        public String biz;

        public String boxId;

        /**
         * Only calls the parent constructor; every field starts null until the caller sets it.
         */
        public MessageBizListRequest() {
            super();
        }


        /**
         * fastjson skips this getter and the version getter, so neither is written as a body
         * property.
         */
        @Override
        @JSONField(serialize = false)
        public String getActionUri() {
            return "bizlist/msglist/query/bybizcode";
        }

        @Override
        @JSONField(serialize = false)
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class MessageBizListResponse extends NormalBaseResponse {
        public String msgCount;

        public List<MessageInfo> msgs;
    }

}
