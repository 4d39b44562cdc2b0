/*
 * Maps payment request parameters to payment choice codes and prepares those parameters for
 * sending. getPayChoices reads saleType, payChannel, cardType and isPrepaidCard and picks codes
 * through nested checks. The PAY_CENTER and DYN_CONF channels have their own code families, and
 * credit ("C") or debit ("D") cards add a "-1" or "-2" suffix. filterParams removes the capability
 * flags and replaces uri with a dataHeader chosen by keyword. An unknown saleType gives an empty
 * list.
 */
package com.chinaums.dysmk.net.open.utils;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PayParamUtils {

	public static List<String> getPayChoices(JSONObject params, boolean supportRevert, int cardMode) {
		List<String> choices = new ArrayList<>();

		// 通过saleType、payChannel和cardType确定支付方式
		String saleType = params.getString("saleType");
		// This is true only when the key exists and holds Boolean true; a missing or null value
		// counts as false.
		boolean isPrepaidCard = params.containsKey("isPrepaidCard") && Boolean.TRUE.equals(params.getBoolean("isPrepaidCard"));
		String payChannel = params.getString("payChannel");
		String cardType = params.getString("cardType");

		// For example, FAST_PAY through PAY_CENTER with cardType "C" gives ["25-1"], and with no
		// cardType gives ["25"].
		if ("FAST_PAY".equals(saleType)) {
			if ("PAY_CENTER".equals(payChannel)) {
				if ("C".equals(cardType)/*信用卡*/) {
					choices.add("25-1");
				} else if ("D".equals(cardType)/*借记卡*/) {
					choices.add("25-2");
				} else {
					choices.add("25");
				}
			} else if ("DYN_CONF".equals(payChannel)) {
				if ("C".equals(cardType)/*信用卡*/) {
					choices.add("6-1");
				} else if ("D".equals(cardType)/*借记卡*/) {
					choices.add("6-2");
				} else {
					choices.add("6");
				}
			} else {
				if ("C".equals(cardType)/*信用卡*/) {
					choices.add("2-1");
				} else if ("D".equals(cardType)/*借记卡*/) {
					choices.add("2-2");
				} else {
					choices.add("2");
				}
			}

		} else if ("NO_CARD_PAY".equals(saleType)) {
			// For NO_CARD_PAY, the prepaid flag overrides both channel and card type.
			if (isPrepaidCard/*预付卡*/) {
				choices.add("11");
			} else if ("PAY_CENTER".equals(payChannel)) {
				if ("C".equals(cardType)/*信用卡*/) {
					choices.add("24-1");
				} else if ("D".equals(cardType)/*借记卡*/) {
					choices.add("24-2");
				} else {
					choices.add("24");
				}
			} else if ("DYN_CONF".equals(payChannel)) {
				if ("C".equals(cardType)/*信用卡*/) {
					choices.add("4-1");
				} else if ("D".equals(cardType)/*借记卡*/) {
					choices.add("4-2");
				} else {
					choices.add("4");
				}
			} else {
				if ("C".equals(cardType)/*信用卡*/) {
					choices.add("1-1");
				} else if ("D".equals(cardType)/*借记卡*/) {
					choices.add("1-2");
				} else {
					choices.add("1");
				}
			}

		} else if ("UMS_AC_PAY".equals(saleType)) {
			if ("PAY_CENTER".equals(payChannel)) {
				choices.add("23");
			} else {
				choices.add("3");
			}

		} else if ("CARD_PAY".equals(saleType)) {
			// cardMode 4 is checked first, then prepaid. Only revert support adds a second code;
			// for example, CARD_PAY on another channel with supportRevert true gives ["0","5"].
			if (4 == cardMode) {
				choices.add("9");
			} else if (isPrepaidCard/*预付卡*/) {
				choices.add("10");
			} else if ("PAY_CENTER".equals(payChannel)) {
				choices.add("21");
				if (supportRevert) {
					choices.add("22");
				}
			} else {
				choices.add("0");
				if (supportRevert) {
					choices.add("5");
				}
			}
		}
		return choices;
	}

	public static String filterParams(JSONObject params) {
		// The caller's JSONObject is changed in place; these keys are gone afterwards.
		params.remove("saleTypes");
		params.remove("supportICCard");
		params.remove("supportContactless");
		params.remove("supportDowngrade");
		params.remove("supportRevert");

		String uri = params.getString("uri");
		for (String key : dataHeaderMap.keySet()) {
			// params must hold uri, since getString returns null for a missing key and contains
			// would then throw. The first key in map order wins; for example, "/pay/order" matches
			// "order" before "pay".
			if (uri.contains(key)) {
				params.put("dataHeader", dataHeaderMap.get(key));
				break;
			}
		}
		params.remove("uri");
		return params.toJSONString();
	}

	/**
	 * The LinkedHashMap keeps insertion order, so keyword matching in filterParams always runs
	 * query, order, pay, coupon, info, notify.
	 */
	private static Map<String, String> dataHeaderMap = new LinkedHashMap<String, String>() {{
		put("query", "CP01K1CP0000800_1101");
		put("order", "CP01K1CP0000800_1102");
		put("pay", "CP01K1CP0000800_1103");
		put("coupon", "CP01K1CP0000800_1104");
		put("info", "CP01K1CP0000800_1105");
		put("notify", "CP01K1CP0000800_1106");
	}};

	/**
	 * Fills an OpenTransactionInfo with the error code, description and call status exactly as
	 * given.
	 */
	public static OpenPayDelegateParamDefined.OpenTransactionInfo getOpenTransactionResult(String errCode,String resultDesc, String callStatus) {
		OpenPayDelegateParamDefined.OpenTransactionInfo info = new OpenPayDelegateParamDefined.OpenTransactionInfo();
		info.errCode =errCode;
		info.resultDesc=resultDesc;
		info.callResultStatus=callStatus;
		return info;
	}

	public static boolean isCardPay(JSONObject params){
		return "CARD_PAY".equals(params.getString("saleType"));
	}
}
