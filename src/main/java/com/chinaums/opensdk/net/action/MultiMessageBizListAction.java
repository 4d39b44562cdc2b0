/*
 * Defines the push-plan query by business code. The request repeats the message number, paging,
 * biz and boxId fields of the message-list query. The response returns a list of PushMessagePlan
 * entries and their count.
 */
package com.chinaums.opensdk.net.action;

import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.opensdk.net.action.model.PushMessagePlan;
import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;

import java.util.List;

/**
 * 按业务编码查询消息推送计划列表接口
 */
public final class MultiMessageBizListAction {


    /**
     * 消息列表接口
     */
    public static class MultiMessageBizListRequest extends NormalActVerRequest {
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

        public MultiMessageBizListRequest() {
            super();
        }


        @Override
        @JSONField(serialize = false)
        public String getActionUri() {
            // Unlike the other action paths in this package, this one begins with a slash.
            return "/bizlist/msgplanlist/query/bybizcode";
        }

        @Override
        @JSONField(serialize = false)
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class MultiMessageBizListResponse extends NormalBaseResponse {

        public List<PushMessagePlan> msgPushs;

        /**
         * An int, unlike the string counts of the message queries, so a reply without this key
         * leaves it at 0.
         */
        public int msgPlanCount;
    }


}
