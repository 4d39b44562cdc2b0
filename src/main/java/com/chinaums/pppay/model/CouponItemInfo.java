/*
 * Serializable coupon record: numbers, value, amounts, validity times, event name and subtitle,
 * all stored as strings with no parsing or checks.
 */
package com.chinaums.pppay.model;

import java.io.Serializable;

public class CouponItemInfo implements Serializable {

    public String beginTime;
    public String couponHexNo;
    public String couponNo;
    public String couponValue;
    public String discountAmt;
    public String endTime;
    public String eventName;
    public String origAmt;
    public String payAmt;
    public String subtitle;
}
