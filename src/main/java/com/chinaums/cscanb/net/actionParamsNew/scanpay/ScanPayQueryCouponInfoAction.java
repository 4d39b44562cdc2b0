/*
 * Wraps CouponBean, a Parcelable holding a coupon's amount and description as strings, so it can
 * travel in an Intent or Bundle.
 */
package com.chinaums.cscanb.net.actionParamsNew.scanpay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The coupon a scanned order comes with.
 */
public class ScanPayQueryCouponInfoAction {
    public static class CouponBean implements Parcelable {
        public String couponAmt;
        public String couponDesc;

        public CouponBean() {
        }

        /**
         * Reads couponAmt then couponDesc, the order writeToParcel writes them; either may be
         * null, since Parcel's string methods carry null through.
         */
        protected CouponBean(Parcel in) {
            couponAmt = in.readString();
            couponDesc = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(couponAmt);
            dest.writeString(couponDesc);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
            @Override
            public CouponBean createFromParcel(Parcel in) {
                return new CouponBean(in);
            }

            @Override
            public CouponBean[] newArray(int size) {
                return new CouponBean[size];
            }
        };
    }
}
