/*
 * Describes one paged policy-list query and its reply. PolicyRequest holds the query fields, which
 * start at page 1 with five rows per page, and names its endpoint through getActCode. Response
 * turns the reply's inherited data value into a DataBean that holds a count and one page of
 * entries. getDataObj builds a new Gson and parses that value on every call, so each call returns
 * a separate DataBean and edits to one are not seen by the next. getDataX instead returns whatever
 * is stored in the dataX field.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PolicyAction {

    /**
     * Query fields for the policy list; every field starts non-null, so a request built without
     * any setter call already holds page 1, size 5, an empty keyword and a zcfl of "001".
     */
    public static class PolicyRequest extends BaseRequest {

        /**
         * pagesize : 5
         * currpageindex : 1
         * keyword :
         * zcfl : 001
         * flids : ["","","",""],
         */

        private int pagesize = 5;
        private int currpageindex = 1;
        private String keyword = "";
        private String zcfl = "001";
        /**
         * Defaults to four empty strings; setFlids stores the caller's array itself and getFlids
         * hands back that same reference, so changing the array later also changes this request.
         */
        private String[] flids = {"", "", "", ""};

        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public int getCurrpageindex() {
            return currpageindex;
        }

        public void setCurrpageindex(int currpageindex) {
            this.currpageindex = currpageindex;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getZcfl() {
            return zcfl;
        }

        public void setZcfl(String zcfl) {
            this.zcfl = zcfl;
        }

        public String[] getFlids() {
            return flids;
        }

        public void setFlids(String[] flids) {
            this.flids = flids;
        }

        @Override
        protected String getActCode() {
            // Fixed path supplied through the getActCode override, so every PolicyRequest targets
            // the same endpoint whatever its fields hold.
            return "/wx/enter/policy/getListPageByCondition";
        }
    }


    public static class Response extends BaseResponse implements DataConvertInterface<Response.DataBean>{

        @SerializedName("data")
        private DataBean dataX;

        public DataBean getDataX() {
            return dataX;
        }

        public void setDataX(DataBean dataX) {
            this.dataX = dataX;
        }

        @Override
        public DataBean getDataObj() {
            return new Gson().fromJson(this.data, DataBean.class);
        }

        public static class DataBean {

            /**
             * Stays 0 when the parsed JSON has no count key, and pagedata stays null in the same
             * case, so check it before iterating.
             */
            private int count;
            private List<PagedataBean> pagedata;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<PagedataBean> getPagedata() {
                return pagedata;
            }

            public void setPagedata(List<PagedataBean> pagedata) {
                this.pagedata = pagedata;
            }

            public static class PagedataBean {

                private String ID;
                private String ccontent;
                private String creattime;

                public String getCcontent() {
                    return ccontent;
                }

                public void setCcontent(String ccontent) {
                    this.ccontent = ccontent;
                }

                public String getID() {
                    return ID;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public String getCreattime() {
                    return creattime;
                }

                public void setCreattime(String creattime) {
                    this.creattime = creattime;
                }
            }
        }
    }


}
