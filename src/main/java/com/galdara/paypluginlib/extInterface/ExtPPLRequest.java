/*
 * Defines the request objects passed to the pay plugin, each of which can be written to and
 * rebuilt from an Android Parcel. CommonRequest holds the user identity fields. PayRequest adds
 * bill and merchant data, and ScanPayRequest adds a QR code string on top of that.
 * AddBankCardRequest and BankCardRequest extend the common fields for card operations. Each
 * subclass writes its parent's strings first through super.writeToParcel and reads them first
 * through super(in), then appends its own, so a parcel holds the parent's layout followed by the
 * child's.
 */
package com.galdara.paypluginlib.extInterface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Acts only as a namespace for the static nested request classes and declares no members of its
 * own.
 */
public class ExtPPLRequest {
    /**
     * <p>描述：基础pay请求实体</p>
     */
    public static class CommonRequest implements Parcelable {

        // 用户唯一标识
        public String userId;
        // 用户编号，可代替userId使用
        public String userNo;
        // 用户名
        public String userName;
        // 真实姓名
        public String realName;
        // 证件类型
        public String certType;
        // 证件号
        public String certNo;
        // 拓展字段,存放（业务）自定义字段
        public String extra;
        // 应用名称
        public static String appName;

        /**
         * Returns 0 because only strings are written, none of them file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes seven strings in a fixed order that the Parcel constructor reads back the
            // same way; the static appName is never written, so it does not travel through the
            // parcel.
            dest.writeString(this.userId);
            dest.writeString(this.userNo);
            dest.writeString(this.userName);
            dest.writeString(this.realName);
            dest.writeString(this.certType);
            dest.writeString(this.certNo);
            dest.writeString(this.extra);
        }

        public CommonRequest() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote; every subclass calls this first via
         * super(in), so reordering either side shifts every subclass field by one slot.
         */
        protected CommonRequest(Parcel in) {
            this.userId = in.readString();
            this.userNo = in.readString();
            this.userName = in.readString();
            this.realName = in.readString();
            this.certType = in.readString();
            this.certNo = in.readString();
            this.extra = in.readString();
        }

        /**
         * Android uses this to rebuild objects from a parcel, and it always yields a plain
         * CommonRequest.
         */
        public static final Parcelable.Creator<CommonRequest> CREATOR = new Parcelable.Creator<CommonRequest>() {
            @Override
            public CommonRequest createFromParcel(Parcel source) {
                return new CommonRequest(source);
            }

            @Override
            public CommonRequest[] newArray(int size) {
                return new CommonRequest[size];
            }
        };
    }

    /**
     * <p>描述：支付请求参数</p>
     */
    public static class PayRequest extends CommonRequest {
        /**
         * 支付流水号
         */
        public String billNo;
        /**
         * 支付金额
         */
        public String amount;
        /**
         * 卡号
         */
        public String accountNo;
        /**
         * 快捷支付商户号
         */
        public String fastPayMrchCode;
        /**
         * 支付宝商户号
         */
        public String aliPayMrchCode;
        /**
         * 银联支付商户号
         */
        public String unionPayMrchCode;
        /**
         * 微信支付商户号
         */
        public String wxPayMrcCode;
        /**
         * 商户名称
         */
        public String mrchName;
        /**
         * 商户类别码
         */
        public String mcc;
        /**
         * 终端号
         */
        public String tid;
        /**
         * 商户平台用户id
         */
        public String merchantUserId;
        /**
         * 机构号
         */
        public String instMid;
        /**
         * 支付入口标识，默认空串
         */
        public String appTag = "";

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parent's seven strings come first, matching the super(in) call in the Parcel
            // constructor.
            super.writeToParcel(dest, flags);
            // The write order differs from the declaration order: amount comes first and billNo is
            // seventh. The constructor below must read in this same sequence, or values land in
            // the wrong fields, for example amount in billNo.
            dest.writeString(this.amount);
            dest.writeString(this.accountNo);
            dest.writeString(this.fastPayMrchCode);
            dest.writeString(this.aliPayMrchCode);
            dest.writeString(this.unionPayMrchCode);
            dest.writeString(this.wxPayMrcCode);
            dest.writeString(this.billNo);
            dest.writeString(this.mrchName);
            dest.writeString(this.mcc);
            dest.writeString(this.tid);
            dest.writeString(this.merchantUserId);
            dest.writeString(this.instMid);
            dest.writeString(this.appTag);
        }

        public PayRequest() {
        }

        protected PayRequest(Parcel in) {
            super(in);
            // Mirrors writeToParcel one for one: amount, accountNo, four merchant codes, billNo,
            // mrchName, mcc, tid, merchantUserId, instMid, appTag.
            this.amount = in.readString();
            this.accountNo = in.readString();
            this.fastPayMrchCode = in.readString();
            this.aliPayMrchCode = in.readString();
            this.unionPayMrchCode = in.readString();
            this.wxPayMrcCode = in.readString();
            this.billNo = in.readString();
            this.mrchName = in.readString();
            this.mcc = in.readString();
            this.tid = in.readString();
            this.merchantUserId = in.readString();
            this.instMid = in.readString();
            // The "" default is overwritten with whatever was written, so an appTag set to null
            // before writing comes back as null rather than "".
            this.appTag = in.readString();
        }

        /**
         * This own CREATOR hides CommonRequest.CREATOR, so unparceling through PayRequest.CREATOR
         * yields a PayRequest with all twenty strings.
         */
        public static final Parcelable.Creator<PayRequest> CREATOR = new Parcelable.Creator<PayRequest>() {
            @Override
            public PayRequest createFromParcel(Parcel source) {
                return new PayRequest(source);
            }

            @Override
            public PayRequest[] newArray(int size) {
                return new PayRequest[size];
            }
        };
    }

    /**
     * <p>描述：扫码支付需要的请求参数</p>
     */
    public static class ScanPayRequest extends PayRequest {
        // 二维码字符串
        public String qrcode = "";

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // qrcode is appended after all PayRequest strings, making it the last value in the
            // parcel.
            dest.writeString(this.qrcode);
        }

        public ScanPayRequest() {
        }

        protected ScanPayRequest(Parcel in) {
            super(in);
            // Read last to match the write order; as with appTag, a null that was written replaces
            // the "" default.
            this.qrcode = in.readString();
        }

        public static final Parcelable.Creator<ScanPayRequest> CREATOR = new Parcelable.Creator<ScanPayRequest>() {
            @Override
            public ScanPayRequest createFromParcel(Parcel source) {
                return new ScanPayRequest(source);
            }

            @Override
            public ScanPayRequest[] newArray(int size) {
                return new ScanPayRequest[size];
            }
        };
    }

    /**
     * <p>描述：增加银行卡请求参数</p>
     */
    public static class AddBankCardRequest extends CommonRequest {
        // 业务类型
        public String businessType;
        // 卡类型
        public String cardType;
        // 来源标志
        public String sourceTag = "1";

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Three strings are appended after the seven common ones, in the order the Parcel
            // constructor reads them.
            dest.writeString(this.businessType);
            dest.writeString(this.cardType);
            dest.writeString(this.sourceTag);
        }

        public AddBankCardRequest() {
        }

        protected AddBankCardRequest(Parcel in) {
            super(in);
            this.businessType = in.readString();
            this.cardType = in.readString();
            // The "1" default holds only for objects built with the no-arg constructor; a rebuilt
            // object takes the parceled value, null included.
            this.sourceTag = in.readString();
        }

        public static final Parcelable.Creator<AddBankCardRequest> CREATOR = new Parcelable.Creator<AddBankCardRequest>() {
            @Override
            public AddBankCardRequest createFromParcel(Parcel source) {
                return new AddBankCardRequest(source);
            }

            @Override
            public AddBankCardRequest[] newArray(int size) {
                return new AddBankCardRequest[size];
            }
        };
    }

    /**
     * <p>描述：这里属于银行卡请求基础参数</p>
     */
    public static class BankCardRequest extends CommonRequest {

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * No fields of its own are added, so the parcel layout is exactly CommonRequest's seven
         * strings.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        public BankCardRequest() {
        }

        protected BankCardRequest(Parcel in) {
            super(in);
        }

        /**
         * Still needed so that objects rebuilt here have the runtime type BankCardRequest instead
         * of CommonRequest.
         */
        public static final Parcelable.Creator<BankCardRequest> CREATOR = new Parcelable.Creator<BankCardRequest>() {
            @Override
            public BankCardRequest createFromParcel(Parcel source) {
                return new BankCardRequest(source);
            }

            @Override
            public BankCardRequest[] newArray(int size) {
                return new BankCardRequest[size];
            }
        };
    }
}
