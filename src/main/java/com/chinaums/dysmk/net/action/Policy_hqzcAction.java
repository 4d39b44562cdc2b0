/*
 * Describes a second paged policy query, with many filters, and its reply. PolicyRequest holds
 * filter values that all start non-null (empty strings, empty arrays, page 1, size "10") and names
 * a fixed gateway path through getActCode. Response turns the reply's inherited data value into a
 * DataBean with a count and a list of ListBean entries, and it parses afresh with a new Gson on
 * each getDataObj call. Many ListBean fields are typed Object, so their runtime class depends on
 * the JSON value Gson meets for them, not on a declared type.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * {"page":1,"size":"10","title":"","creditCod":"","isView":"","regionId":"","leadUnitId":"",
 * "policyLevelId":"","legalUserId":"","keyword":"","enterpriseTypeIds":[],"businessSortIds":[],
 * "policyTypeIds":[],"releaseDateEnd":"","releaseDateStart":""}
 */

public class Policy_hqzcAction {

    /**
     * Filter set for the paged query; filters left at their defaults are empty strings or
     * zero-length arrays, so every field holds a non-null value until a setter is passed null.
     */
    public static class PolicyRequest extends BaseRequest {

        /**
         * businessSortIds : []
         * creditCod :
         * enterpriseTypeIds : []
         * isView :
         * keyword :
         * leadUnitId :
         * legalUserId :
         * policyLevelId :
         * regionId :
         * page : 1
         * size : 10
         * title :
         * policyTypeIds : []
         * releaseDateEnd :
         * releaseDateStart :
         */

        private String[] businessSortIds = new String[]{};
        private String creditCod = "";
        private String[] enterpriseTypeIds = new String[]{};
        private String isView = "";
        private String keyword = "";
        private String leadUnitId = "";
        private String legalUserId = "";
        private String policyLevelId = "";
        private String regionId = "";
        /**
         * page is an int but size below is a String, so setSize accepts any text, such as "20",
         * and nothing here checks that it holds a number.
         */
        private int page = 1;
        private String size = "10";
        private String title = "";
        /**
         * The three id-array filters (businessSortIds, enterpriseTypeIds, policyTypeIds) start as
         * zero-length arrays; their setters store the caller's array itself, so later changes to
         * that array show up in this request.
         */
        private String[] policyTypeIds = new String[]{};
        /**
         * The release-date bounds are plain strings with no parsing or ordering check here, so
         * whatever format the caller passes is kept unchanged.
         */
        private String releaseDateEnd = "";
        private String releaseDateStart = "";

        public String[] getBusinessSortIds() {
            return businessSortIds;
        }

        public void setBusinessSortIds(String[] businessSortIds) {
            this.businessSortIds = businessSortIds;
        }

        public String getCreditCod() {
            return creditCod;
        }

        public void setCreditCod(String creditCod) {
            this.creditCod = creditCod;
        }

        public String[] getEnterpriseTypeIds() {
            return enterpriseTypeIds;
        }

        public void setEnterpriseTypeIds(String[] enterpriseTypeIds) {
            this.enterpriseTypeIds = enterpriseTypeIds;
        }

        public String getIsView() {
            return isView;
        }

        public void setIsView(String isView) {
            this.isView = isView;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getLeadUnitId() {
            return leadUnitId;
        }

        public void setLeadUnitId(String leadUnitId) {
            this.leadUnitId = leadUnitId;
        }

        public String getLegalUserId() {
            return legalUserId;
        }

        public void setLegalUserId(String legalUserId) {
            this.legalUserId = legalUserId;
        }

        public String getPolicyLevelId() {
            return policyLevelId;
        }

        public void setPolicyLevelId(String policyLevelId) {
            this.policyLevelId = policyLevelId;
        }

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String[] getPolicyTypeIds() {
            return policyTypeIds;
        }

        public void setPolicyTypeIds(String[] policyTypeIds) {
            this.policyTypeIds = policyTypeIds;
        }

        public String getReleaseDateEnd() {
            return releaseDateEnd;
        }

        public void setReleaseDateEnd(String releaseDateEnd) {
            this.releaseDateEnd = releaseDateEnd;
        }

        public String getReleaseDateStart() {
            return releaseDateStart;
        }

        public void setReleaseDateStart(String releaseDateStart) {
            this.releaseDateStart = releaseDateStart;
        }

        @Override
        protected String getActCode() {
            // Fixed path supplied through the getActCode override; it differs from the path in
            // PolicyAction, so the two request classes target separate endpoints even though both
            // are named PolicyRequest.
            return "/gateway/enter/policy/db/queryPolicyPage";
        }
    }


    public static class Response extends BaseResponse implements DataConvertInterface<Response.DataBean> {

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
            // A new Gson and a full parse run on every call: if data holds count 12 and two list
            // entries, each call yields a fresh DataBean with count 12 and a two-element list,
            // unrelated to any earlier result.
            return new Gson().fromJson(this.data, DataBean.class);
        }

        public static class DataBean {

            /**
             * count and list come from separate keys, so nothing here ties count to list.size();
             * with no count key count stays 0, and with no list key list stays null.
             */
            private int count;
            private List<ListBean> list;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                /**
                 * A missing or null id leaves the int at 0, so 0 cannot tell an absent id from a
                 * real one.
                 */
                private int id;
                private String policyTitle;
                private String policyNo;
                /**
                 * Object-typed fields take whatever Gson's default handling builds from the JSON
                 * value: a string stays a String, a number such as 3 becomes the Double 3.0, a
                 * JSON object becomes a map, an array becomes a list, and null stays null, so
                 * check the runtime type before casting.
                 */
                private Object policyKeyWords;
                private Object policyTypeId;
                private Object policyTypeName;
                private Object businessSortId;
                private Object policyLevelId;
                private String policyLevelName;
                private Object enterpriseReginId;
                private Object enterpriseTypeId;
                private String leadUnitId;
                private String leadUnitName;
                private Object contactPhone;
                /**
                 * releaseDate keeps the text exactly as received; no date parsing happens in this
                 * class.
                 */
                private String releaseDate;
                private Object gmtCreated;
                private Object viewTimes;
                private Object enabled;
                /**
                 * isView is typed String, matching the String isView filter in PolicyRequest,
                 * while isCollection beside it is an Object, so only isView arrives with a fixed
                 * type.
                 */
                private String isView;
                private Object isCollection;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getPolicyTitle() {
                    return policyTitle;
                }

                public void setPolicyTitle(String policyTitle) {
                    this.policyTitle = policyTitle;
                }

                public String getPolicyNo() {
                    return policyNo;
                }

                public void setPolicyNo(String policyNo) {
                    this.policyNo = policyNo;
                }

                public Object getPolicyKeyWords() {
                    return policyKeyWords;
                }

                public void setPolicyKeyWords(Object policyKeyWords) {
                    this.policyKeyWords = policyKeyWords;
                }

                public Object getPolicyTypeId() {
                    return policyTypeId;
                }

                public void setPolicyTypeId(Object policyTypeId) {
                    this.policyTypeId = policyTypeId;
                }

                public Object getPolicyTypeName() {
                    return policyTypeName;
                }

                public void setPolicyTypeName(Object policyTypeName) {
                    this.policyTypeName = policyTypeName;
                }

                public Object getBusinessSortId() {
                    return businessSortId;
                }

                public void setBusinessSortId(Object businessSortId) {
                    this.businessSortId = businessSortId;
                }

                public Object getPolicyLevelId() {
                    return policyLevelId;
                }

                public void setPolicyLevelId(Object policyLevelId) {
                    this.policyLevelId = policyLevelId;
                }

                public String getPolicyLevelName() {
                    return policyLevelName;
                }

                public void setPolicyLevelName(String policyLevelName) {
                    this.policyLevelName = policyLevelName;
                }

                public Object getEnterpriseReginId() {
                    return enterpriseReginId;
                }

                public void setEnterpriseReginId(Object enterpriseReginId) {
                    this.enterpriseReginId = enterpriseReginId;
                }

                public Object getEnterpriseTypeId() {
                    return enterpriseTypeId;
                }

                public void setEnterpriseTypeId(Object enterpriseTypeId) {
                    this.enterpriseTypeId = enterpriseTypeId;
                }

                public String getLeadUnitId() {
                    return leadUnitId;
                }

                public void setLeadUnitId(String leadUnitId) {
                    this.leadUnitId = leadUnitId;
                }

                public String getLeadUnitName() {
                    return leadUnitName;
                }

                public void setLeadUnitName(String leadUnitName) {
                    this.leadUnitName = leadUnitName;
                }

                public Object getContactPhone() {
                    return contactPhone;
                }

                public void setContactPhone(Object contactPhone) {
                    this.contactPhone = contactPhone;
                }

                public String getReleaseDate() {
                    return releaseDate;
                }

                public void setReleaseDate(String releaseDate) {
                    this.releaseDate = releaseDate;
                }

                public Object getGmtCreated() {
                    return gmtCreated;
                }

                public void setGmtCreated(Object gmtCreated) {
                    this.gmtCreated = gmtCreated;
                }

                /**
                 * Returns the parsed value as is, so a caller expecting a count from getViewTimes
                 * receives a Double such as 5.0 rather than an int.
                 */
                public Object getViewTimes() {
                    return viewTimes;
                }

                public void setViewTimes(Object viewTimes) {
                    this.viewTimes = viewTimes;
                }

                public Object getEnabled() {
                    return enabled;
                }

                public void setEnabled(Object enabled) {
                    this.enabled = enabled;
                }

                public String getIsView() {
                    return isView;
                }

                public void setIsView(String isView) {
                    this.isView = isView;
                }

                public Object getIsCollection() {
                    return isCollection;
                }

                public void setIsCollection(Object isCollection) {
                    this.isCollection = isCollection;
                }
            }
        }
    }


}
