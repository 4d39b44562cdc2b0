/*
 * Describes the query/orderInfo call, which looks up the order behind a scanned QR code. Request
 * sends the code together with the caller name and user identity. Response converts its data
 * payload into an OrderData. OrderData carries the business serial number, the amount, the
 * currency code and a nested MerchantData for the payee. Both classes travel as Serializable or
 * Parcelable, and OrderData parcels its MerchantData in-line, so the write and read orders of both
 * must stay in step.
 */
package com.chinaums.dysmk.net.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

import java.io.Serializable;

public class CScanBQueryOrderAction {

    public static class Response extends BaseResponse implements DataConvertInterface<OrderData> {
        @Override
        public OrderData getDataObj() {
            return DataConvertTool.getDataObj(data, OrderData.class);
        }
    }
    /**
     * smkAppName and the three user fields are filled when the Request is constructed, from
     * whatever UserInfoManager holds at that moment. A request kept across a change of user sends
     * the earlier values unless the caller overwrites them. qrCode has no default and must be set
     * before sending.
     */
    public static class Request extends BaseRequest {

        public String qrCode;//二维码
        public String smkAppName = "DYSMK";//调用方
        public String smkUserName = UserInfoManager.getInstance().getUserName();//SMK用户名
        public String smkUserId = UserInfoManager.getInstance().getUserNo();
        /**
         * Repeats smkUserName: both call getUserName once, at construction.
         */
        public String userName = UserInfoManager.getInstance().getUserName();//SMK用户名

        @Override
        protected String getActCode() {
            return "/gateway/qrcodepay/query/orderInfo";
        }
    }

    public static class OrderData implements Serializable,Parcelable {

        private static final long serialVersionUID = -1907196849736826094L;
        private String txnNo;//业务流水号
        private String txnAmt;//金额
        private String currencyCode;//货币代码
        private MerchantData payeeInfo;//收款方信息（商户应答）

        public OrderData() {
        }

        public String getTxnNo() {
            return txnNo;
        }

        public void setTxnNo(String txnNo) {
            this.txnNo = txnNo;
        }

        public String getTxnAmt() {
            return txnAmt;
        }

        public void setTxnAmt(String txnAmt) {
            this.txnAmt = txnAmt;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public MerchantData getPayeeInfo() {
            return payeeInfo;
        }

        public void setPayeeInfo(MerchantData payeeInfo) {
            this.payeeInfo = payeeInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(txnNo);
            dest.writeString(txnAmt);
            dest.writeString(currencyCode);
            dest.writeParcelable(payeeInfo, flags);
        }

        /**
         * Reads the values in the order writeToParcel wrote them. MerchantData's own class loader
         * is passed so that readParcelable can resolve the stored class name with the app's loader
         * rather than the framework default.
         */
        protected OrderData(Parcel in) {
            txnNo = in.readString();
            txnAmt = in.readString();
            currencyCode = in.readString();
            payeeInfo = in.readParcelable(MerchantData.class.getClassLoader());
        }

        public static long getSerialVersionUID() {
            return serialVersionUID;
        }

        public static final Creator<OrderData> CREATOR = new Creator<OrderData>() {
            @Override
            public OrderData createFromParcel(Parcel in) {
                return new OrderData(in);
            }

            @Override
            public OrderData[] newArray(int size) {
                return new OrderData[size];
            }
        };
    }

    /**
     * Payee details nested inside OrderData: terminal id, name, enterprise number and merchant
     * type.
     */
    public static class MerchantData implements Serializable,Parcelable {

        /**
         * This class has its own version id, separate from OrderData's, so each class in an
         * OrderData graph is versioned on its own.
         */
        private static final long serialVersionUID = -3081030835173064517L;

        private String termId;
        private String name;//名称（商户应答）
        private String id;//企业编号（商户应答）
        private String merCatCode;//商户类型（商户应答）

        public MerchantData() {
        }

        public String getTermId() {
            return termId;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMerCatCode() {
            return merCatCode;
        }

        public void setMerCatCode(String merCatCode) {
            this.merCatCode = merCatCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(termId);
            dest.writeString(name);
            dest.writeString(id);
            dest.writeString(merCatCode);
        }

        protected MerchantData(Parcel in) {
            termId = in.readString();
            name = in.readString();
            id = in.readString();
            merCatCode = in.readString();
        }

        public static final Creator<MerchantData> CREATOR = new Creator<MerchantData>() {
            @Override
            public MerchantData createFromParcel(Parcel in) {
                return new MerchantData(in);
            }

            @Override
            public MerchantData[] newArray(int size) {
                return new MerchantData[size];
            }
        };
    }
}
