/*
 * Remembers the payment method a user last chose and turns it into a label for the pay screen.
 * savePayType writes the sale type, and optionally the bank name and card number, through
 * HistoryDataManager under keys made of the current SessionManager user id plus a fixed suffix.
 * getPayType and getPayInfo read the same keys back, with "" as the default. Because the keys
 * carry the user id, each user has a separate record. getPayType returns a label only when the
 * saved sale type agrees with the channel named in the pay URL.
 */
package com.chinaums.cscanb.views.model;

import android.text.TextUtils;

import com.chinaums.cscanb.manager.HistoryDataManager;
import com.chinaums.cscanb.manager.SessionManager;
import com.chinaums.cscanb.views.contract.PayHelperContract;

/**
 * 类名称：选择支付方式界面viewModel
 */

public class PayHelperModel implements PayHelperContract.Model{

    @Override
    public String getPayType(String payUrl) {
        // Stays "" when nothing is saved, when the sale type is not one of "1" to "5", or when the
        // URL lacks the matching substring, so callers get an empty label in all those cases.
        String payType = "";
        // The user id plus suffix keys must match the ones written by savePayType exactly, or the
        // saved values are not found.
        String saleType =  HistoryDataManager
                .getHistoryStringData(SessionManager.getUserInfo().userId + "ORDER_PAY_SALETYPE", "");
        String bankName =  HistoryDataManager
                .getHistoryStringData(SessionManager.getUserInfo().userId + "ORDER_PAY_BANK_NAME", "");
        String cardNumber =  HistoryDataManager
                .getHistoryStringData(SessionManager.getUserInfo().userId + "ORDER_PAY_CARD_NUMBER", "");
        // Example: saved "1", bank name "B" and card "6222001234" with a URL containing "umspay"
        // give "B  尾号1234". Saved "3" with a URL containing only "wxpay" gives "".
        switch (saleType) {
            case "1":
                if (!TextUtils.isEmpty(payUrl) && payUrl.contains("umspay")) {
                    // Takes the last four characters of the saved card number, with two spaces
                    // between the bank name and the tail text.
                    payType = bankName + "  尾号" + cardNumber.substring(cardNumber.length()-4);
                }
                break;
            case "2":
                if (!TextUtils.isEmpty(payUrl) && payUrl.contains("umspay")) {
                    payType = "账户余额";
                }
                break;
            case "3":
                if (!TextUtils.isEmpty(payUrl) && payUrl.contains("alipay")) {
                    payType = "支付宝支付";
                }
                break;
            case "4":
                if (!TextUtils.isEmpty(payUrl) && payUrl.contains("wxpay")) {
                    payType = "微信支付";
                }
                break;
            case "5":
                if (!TextUtils.isEmpty(payUrl) && payUrl.contains("unionpay")) {
                    payType = "云闪付";
                }
                break;
            default:
        }
        return payType;
    }

    /**
     * Writes only the sale-type key. The bank name and card number keys are not touched by this
     * call.
     */
    @Override
    public void savePayType(String saleType) {
        HistoryDataManager.setHistoryData(
                SessionManager.getUserInfo().userId + "ORDER_PAY_SALETYPE",
                saleType);
    }

    /**
     * Writes the three keys that getPayType and getPayInfo read back.
     */
    @Override
    public void savePayType(String saleType, String cardNumber, String bankName) {
        HistoryDataManager.setHistoryData(
                SessionManager.getUserInfo().userId + "ORDER_PAY_SALETYPE",
                saleType);
        HistoryDataManager.setHistoryData(
                SessionManager.getUserInfo().userId + "ORDER_PAY_BANK_NAME",
                bankName);
        HistoryDataManager.setHistoryData(
                SessionManager.getUserInfo().userId + "ORDER_PAY_CARD_NUMBER",
                cardNumber);
    }

    /**
     * Reads the same three keys as getPayType. Missing values come back as "".
     */
    @Override
    public PayInfoModel getPayInfo() {
        String saleType =  HistoryDataManager
                .getHistoryStringData(SessionManager.getUserInfo().userId + "ORDER_PAY_SALETYPE", "");
        String bankName =  HistoryDataManager
                .getHistoryStringData(SessionManager.getUserInfo().userId + "ORDER_PAY_BANK_NAME", "");
        String cardNumber =  HistoryDataManager
                .getHistoryStringData(SessionManager.getUserInfo().userId + "ORDER_PAY_CARD_NUMBER", "");

        // The argument order (saleType, cardNumber, bankName) matches the constructor order
        // (payType, carNo, bankName).
        return new PayInfoModel(saleType, cardNumber, bankName);
    }

    /**
     * payType holds the raw saved sale-type code such as "1", not the label built by getPayType.
     */
    public static class PayInfoModel {
        String payType;
        String carNo;
        String bankName;

        public PayInfoModel(String payType, String carNo, String bankName) {
            this.payType = payType;
            this.carNo = carNo;
            this.bankName = bankName;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }
}
