/*
 * Pairs an instalment query, describing the order amount, merchant and device, with a reply
 * listing instalment plans and fees. Response judges success from errCode but reports respCode and
 * respInfo in preference when they are filled.
 */
package com.chinaums.pppay.net.action;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.chinaums.pppay.model.InstalmentInfo;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.util.Common;

import java.util.ArrayList;

/**
 * Description:分期支付信息查询及分期信息查询
 */
public class GetInstallInfoAction {
    public static class Request extends BaseRequest2 {

        public String msgType;
        public String merNo;
        /**
         * 固定为82
         */
        public String platCode;
        /**
         * 交易金额,分期订单的原始交易金额
         */
        public String tranAmt;
        public String tranTime;
        public String tranCode;
        /**
         * 1-安卓
         * 2-IOS
         * 3-javascript
         * 4-其他
         */
        public String deviceType;
        /**
         * ANDROID
         * IOS
         * H5
         * PC
         */
        public String deviceSys;


        public String deviceNo;
        public String clientIp;


        @Override
        public String getFunctionCode() {
            return "81010014";
        }

        /**
         * Asks the telephony service for the device ID on every call and returns it as reported,
         * which can be null. It does not store the value in deviceNo or any other field.
         */
        public String getDeviceId(Context context) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            return deviceId;
        }
    }

    public static class Response extends BaseResponse {

        /**
         * 错误码和错误信息
         */
        public String errCode;
        public String errInfo;
        public String realInstallmentFee;
        public String interestFreeAmt;
        /**
         * 若不分期，则返回空
         */

        public String defaultInstallCode;
        /**
         * 免息分期总手续费
         * 非必填
         * 满足商家补贴条件
         */
        public String discountCharge;

        /**
         * 由客户端判断：判断tranAmt，小于targetAmount 无法使用该分期方案，但不影响其余分期方案
         * <p>
         * targetCode
         * targetName
         * targetAmount
         * <p>
         * code：控制分期顺序
         * installName
         * installTime ：周期
         * eachInstallAmount
         * installMonth
         * installCode  ：code
         * installFeeRate
         */
        public ArrayList<InstalmentInfo> instalmentInfo;

        public String respCode;
        public String respInfo;
        /**
         * Package-private, unlike the other fields, so code outside this package cannot read it.
         */
        String tranAmt;

        @Override
        public boolean hasError() {
            // Success is judged from errCode only, so a filled respCode never makes hasError true
            // by itself; errCode must be non-null.
            return !errCode.equals("0000");
        }

        @Override
        public String getErrorCode() {
            // Prefers respCode when it is non-empty. For example, errCode "1001" with an empty
            // respCode yields "1001", while respCode "E01" yields "E01". getErrorMsg applies the
            // same rule to respInfo and errInfo.
            if (!Common.isNullOrEmpty(respCode)) {
                return respCode;
            }
            return errCode;
        }

        @Override
        public String getErrorMsg() {
            if (!Common.isNullOrEmpty(respInfo)) {
                return respInfo;
            }
            return errInfo;
        }
    }
}
