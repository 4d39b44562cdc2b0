/*
 * Builds a community lookup. The Request names a community and carries fixed commType and bankId
 * defaults, and the Response turns its data into a DataBean. That DataBean wraps a single list,
 * OB_NAME_LIST. Each entry describes a place down to room level, with codes and names for
 * province, city, county, building, unit, floor and room, plus merchant and settlement fields.
 * Every field is a String with plain accessors, so any flag or number in an entry must be parsed
 * by the caller.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

import java.util.List;

public class QuerySchoolNameAction {
    /**
     * getDataObj passes the inherited data to DataConvertTool, with DataBean.class as the target
     * type.
     */
    public static class Response extends BaseResponse implements DataConvertInterface<DataBean> {
        @Override
        public DataBean getDataObj() {
            return DataConvertTool.getDataObj(data, DataBean.class);
        }
    }

    /**
     * The three fields are public, and no method here reads them. commType and bankId start with
     * fixed defaults that a caller can overwrite, while community starts as null and must be
     * assigned before the request is sent.
     */
    public static class Request extends BaseRequest {
        public String commType ="2";
        public String bankId ="812";
        public String community;

        @Override
        protected String getActCode() {
            return "/gateway/dyBank/communityInfo";
        }
    }

    /**
     * Holds only OB_NAME_LIST. The field keeps its upper-case name with underscores, and both
     * accessors repeat that name exactly.
     */
    public static class DataBean {

        private List<OBNAMELISTBean> OB_NAME_LIST;

        /**
         * Returns the stored list itself, not a copy, so changes made through the returned list
         * show up in this DataBean.
         */
        public List<OBNAMELISTBean> getOB_NAME_LIST() {
            return OB_NAME_LIST;
        }

        public void setOB_NAME_LIST(List<OBNAMELISTBean> OB_NAME_LIST) {
            this.OB_NAME_LIST = OB_NAME_LIST;
        }

        /**
         * One place record. Several fields come in number-and-name pairs, and province, city and
         * county each have a code field here and a name field further down. Showing a place and
         * sending its identifiers back therefore use different members.
         */
        public static class OBNAMELISTBean {

            /**
             * zhmc : string （小区名称）
             * communityId : string (小区ID)
             */
            private String zhmc;
            private String communityId;
            /**
             * Administrative codes. The matching display names are kept in provinceName, cityName
             * and countyName.
             */
            private String provinceCode; //省
            private String cityCode;  //市
            private String countyCode;  //区县
            private String commNm; //小区
            private String bindId;  //楼号
            /**
             * buildingNo and buildingNm pair a building's number with its display name. unitNo and
             * unitNm, and floorId and floorNm, pair theirs the same way.
             */
            private String buildingNo;
            private String buildingNm;
            private String unitNo; //单元号
            private String unitNm; //单元名称
            private String floorId; //楼层
            private String floorNm;//楼层名称
            /**
             * parking is a String, not a boolean, so any check on it must compare text values
             * rather than test a truth value.
             */
            private String parking;//是否允许缴纳物业费
            private String schoolType;
            private String cityName;
            private String countyName;
            /**
             * merchNo and settleAuth are stored on each entry, so different entries in one list
             * can carry different merchant numbers and settlement rights.
             */
            private String merchNo;//商户号
            private String settleAuth;//结算权限

            /**
             * Display name for provinceCode, just as cityName and countyName go with cityCode and
             * countyCode.
             */
            private String provinceName;
            private String houseArea;
            private String manId;
            /**
             * roomNm and roomNo pair a room's display name with its number. This is the finest
             * level of the place hierarchy an entry holds.
             */
            private String roomNm;
            private String roomNo;

            public String getZhmc() {
                return zhmc;
            }

            public void setZhmc(String zhmc) {
                this.zhmc = zhmc;
            }

            public String getSettleAuth() {
                return settleAuth;
            }

            public void setSettleAuth(String settleAuth) {
                this.settleAuth = settleAuth;
            }

            public String getMerchNo() {
                return merchNo;
            }

            public void setMerchNo(String merchNo) {
                this.merchNo = merchNo;
            }

            public String getCommunityId() {
                return communityId;
            }

            public void setCommunityId(String communityId) {
                this.communityId = communityId;
            }

            public String getProvinceCode() {
                return provinceCode;
            }

            public void setProvinceCode(String provinceCode) {
                this.provinceCode = provinceCode;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getCountyCode() {
                return countyCode;
            }

            public void setCountyCode(String countyCode) {
                this.countyCode = countyCode;
            }

            public String getCommNm() {
                return commNm;
            }

            public void setCommNm(String commNm) {
                this.commNm = commNm;
            }

            public String getBindId() {
                return bindId;
            }

            public void setBindId(String bindId) {
                this.bindId = bindId;
            }

            public String getBuildingNo() {
                return buildingNo;
            }

            public void setBuildingNo(String buildingNo) {
                this.buildingNo = buildingNo;
            }

            public String getBuildingNm() {
                return buildingNm;
            }

            public void setBuildingNm(String buildingNm) {
                this.buildingNm = buildingNm;
            }

            public String getUnitNo() {
                return unitNo;
            }

            public void setUnitNo(String unitNo) {
                this.unitNo = unitNo;
            }

            public String getUnitNm() {
                return unitNm;
            }

            public void setUnitNm(String unitNm) {
                this.unitNm = unitNm;
            }

            public String getFloorId() {
                return floorId;
            }

            public void setFloorId(String floorId) {
                this.floorId = floorId;
            }

            public String getFloorNm() {
                return floorNm;
            }

            public void setFloorNm(String floorNm) {
                this.floorNm = floorNm;
            }

            public String getParking() {
                return parking;
            }

            public void setParking(String parking) {
                this.parking = parking;
            }

            public String getSchoolType() {
                return schoolType;
            }

            public void setSchoolType(String schoolType) {
                this.schoolType = schoolType;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getCountyName() {
                return countyName;
            }

            public void setCountyName(String countyName) {
                this.countyName = countyName;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public String getHouseArea() {
                return houseArea;
            }

            public void setHouseArea(String houseArea) {
                this.houseArea = houseArea;
            }

            public String getManId() {
                return manId;
            }

            public void setManId(String manId) {
                this.manId = manId;
            }

            public String getRoomNm() {
                return roomNm;
            }

            public void setRoomNm(String roomNm) {
                this.roomNm = roomNm;
            }

            public String getRoomNo() {
                return roomNo;
            }

            public void setRoomNo(String roomNo) {
                this.roomNo = roomNo;
            }
        }
    }
}
