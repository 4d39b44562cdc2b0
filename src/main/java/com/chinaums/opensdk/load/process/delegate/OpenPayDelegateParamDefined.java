package com.chinaums.opensdk.load.process.delegate;

import com.alibaba.fastjson.JSONArray;
import com.chinaums.opensdk.net.action.PayAction;

import java.util.List;
import java.util.Map;

/**
 * Currently supported business model definition according to requirements.
 *
 */
public final class OpenPayDelegateParamDefined {
	/**
	 * Payment plugin universal interface request data model.
	 */
	public static class OpenPayRequest extends OpenTransactionInfo{}

	/**
	 * Payment plugin universal interface response data model.
	 */
	public static class OpenPayResponse{
		/**
		 * No result code values are defined by this class, so callers must agree on their meaning
		 * elsewhere.
		 */
		public int resultCode;
		/**
		 * Holds raw response entries alongside the typed fields below; any of these fields may be
		 * null, since nothing here sets them.
		 */
		public Map<String, Object> openResponseMap;
		/**
		 * Reuses the request model for the result, so every request field, including its defaults,
		 * also appears on the response.
		 */
		public OpenTransactionInfo openTransactionResult;
		/**
		 * Separate from the transaction result because a sales slip print can fail while the
		 * payment itself succeeded.
		 */
		public OpenSalesSlipResult openSalesSlipResult;
	}

	/**
	 * Payment plugin request response field summary (the following fields are not mandatory, except for those marked with *)
	 */
	public static class OpenTransactionInfo {
		/**
		 * MsgType (交易类型)*
		 */
		public String msgType;
		/**
		 * ChrCode (字符编码类型)
		 */
		public String ChrCode;
		/**
		 * orderJson (签名数据)
		 */
		public String orderJson;
		/**
		 * Amount (交易金额)*
		 */
		public int amount;
		/**
		 * Merid (商户号)
		 */
		public String MerchantID;
		/**
		 * Tid (终端号)
		 */
		public String TransId;
		/**
		 * signMobileNo (文件压缩标识)
		 */
		public String signMobileNo;
		/**
		 * MerSign (签名)
		 */
		public String MerSign;
		/**
		 * paySN (已接入插件的盒子SN码)
		 */
		public String paySN;
		/**
		 * OrderId (订单号)*
		 */
		public String orderId;
		/**
		 * Signfile (签字板扩展字段)
		 */
		public String signFile;
		/**
		 * PrintList (打印扩展字段)
		 */
		public List<String> paperSalesSlipDetails;
		/**
		 * SaleType (交易方式)
		 */
		public JSONArray saleTypes;
		/**
		 * TransctionType (交易类型（1.支持插卡刷卡交易的盒子支付方式 2.只能查询手机号的非盒子支付方式  3.非盒子支付方式只能输入手机号 4.从宿主接入其他插件返回,供宿主使用）)（可选择默认为1）
		 */
		public int transactionType = 1;
		/**
		 * 标题 (打印时必传)
		 */
		public String title = "";
		/**
		 * 提示内容
		 */
		public String hint = "";
		/**
		 * 插件使用结果
		 */
		public String result;
		/**
		 * 插件使用结果描述
		 */
		public String resultDesc;
		/**
		 * Unlike the neighbouring string fields this one has no default and starts as null.
		 */
		public String uri;
		/**
		 * 卡号
		 */
		public String cardNo = "";
		/**
		 * 余额(及产生的一些提示内容)
		 */
		public String balance = "";
		/**
		 * 凭条标题(签名时的标题title)
		 */
		public String voucherTitle = "";
		/**
		 * Defaults to an empty string rather than null, so readers can append to it or compare it
		 * without a null check.
		 */
		public String allRequestStr = "";
		/**
		 * 重打(reprint)
		 */
		public boolean isReprint = false;
		/**
		 * 签名图片标识(hasSignPic)
		 */
		public String hasSignPic = "";
		/**
		 * 是否冲正 撤销
		 */
		public boolean isRevocation = false;
		/**
		 * 商户号(MID)
		 */
		public String billsMID = "";
		/**
		 * 终端号(TID)
		 */
		public String billsTID = "";
		/**
		 * 是否支持脱机支付
		 */
		public boolean supportOffline = false;
		/**
		 * 是否支持ic卡脱机支付
		 */
		public boolean supportICCard = false;
		/**
		 * 是否支持冲正(supportReversal)
		 */
		public boolean supportReversal = false;
		/**
		 * 是否支持降级 (supportDowngrade)
		 */
		public boolean supportDowngrade = false;
		/**
		 * 是否支持双联小票(supportSaleSlip) 
		 */
		public boolean supportSaleSlip = false;
		/**
		 * 是否需要走支付结果查询接口
		 */
		public boolean needPayResult = false;
		/**
		 * 是否显示订单完成页面(支付插件传的boolean,若为true则显示,若为false则不显示)
		 */
		public boolean isNeedShowPayCompleteView;
		/**
		 * Typed network response carried alongside the plain fields; it starts as null until
		 * something assigns it.
		 */
		public PayAction.PayResponse payResponse;
		/**
		 * 是否是第三方拉起
		 */
		public boolean is3rdPay;
		public String errCode;
		public String errInfo;
		public String callResultStatus;
		public int VoucherType;
		
	}

	/**
	 * 双联签购单打印参数的返回(小票打印结果)
	 */
	public static class OpenSalesSlipResult {
		
		/**
		 * 打印结果(打印成功还是失败)
		 */
		public String callResultStatus;
		
		/**
		 * 错误码
		 */
		public String errCode;
		
		/**
		 * 错误信息
		 */
		public String errInfo;
		
		/**
		 * No-argument constructor leaves all three fields null; keep it, since field-by-field
		 * construction through the setters relies on it.
		 */
		public OpenSalesSlipResult() {
			
		}
		
		/**
		 * The argument order is errCode, errInfo, callResultStatus, which differs from the field
		 * declaration order, so check positional calls against it.
		 */
		public OpenSalesSlipResult(String errCode, String errInfo, String callResultStatus) {
			this.errCode = errCode;
			this.errInfo = errInfo;
			this.callResultStatus = callResultStatus;
		}

		public String getCallResultStatus() {
			return callResultStatus;
		}

		public String getErrCode() {
			return errCode;
		}

		public String getErrInfo() {
			return errInfo;
		}

		public void setCallResultStatus(String callResultStatus) {
			this.callResultStatus = callResultStatus;
		}

		public void setErrCode(String errCode) {
			this.errCode = errCode;
		}

		public void setErrInfo(String errInfo) {
			this.errInfo = errInfo;
		}
		
	}
}
