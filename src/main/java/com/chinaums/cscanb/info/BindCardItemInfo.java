/*
 * Holds one bound card or payment option for display, with credit-card billing settings, the
 * display order and the selection state.
 */
package com.chinaums.cscanb.info;

import java.io.Serializable;

public class BindCardItemInfo implements Serializable{

	private static final long serialVersionUID = -6600996545020902774L;
	
	/**
	 * These five constants are the values payType takes. A new instance starts at 0, which is
	 * CARD_PAY_TYPE.
	 */
	public static final int CARD_PAY_TYPE = 0;
	public static final int YE_PAY_TYPE = 1;
	public static final int ZF_PAY_TYPE = 2;
	public static final int WX_PAY_TYPE = 3;
	public static final int YSF_PAY_TYPE = 4;


	public String bankCode;
	public String bankName;
	public String bankCardNo;
	public String bindDate;
	//借贷记标志 D-借记 C-贷记，判断贷记卡绑定银行卡时使用
	public String debitCreditFlag;
	//贷记卡账单日
	public String settleDate;
	//贷记卡还款日
	public String dueDate;
	//贷记卡配置的消费金额
	public String invoiceAmount;
	//贷记卡用户设置 1-消费日通知 0或空-消费日不通知
	public String isSettleDateNotice;
	//贷记卡用户设置 1-还款日日通知 0或空-消费日不通知
	public String isDueDateNotice;
	//贷记卡账单金额推送提醒时提前天数
	public String remindDay;
	//首页展示顺序
	public int cardOrder;
	public String boundSource;
	//绑定卡登录   YST-支付通  SKT-收款通
	public String useType;
	/**
	 * Declared as Object, so callers must cast it to whatever type they stored.
	 */
	public Object limitDetail;
	public String jsonStr;
	//银行预留的手机号
	public String cardPhone;
	//是否支持刷卡 0：不支持 1：支持
	public String swingCardFlag;

	public String limitVal;

	/**
	 * Starts at 0 for every new item, and code elsewhere sets it when an item is chosen.
	 */
	public int select = 0;

	public int payType = 0;

}
