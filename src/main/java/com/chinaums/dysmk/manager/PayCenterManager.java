/*
 * Holds the payment code tables and the rules that translate and read them.
 * transferBizPayTypeToOrderPayType turns a list of BizAppPayType codes into OrderQueryPayType
 * codes. The BusinessType helpers, the OrderQueryPayType checks and CardType.getCardType then read
 * such a list to choose a business type, test which payment paths are offered, pick the pay type
 * for a chosen card and derive the accepted card kind. The two pay type tables reuse strings with
 * different meanings: "1" and "4-1" mean different things in each. So a caller must know which
 * table a list is in before passing it to any of these methods. In both tables a "-1" suffix marks
 * credit and "-2" marks debit.
 */
package com.chinaums.dysmk.manager;

import android.text.TextUtils;

import com.chinaums.dysmk.model.WrapperBindBankCard;

import java.util.ArrayList;
import java.util.List;

public class PayCenterManager {
    /**
     * Business type codes returned by the two helpers below and passed to CardType.getCardType.
     * NEW_ALL_FLAG and BIND_CARD share the string "01", so a comparison by value cannot tell those
     * two apart.
     */
    public static class BusinessType {
        /**
         * 支付开通流程
         */
        public static final String NEW_ALL_FLAG = "01";

        /**
         * 实名认证
         */
        public static final String REAL_NAME = "00";

        /**
         * 绑卡支付
         */
        public static final String BIND_CARD = "01";

        /**
         * 快捷支付
         */
        public static final String QUICK_PAY = "02";

        /**
         * 动态绑卡支付
         */
        public static final String DYNAMIC_QUICK_PAY = "08";

        /**
         * 动态无卡支付
         */
        public static final String DYNAMIC_NO_CARD = "09";

        /**
         * 无卡支付
         */
        public static final String NO_CARD = "05";

        /**
         * 取现
         */
        public static final String CASH_OUT = "03";

        /**
         * POS 通行证
         */
        public static final String POS_PASSPORT = "04";


        /**
         * 每日一富
         */
        public static final String EVERYDAY_RICH = "98";

        /**
         * 其他
         */
        public static final String ALL_FLAG = "99";

        /**
         * Expects OrderQueryPayType codes. A second-generation dynamic quick code (36-1 or 36-2)
         * takes priority and gives DYNAMIC_QUICK_PAY. Otherwise a plain (4-1, 4-2) or
         * first-generation (32-1, 32-2) quick code gives QUICK_PAY. For example ["4-2", "36-1"]
         * yields "08" and ["32-1"] yields "02". A null, empty or unmatched list yields "".
         */
        public static String getQuickPayBusinessType(List<String> bizPayType) {
            if (bizPayType != null && bizPayType.size() > 0) {
                if (bizPayType.contains(OrderQueryPayType.PAYTYPE_QUICK_DYNAMIC_CREDITCARD_SECOND_GENERATION) || bizPayType.contains(OrderQueryPayType.PAYTYPE_QUICK_DYNAMIC_DEBITCARD_SECOND_GENERATION)) {
                    return DYNAMIC_QUICK_PAY;
                } else if (bizPayType.contains(OrderQueryPayType.PAYTYPE_QUICK_CREDIT_CARD) || bizPayType.contains(OrderQueryPayType.PAYTYPE_QUICK_DEBIT_CARD) || bizPayType.contains(OrderQueryPayType.PAYTYPE_QUICK_DYNAMIC_DEBITCARD_FIRST_GENERATION) || bizPayType.contains(OrderQueryPayType.PAYTYPE_QUICK_DYNAMIC_CREDITCARD_FIRST_GENERATION)) {
                    return QUICK_PAY;
                }
            }
            return "";
        }

        /**
         * Same pattern for no-card payment: a 35-1 or 35-2 code gives DYNAMIC_NO_CARD before the
         * plain (1, 2) or first-generation (26, 27) codes give NO_CARD. So ["1", "35-2"] yields
         * "09" and ["3"] yields "".
         */
        public static String getNoCardPayBusinessType(List<String> bizPayType) {
            if (bizPayType != null && bizPayType.size() > 0) {
                if (bizPayType.contains(OrderQueryPayType.PAYTYPE_NONE_CARD_DYNAMIC_CREDIT) || bizPayType.contains(OrderQueryPayType.PAYTYPE_NONE_CARD_DYNAMIC_DEBIT)) {
                    return DYNAMIC_NO_CARD;
                } else if (bizPayType.contains(OrderQueryPayType.PAYTYPE_NONE_CARD_DEBIT) || bizPayType.contains(OrderQueryPayType.PAYTYPE_NONE_CARD_CREDIT) || bizPayType.contains(OrderQueryPayType.PAYTYPE_NONE_CARD_DYNAMIC_CREDIT_FIRST_GENERATION) || bizPayType.contains(OrderQueryPayType.PAYTYPE_NONE_CARD_DYNAMIC_DEBIT_FIRST_GENERATION)) {
                    return NO_CARD;
                }
            }
            return "";
        }
    }

    /**
     * Pay type codes in the form read by transferBizPayTypeToOrderPayType. A bare code such as "2"
     * or "25" stands for both card kinds and is expanded there into a credit and a debit order
     * code.
     */
    public static class BizAppPayType {
        /**
         * 朝金联数字证书方式(对应支付证书)
         */
        public static final String PAYTYPE_BOX = "0";

        /**
         * 非接触式IC卡
         */
        public static final String PAYTYPE_PREPAID_CARD = "10";

        /**
         * 非接触式预付费卡
         */
        public static final String PAYTYPE_NONE_PREPAID_CARD = "11";

        /**
         * 二维码
         */
        public static final String PAYTYPE_NONE_CARD = "1";

        /**
         * 二维码贷记
         */
        public static final String PAYTYPE_NONE_CARD_CREDIT = "1-1";

        /**
         * 二维码借记
         */
        public static final String PAYTYPE_NONE_CARD_DEBIT = "1-2";

        /**
         * 快捷支付
         */
        public static final String PAYTYPE_QUICK_CARD = "2";

        /**
         * 快捷支付贷记
         */
        public static final String PAYTYPE_QUICK_CREDIT_CARD = "2-1";

        /**
         * 快捷支付借记
         */
        public static final String PAYTYPE_QUICK_DEBIT_CARD = "2-2";

        /**
         * 账号内部支付
         */
        public static final String PAYTYPE_ACCOUNT = "3";

        /**
         * 银联二维码支付
         */
        public static final String PAYTYPE_NONE_CARD_DYNAMIC_FIRST_GENERATION = "4";

        /**
         * 银联二维码第一代贷记支付
         */
        public static final String PAYTYPE_NONE_CARD_DYNAMIC_CREDIT_FIRST_GENERATION = "4-1";

        /**
         * 银联二维码第一代借记支付
         */
        public static final String PAYTYPE_NONE_CARD_DYNAMIC_DEBIT_FIRST_GENERATION = "4-2";

        /**
         * 银联二维码第二代支付
         */
        public static final String PAYTYPE_NONE_CARD_DYNAMIC_SECOND_GENERATION = "24";

        /**
         * 银联二维码第二代贷记支付
         */
        public static final String PAYTYPE_NONE_CARD_DYNAMIC_CREDIT_SECOND_GENERATION = "24-1";

        /**
         * 银联二维码第二代借记支付
         */
        public static final String PAYTYPE_NONE_CARD_DYNAMIC_DEBIT_SECOND_GENERATION = "24-2";

        /**
         * 账号内部动态支付
         */
        public static final String PAYTYPE_DYNAMIC_ACCOUNT = "23";

        /**
         * 查询卡余额
         */
        public static final String PAYTYPE_QUERY_CARD_BALANCE = "9";

        /**
         * 接触式IC卡
         */
        public static final String PAYTYPE_CONTACT_IC_CARD = "5";

        /**
         * 快捷支付第二代支付
         */
        public static final String PAYTYPE_QUICK_DYNAMIC_SECOND_GENERATION = "25";

        /**
         * 快捷支付第二代贷记卡支付
         */
        public static final String PAYTYPE_QUICK_DYNAMIC_CREDITCARD_SECOND_GENERATION = "25-1";

        /**
         * 快捷支付第二代借记卡支付
         */
        public static final String PAYTYPE_QUICK_DYNAMIC_DEBITCARD_SECOND_GENERATION = "25-2";

        /**
         * 快捷支付第一代支付
         */
        public static final String PAYTYPE_QUICK_DYNAMIC_FIRST_GENERATION = "6";

        /**
         * 快捷支付第一代贷记卡支付
         */
        public static final String PAYTYPE_QUICK_DYNAMIC_CREDITCARD_FIRST_GENERATION = "6-1";

        /**
         * 快捷支付第一代借记卡支付
         */
        public static final String PAYTYPE_QUICK_DYNAMIC_DEBITCARD_FIRST_GENERATION = "6-2";

    }

    /**
     * Pay type codes expected in the lists passed to the BusinessType, OrderQueryPayType and
     * CardType methods. The exception is transferBizPayTypeToOrderPayType, which reads
     * BizAppPayType codes and produces these. Methods of this class use the list with no null
     * check, so a null list throws NullPointerException.
     */
    public static class OrderQueryPayType {
        /**
         * 账号内部支付
         */
        public static final String PAYTYPE_ACCOUNT = "3";

        /**
         * 账号内部动态支付
         */
        public static final String PAYTYPE_DYNAMIC_ACCOUNT = "37";

        /**
         * 朝金联数字证书方式(对应支付证书)
         */
        public static final String PAYTYPE_BOX = "0";

        /**
         * 银联二维码支付借记
         */
        public static final String PAYTYPE_NONE_CARD_DEBIT = "1";

        /**
         * 银联二维码支付贷记
         */
        public static final String PAYTYPE_NONE_CARD_CREDIT = "2";

        /**
         * 积分
         */
        public static final String PAYTYPE_POINT_PAY = "41";

        /**
         * 快捷支付借记卡
         */
        public static final String PAYTYPE_QUICK_DEBIT_CARD = "4-2";

        /**
         * 快捷支付贷记卡
         */
        public static final String PAYTYPE_QUICK_CREDIT_CARD = "4-1";

        /**
         * 快捷支付第二代借记卡支付
         */
        public static final String PAYTYPE_QUICK_DYNAMIC_DEBITCARD_SECOND_GENERATION = "36-2";

        /**
         * 快捷支付第二代贷记卡支付
         */
        public static final String PAYTYPE_QUICK_DYNAMIC_CREDITCARD_SECOND_GENERATION = "36-1";

        /**
         * 第一代动态快捷支付借记卡支付
         */
        public static final String PAYTYPE_QUICK_DYNAMIC_DEBITCARD_FIRST_GENERATION = "32-2";

        /**
         * 第一代动态快捷支付贷记卡支付
         */
        public static final String PAYTYPE_QUICK_DYNAMIC_CREDITCARD_FIRST_GENERATION = "32-1";

        /**
         * 无卡支付借记卡
         */
        public static final String PAYTYPE_NONE_CARD_DYNAMIC_DEBIT = "35-2";

        /**
         * 无卡支付贷记卡
         */
        public static final String PAYTYPE_NONE_CARD_DYNAMIC_CREDIT = "35-1";


        /**
         * 银联二维码第一代贷记支付
         */
        public static final String PAYTYPE_NONE_CARD_DYNAMIC_CREDIT_FIRST_GENERATION = "27";
        /**
         * 银联二维码第一代借记支付
         */
        public static final String PAYTYPE_NONE_CARD_DYNAMIC_DEBIT_FIRST_GENERATION = "26";

        /**
         * 二维码接触式IC卡
         */
        public static final String PAYTYPE_CONTACT_IC_CARD = "10";

        /**
         * 二维码非接触式IC卡
         */
        public static final String PAYTYPE_NONE_CONTACT_IC_CARD = "11";

        public static boolean isSupportDynamicAccountPay(List<String> bizPayType) {
            return bizPayType.contains(PAYTYPE_DYNAMIC_ACCOUNT);
        }

        /**
         * Only the second-generation codes (36-x) count as dynamic quick pay. The first-generation
         * dynamic codes (32-x) are counted by isSupportNormalQuickPay instead.
         */
        public static boolean isSupportDynamicQuickPay(List<String> bizPayType) {
            return bizPayType.contains(PAYTYPE_QUICK_DYNAMIC_CREDITCARD_SECOND_GENERATION) || bizPayType.contains(PAYTYPE_QUICK_DYNAMIC_DEBITCARD_SECOND_GENERATION);
        }

        public static boolean isSupportNormalAccountPay(List<String> bizPayType) {
            return bizPayType.contains(PAYTYPE_ACCOUNT);
        }

        public static boolean isSupportBoxPay(List<String> bizPayType) {
            return bizPayType.contains(PAYTYPE_BOX);
        }

        /**
         * Counts plain (4-x) and first-generation (32-x) quick codes as normal quick pay.
         */
        public static boolean isSupportNormalQuickPay(List<String> bizPayType) {
            return bizPayType.contains(PAYTYPE_QUICK_DEBIT_CARD) || bizPayType.contains(PAYTYPE_QUICK_CREDIT_CARD) || bizPayType.contains(PAYTYPE_QUICK_DYNAMIC_DEBITCARD_FIRST_GENERATION) || bizPayType.contains(PAYTYPE_QUICK_DYNAMIC_CREDITCARD_FIRST_GENERATION);
        }

        /**
         * Covers the plain QR codes 1 and 2 and the first-generation codes 26 and 27. The 35-x
         * codes are reported by isSupportDynamicCardPay.
         */
        public static boolean isSupportNormalCardPay(List<String> bizPayType) {
            return bizPayType.contains(PAYTYPE_NONE_CARD_DEBIT) || bizPayType.contains(PAYTYPE_NONE_CARD_CREDIT) || bizPayType.contains(PAYTYPE_NONE_CARD_DYNAMIC_CREDIT_FIRST_GENERATION) || bizPayType.contains(PAYTYPE_NONE_CARD_DYNAMIC_DEBIT_FIRST_GENERATION);
        }

        public static boolean isSupportDynamicCardPay(List<String> bizPayType) {
            return bizPayType.contains(PAYTYPE_NONE_CARD_DYNAMIC_DEBIT) || bizPayType.contains(PAYTYPE_NONE_CARD_DYNAMIC_CREDIT);
        }

        /**
         * Chooses the order pay type for one bound item; a null card throws NullPointerException.
         * itemType 0 is handled as a bank card and uses cardInfo.debitCreditFlag, whose values "0"
         * and "1" match CardType.DEBIT_CARD and CREDIT_CARD. itemType 1 is handled as the account
         * and ignores cardInfo. The result is a code when one fits, null when the list holds no
         * code for that item's kind, and "" in the cases below, so callers must tell null and ""
         * apart.
         */
        public static String getPayType(WrapperBindBankCard card, List<String> bizPayType) {
            if (card.itemType == 0) {
                if (card.cardInfo != null && !TextUtils.isEmpty(card.cardInfo.debitCreditFlag)) {
                    if (card.cardInfo.debitCreditFlag.equals("0")) {
                        // Second generation wins: for a debit card with ["4-2", "36-2"] the result
                        // is "36-2".
                        if (bizPayType.contains(PAYTYPE_QUICK_DYNAMIC_DEBITCARD_SECOND_GENERATION)) {
                            return PAYTYPE_QUICK_DYNAMIC_DEBITCARD_SECOND_GENERATION;
                        }

                        // A first-generation code is answered with the plain code, so ["32-2"]
                        // gives "4-2"; a 32-x code is never returned.
                        if (bizPayType.contains(PAYTYPE_QUICK_DEBIT_CARD) || bizPayType.contains(PAYTYPE_QUICK_DYNAMIC_DEBITCARD_FIRST_GENERATION)) {
                            return PAYTYPE_QUICK_DEBIT_CARD;
                        }
                        return null;
                    } else if (card.cardInfo.debitCreditFlag.equals("1")) {
                        if (bizPayType.contains(PAYTYPE_QUICK_DYNAMIC_CREDITCARD_SECOND_GENERATION)) {
                            return PAYTYPE_QUICK_DYNAMIC_CREDITCARD_SECOND_GENERATION;
                        }

                        if (bizPayType.contains(PAYTYPE_QUICK_CREDIT_CARD) || bizPayType.contains(PAYTYPE_QUICK_DYNAMIC_CREDITCARD_FIRST_GENERATION)){
                            return PAYTYPE_QUICK_CREDIT_CARD;
                        }
                        return null;
                    }
                }
            } else if (card.itemType == 1) {
                // The dynamic account code 37 is preferred over the plain account code 3 when both
                // are offered.
                if (bizPayType.contains(PAYTYPE_DYNAMIC_ACCOUNT)) {
                    return PAYTYPE_DYNAMIC_ACCOUNT;
                } else if (bizPayType.contains(PAYTYPE_ACCOUNT)) {
                    return PAYTYPE_ACCOUNT;
                }
                return null;
            }
            // Reached when itemType is neither 0 nor 1. Also reached when an itemType 0 card lacks
            // cardInfo, has an empty flag, or has a flag other than "0" and "1".
            return "";
        }

        /**
         * 是否支持动态支付
         */
        public static boolean supportDynamicPay(List<String> bizPayType) {
            // Counts the dynamic account code and the second-generation quick codes, but not the
            // dynamic no-card codes 35-x.
            return bizPayType.contains(PAYTYPE_DYNAMIC_ACCOUNT) || bizPayType.contains(PAYTYPE_QUICK_DYNAMIC_DEBITCARD_SECOND_GENERATION) || bizPayType.contains(PAYTYPE_QUICK_DYNAMIC_CREDITCARD_SECOND_GENERATION);
        }


        /**
         * 将 BizAppPayType 的payType转化为订单查询的payType
         */
        public static List<String> transferBizPayTypeToOrderPayType(List<String> bizPayType) {
            // Builds a new list in input order. Codes with no branch, namely "0", "5", "9", "10"
            // and "11", add nothing. Suffixed codes add their order code only if it is absent, but
            // bare codes add both without checking. So ["2", "2-1"] gives ["4-1", "4-2"], while
            // ["2-1", "2"] gives ["4-1", "4-1", "4-2"]. The readers in this file use contains, so
            // the repeat does not change their answers. A null element throws
            // NullPointerException.
            List<String> payType = new ArrayList<>();
            for (String str : bizPayType) {
                if (str.equals(BizAppPayType.PAYTYPE_ACCOUNT)) {
                    payType.add(OrderQueryPayType.PAYTYPE_ACCOUNT);
                } else if (str.equals(BizAppPayType.PAYTYPE_DYNAMIC_ACCOUNT)) {
                    payType.add(OrderQueryPayType.PAYTYPE_DYNAMIC_ACCOUNT);
                } else if (str.equals(BizAppPayType.PAYTYPE_QUICK_CARD) || str.equals(BizAppPayType.PAYTYPE_QUICK_DYNAMIC_FIRST_GENERATION)) {
                    payType.add(OrderQueryPayType.PAYTYPE_QUICK_CREDIT_CARD);
                    payType.add(OrderQueryPayType.PAYTYPE_QUICK_DEBIT_CARD);
                } else if (str.equals(BizAppPayType.PAYTYPE_QUICK_CREDIT_CARD) || str.equals(BizAppPayType.PAYTYPE_QUICK_DYNAMIC_CREDITCARD_FIRST_GENERATION)) {
                    if (!payType.contains(OrderQueryPayType.PAYTYPE_QUICK_CREDIT_CARD)) {
                        payType.add(OrderQueryPayType.PAYTYPE_QUICK_CREDIT_CARD);
                    }
                } else if (str.equals(BizAppPayType.PAYTYPE_QUICK_DEBIT_CARD) || str.equals(BizAppPayType.PAYTYPE_QUICK_DYNAMIC_DEBITCARD_FIRST_GENERATION)) {
                    if (!payType.contains(OrderQueryPayType.PAYTYPE_QUICK_DEBIT_CARD)) {
                        payType.add(OrderQueryPayType.PAYTYPE_QUICK_DEBIT_CARD);
                    }
                } else if (str.equals(BizAppPayType.PAYTYPE_QUICK_DYNAMIC_SECOND_GENERATION)) {
                    payType.add(OrderQueryPayType.PAYTYPE_QUICK_DYNAMIC_CREDITCARD_SECOND_GENERATION);
                    payType.add(OrderQueryPayType.PAYTYPE_QUICK_DYNAMIC_DEBITCARD_SECOND_GENERATION);
                } else if (str.equals(BizAppPayType.PAYTYPE_QUICK_DYNAMIC_CREDITCARD_SECOND_GENERATION)) {
                    if (!payType.contains(OrderQueryPayType.PAYTYPE_QUICK_DYNAMIC_CREDITCARD_SECOND_GENERATION)) {
                        payType.add(OrderQueryPayType.PAYTYPE_QUICK_DYNAMIC_CREDITCARD_SECOND_GENERATION);
                    }
                } else if (str.equals(BizAppPayType.PAYTYPE_QUICK_DYNAMIC_DEBITCARD_SECOND_GENERATION)) {
                    if (!payType.contains(OrderQueryPayType.PAYTYPE_QUICK_DYNAMIC_DEBITCARD_SECOND_GENERATION)) {
                        payType.add(OrderQueryPayType.PAYTYPE_QUICK_DYNAMIC_DEBITCARD_SECOND_GENERATION);
                    }
                } else if (str.equals(BizAppPayType.PAYTYPE_NONE_CARD_DYNAMIC_SECOND_GENERATION)) {
                    payType.add(OrderQueryPayType.PAYTYPE_NONE_CARD_DYNAMIC_DEBIT);
                    payType.add(OrderQueryPayType.PAYTYPE_NONE_CARD_DYNAMIC_CREDIT);
                } else if (str.equals(BizAppPayType.PAYTYPE_NONE_CARD_DYNAMIC_CREDIT_SECOND_GENERATION)) {
                    if (!payType.contains(OrderQueryPayType.PAYTYPE_NONE_CARD_DYNAMIC_CREDIT)) {
                        payType.add(OrderQueryPayType.PAYTYPE_NONE_CARD_DYNAMIC_CREDIT);
                    }
                } else if (str.equals(BizAppPayType.PAYTYPE_NONE_CARD_DYNAMIC_DEBIT_SECOND_GENERATION)) {
                    if (!payType.contains(OrderQueryPayType.PAYTYPE_NONE_CARD_DYNAMIC_DEBIT)) {
                        payType.add(OrderQueryPayType.PAYTYPE_NONE_CARD_DYNAMIC_DEBIT);
                    }
                } else if (str.equals(BizAppPayType.PAYTYPE_NONE_CARD_DYNAMIC_FIRST_GENERATION) || str.equals(BizAppPayType.PAYTYPE_NONE_CARD)) {
                    payType.add(OrderQueryPayType.PAYTYPE_NONE_CARD_DEBIT);
                    payType.add(OrderQueryPayType.PAYTYPE_NONE_CARD_CREDIT);
                } else if (str.equals(BizAppPayType.PAYTYPE_NONE_CARD_DYNAMIC_CREDIT_FIRST_GENERATION) || str.equals(BizAppPayType.PAYTYPE_NONE_CARD_CREDIT)) {
                    if(!payType.contains(OrderQueryPayType.PAYTYPE_NONE_CARD_CREDIT)) {
                        payType.add(OrderQueryPayType.PAYTYPE_NONE_CARD_CREDIT);
                    }

                } else if (str.equals(BizAppPayType.PAYTYPE_NONE_CARD_DYNAMIC_DEBIT_FIRST_GENERATION) || str.equals(BizAppPayType.PAYTYPE_NONE_CARD_DEBIT)) {
                    if(!payType.contains(OrderQueryPayType.PAYTYPE_NONE_CARD_DEBIT)) {
                        payType.add(OrderQueryPayType.PAYTYPE_NONE_CARD_DEBIT);
                    }
                }

            }
            return payType;

        }
    }

    /**
     * Sale type codes. NDER_MOBILEPAY and DYNAMIC_PREPARE_NOCARD both hold "33", so they compare
     * equal. Several values match OrderQueryPayType strings or their prefixes, for example 37 and
     * the 35 and 36 prefixes of the dynamic codes.
     */
    public static class SaleType {
        //盒子支付
        public static String BOX = "0";
        //非接触支付
        public static String NOCARD = "1";
        //信用卡无卡支付
        public static String NOCARD_CREDITCARD = "2";
        //账户内转账支付
        public static String ACCOUNTPAY = "3";
        //快捷支付
        public static String FASTPAY = "4";
        //代缴费
        public static String AGENTPAY = "5";
        //代扣
        public static String WITHHOLDING = "6";
        //校园定点圈提
        public static String WITHHOLD = "7";
        //接触式IC 卡支付
        public static String ICCARDPAY = "10";
        //闪付
        public static String QUICKPASS = "11";
        //脱机闪付
        public static String QUICKPASS_OFFLINE = "12";
        //民生预付费卡支付
        public static String MINSHENG_PREPAIDCARD_PAY = "20";
        //证券基金专用方式
        public static String SECURITIES_FUNDS_NOCARD = "21";


        //借记卡支付，直接跳转
        public static String NEW_NOCARD_DEBIT = "26";
        //信用卡支付，直接跳转
        public static String NEW_NOCARD_CREDIT = "27";

        //聚合支付准备
        public static String INTEGRATEDPAYMENT_DEBIT_PREPARE = "28";
        //聚合支付准备
        public static String INTEGRATEDPAYMENT_CREDIT_PREPARE = "29";
        //聚合支付(正式)
        public static String INTEGRATEDPAYMENT_PAY = "25";


        //手机支付(控件方式)
        public static String MOBILEPAY = "30";
        //配置部联合快捷充值预下单
        public static String CONFIGURATION_FAST_PREPARE = "31";
        //配置部联合快捷支付正式
        public static String CONFIGURATION_FAST_PAY = "32";
        //内嵌式拨入底层统一接口
        public static String NDER_MOBILEPAY = "33";

        //动态无卡支付准备
        public static final String DYNAMIC_PREPARE_NOCARD = "33";
        //动态无卡支付
        public static final String DYNAMIC_PAY_NOCARD = "35";
        //动态快捷支付准备
        public static final String DYNAMIC_PREPARE_FASTPAY = "34";
        //动态快捷支付支付
        public static final String DYNAMIC_PAY_FASTPAY = "36";
        //全通道(包含账号内支付)
        public static final String DYNAMIC_PAY_ACCOUNT = "37";
        //手机POS
        public static final String MPOS_MOBILEPAY = "38";
        public static final String APPLE_PAY = "50";//applePay
        public static final String NONSTANDARD_PAY_NOCARD = "56";//免密免签境外银联扫码支付
        public static final String WALLET_PAY = "55";
    }

    /**
     * Card kind codes returned by getCardType.
     */
    public static class CardType {
        //借记卡
        public static final String DEBIT_CARD = "0";
        //信用卡
        public static final String CREDIT_CARD = "1";
        //储值卡
        public static final String PARK_CARD = "7";
        //信用卡，借记卡
        public static final String ALL_CARD = "2";


        /**
         * Combines a BusinessType code with an OrderQueryPayType list. For each of the four
         * handled business types, both matching codes give ALL_CARD and only the credit code gives
         * CREDIT_CARD. Anything else gives DEBIT_CARD, including a list holding neither code. For
         * example "02" with ["4-1"] gives "1", with ["4-2", "4-1"] gives "2", and with ["3"] gives
         * "0". A null or empty bizType, or any other business type such as "01", gives "". A null
         * payType with a handled bizType throws NullPointerException.
         */
        public static String getCardType(String bizType, List<String> payType) {
            if (TextUtils.isEmpty(bizType)) return "";
            if (bizType.equals(BusinessType.DYNAMIC_QUICK_PAY)) {
                // Only the 36-x codes are checked here; 32-x codes in the list do not affect the
                // result.
                if (payType.contains(OrderQueryPayType.PAYTYPE_QUICK_DYNAMIC_DEBITCARD_SECOND_GENERATION) && payType.contains(OrderQueryPayType.PAYTYPE_QUICK_DYNAMIC_CREDITCARD_SECOND_GENERATION)) {
                    return ALL_CARD;
                }
                return payType.contains(OrderQueryPayType.PAYTYPE_QUICK_DYNAMIC_CREDITCARD_SECOND_GENERATION)
                        ? CREDIT_CARD : DEBIT_CARD;
            } else if (bizType.equals(BusinessType.QUICK_PAY)) {
                // Only 4-1 and 4-2 are checked; 32-x codes do not affect the result.
                if (payType.contains(OrderQueryPayType.PAYTYPE_QUICK_DEBIT_CARD) && payType.contains(OrderQueryPayType.PAYTYPE_QUICK_CREDIT_CARD)) {
                    return ALL_CARD;
                }
                return payType.contains(OrderQueryPayType.PAYTYPE_QUICK_CREDIT_CARD)
                        ? CREDIT_CARD : DEBIT_CARD;
            } else if (bizType.equals(BusinessType.DYNAMIC_NO_CARD)) {
                if (payType.contains(OrderQueryPayType.PAYTYPE_NONE_CARD_DYNAMIC_DEBIT) && payType.contains(OrderQueryPayType.PAYTYPE_NONE_CARD_DYNAMIC_CREDIT)) {
                    return ALL_CARD;
                }
                return payType.contains(OrderQueryPayType.PAYTYPE_NONE_CARD_DYNAMIC_CREDIT)
                        ? CREDIT_CARD : DEBIT_CARD;
            } else if (bizType.equals(BusinessType.NO_CARD)) {
                // Only codes 1 and 2 are checked; 26 and 27 do not affect the result.
                if (payType.contains(OrderQueryPayType.PAYTYPE_NONE_CARD_DEBIT) && payType.contains(OrderQueryPayType.PAYTYPE_NONE_CARD_CREDIT)) {
                    return ALL_CARD;
                }
                return payType.contains(OrderQueryPayType.PAYTYPE_NONE_CARD_CREDIT)
                        ? CREDIT_CARD : DEBIT_CARD;
            }
            return "";
        }
    }

}
