/*
 * Asks the card count gateway path how many virtual cards the user has of each card type. Request
 * carries userId and userNo, set through setters. Response.getDataObj first reads the countMap
 * member of the inherited raw data with fastjson, then parses that text with Gson into a map from
 * key to VirtualCardNumData.
 */
package com.chinaums.dysmk.net.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class QueryVirtualCardNumAction {


    public static class VirtualCardNumData {

        /**
         * count is a String, so Gson reads a JSON number such as 3 as the text "3".
         */
        String count;
        String vcardType;
        String vcardTypeName;

        public VirtualCardNumData(String count, String vcardType, String vcardTypeName) {
            this.count = count;
            this.vcardType = vcardType;
            this.vcardTypeName = vcardTypeName;
        }

        /**
         * The no-argument constructor lets Gson create an entry before it fills the fields from
         * JSON.
         */
        public VirtualCardNumData() {
            super();
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getVcardType() {
            return vcardType;
        }

        public void setVcardType(String vcardType) {
            this.vcardType = vcardType;
        }

        public String getVcardTypeName() {
            return vcardTypeName;
        }

        public void setVcardTypeName(String vcardTypeName) {
            this.vcardTypeName = vcardTypeName;
        }
    }

    public static class Request extends BaseRequest {
        private String userId;
        private String userNo;
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public Request() {
            super();
        }

        @Override
        protected String getActCode() {
            return "/gateway/account/query-card-count";
        }
    }

    public static class Response extends BaseResponse implements DataConvertInterface<Map<String, QueryVirtualCardNumAction.VirtualCardNumData>>{

        @Override
        public Map<String, QueryVirtualCardNumAction.VirtualCardNumData> getDataObj() {
            JSONObject jsonObject = JSON.parseObject(data);
            // getString returns the countMap member as JSON text. For example,
            // {"countMap":{"K":{"count":2}}} yields {"K":{"count":2}}, which Gson then reads as a
            // map with the key K.
            String countMap = jsonObject.getString("countMap");
            Gson gson = new Gson();
            // An anonymous TypeToken subclass keeps the generic map type at run time, so Gson
            // builds VirtualCardNumData values instead of plain maps. A missing countMap gives
            // null text, and Gson then returns null.
            Map<String, QueryVirtualCardNumAction.VirtualCardNumData> countData =
                    gson.<Map<String, QueryVirtualCardNumAction.VirtualCardNumData>>fromJson(countMap, new TypeToken<Map<String, QueryVirtualCardNumAction.VirtualCardNumData>>(){}.getType());
            return countData;
        }
    }
}
