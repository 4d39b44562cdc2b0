/*
 * Static entry points that start the payment, scan-pay, card-unbinding and card-binding screens.
 * Each launch method first stores the caller's callback in a static slot, then starts its activity
 * with the caller's string as an Intent extra under ExtPPLConst.STR_COMMON_DATA_TAG. The started
 * screens can read the slot back through the matching getter. pay and scanPay share one slot, so
 * only one pay callback is held at a time. clearRecall empties all three slots.
 */
package com.chinaums.cscanb.extInterface;

import android.content.Context;
import android.content.Intent;

import com.chinaums.cscanb.views.activity.AddBankCardActivity;
import com.chinaums.cscanb.views.activity.BankCardListActivity;
import com.chinaums.cscanb.views.activity.PayCenterActivity;
import com.chinaums.cscanb.views.activity.ScanPayActivity;
import com.galdara.netconnect.utils.Convert;

public class ExtPPLAPI {
    /**
     * Written by both pay and scanPay, so a later call to either replaces the callback set by the
     * earlier one.
     */
    private static ExtPPLRecall.CommonResultRecall payResultRecall;
    private static ExtPPLRecall.CommonResultRecall unBindCardRecall;
    private static ExtPPLRecall.CommonResultRecall bindCardRecall;

    /**
     * 支付
     * @param context 唯一上下文
     * @param simpleString 区分要进入的支付流程标识
     * @param recall 回调接口
     */
    public static void pay(Context context, String simpleString, ExtPPLRecall.CommonResultRecall recall){
        // The callback is stored before startActivity so that it is already in place when the new
        // screen asks for it.
        payResultRecall = recall;
        Intent payCenter = new Intent(context, PayCenterActivity.class);
        payCenter.putExtra(ExtPPLConst.STR_COMMON_DATA_TAG, simpleString);
        context.startActivity(payCenter);
    }

    /**
     * Same flow as pay but opens ScanPayActivity, and it also overwrites payResultRecall.
     */
    public static void scanPay(Context context, String simpleString, ExtPPLRecall.CommonResultRecall recall){
        payResultRecall = recall;
        Intent payCenter = new Intent(context, ScanPayActivity.class);
        payCenter.putExtra(ExtPPLConst.STR_COMMON_DATA_TAG, simpleString);
        context.startActivity(payCenter);
    }

    /**
     * 解绑卡
     * @param context 唯一上下文
     * @param simpleString 区分要进入的支付流程标识
     * @param recall 回调接口
     */
    public static void unBindCard(Context context, String simpleString, ExtPPLRecall.CommonResultRecall recall){
        // Kept in its own slot, so an unbind flow does not replace a pending pay or bind callback.
        unBindCardRecall = recall;
        Intent unBindCard = new Intent(context, BankCardListActivity.class);
        unBindCard.putExtra(ExtPPLConst.STR_COMMON_DATA_TAG, simpleString);
        context.startActivity(unBindCard);
    }

    /**
     * 绑卡
     * @param context 唯一上下文
     * @param simpleString 区分要进入的支付流程标识
     * @param recall 回调接口
     */
    public static void bindCard(Context context, String simpleString, ExtPPLRecall.CommonResultRecall recall){
        // A second bindCard call before the first flow finishes replaces the first callback.
        bindCardRecall = recall;
        Intent intent = new Intent(context, AddBankCardActivity.class);
        intent.putExtra(ExtPPLConst.STR_COMMON_DATA_TAG, simpleString);
        context.startActivity(intent);
    }

    /**
     * Turns any bean into a JSON string with Convert.toJson.
     */
    public static String toPPLString(Object beanEntity){
        return Convert.toJson(beanEntity);
    }
    /**
     * Returns null if unBindCard has not run, or if clearRecall ran after it.
     */
    public static ExtPPLRecall.CommonResultRecall getUnBindCardRecall() {
        return unBindCardRecall;
    }

    public static ExtPPLRecall.CommonResultRecall getBindCardRecall() {
        return bindCardRecall;
    }

    /**
     * Holds whichever callback pay or scanPay stored last, or null after clearRecall.
     */
    public static ExtPPLRecall.CommonResultRecall getPayResultRecall() {
        return payResultRecall;
    }

    /**
     * 清除监听
     */
    public static void clearRecall(){
        // Nulls all three slots at once, so any flow still open afterwards finds no callback to
        // report to.
        payResultRecall = null;
        unBindCardRecall = null;
        bindCardRecall = null;
    }

    /**
     * Replaces the slot directly without starting any screen, for example to swap or drop a
     * callback while a flow is open.
     */
    public static void setPayResultRecall(ExtPPLRecall.CommonResultRecall payResultRecall) {
        ExtPPLAPI.payResultRecall = payResultRecall;
    }

    public static void setUnBindCardRecall(ExtPPLRecall.CommonResultRecall unBindCardRecall) {
        ExtPPLAPI.unBindCardRecall = unBindCardRecall;
    }

    public static void setBindCardRecall(ExtPPLRecall.CommonResultRecall bindCardRecall) {
        ExtPPLAPI.bindCardRecall = bindCardRecall;
    }
}
