/*
 * Bridges a web page's pay request to a native payment delegate and reports the outcome back to
 * the page as JSON. execute copies the parsed request model into an OpenPayRequest on the model's
 * handler thread. Withholding transactions are sent straight to the server through
 * processWithHolding. All other transactions go to the delegate's page-pay flow, which later calls
 * onCallback with a result code. onCallback fixes status, message and code for each result code,
 * fills gaps in the pay response from them, and wraps the pay and sales slip results for the page.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.OpenPayRequest;
import com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.OpenPayResponse;
import com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.OpenSalesSlipResult;
import com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.OpenTransactionInfo;
import com.chinaums.opensdk.load.process.listener.DynamicAPICallback;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.manager.OpenDialogManager;
import com.chinaums.opensdk.net.Timeout;
import com.chinaums.opensdk.net.UmsConnection;
import com.chinaums.opensdk.net.action.PayAction;
import com.chinaums.opensdk.net.action.WithHoldingAction;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.DefaultRequestCallback;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.opensdk.util.UmsStringUtils;

import java.util.Map;

public class PagePayProcessor extends AbsStdDynamicProcessor {

	public static final int WITH_HOLDING_TRANSACTION_TYPE = 30 ;// 代扣交易类型

	public static final String SALESLIP_RESULT = "SaleSlipResult";
	public static final String TRANSACTION_INFO_BASIC = "TransactionInfoBasic";
	public static final String TRANSACTION_INFO_LIST = "TransactionInfoList";
	/**
	 * Result codes that onCallback handles alongside the standard Activity codes; 341 takes the
	 * same branch as RESULT_OK.
	 */
	public static final int RESULT_FAIL = 1000;
	public static final int RESULT_OK_OFFLINE_PAY = 341;

	@Override
	public int getType() {
		return 3003;
	}

	/**
	 * Asynchronous, so the page's reply is sent later from a callback rather than produced when
	 * execute returns.
	 */
	@Override
	public DynamicRequestType getProcessorType() {
		return IDynamicProcessor.DynamicRequestType.ASYNCHRONIZED;
	}

	@Override
	public void onCallback(final DynamicWebModel model,final int resultCode, final Intent data) {
		// The delegate turns the raw result code and intent into an OpenPayResponse;
		// openTransactionResult is read without a null check, so the delegate must always supply
		// it.
		OpenPayResponse openPayResponse = OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate()
				.processPagePayCallback(resultCode, data, model.getActivity());
		OpenTransactionInfo openTransactionInfo = openPayResponse.openTransactionResult;
		OpenSalesSlipResult openSalesSlipResult = openPayResponse.openSalesSlipResult;
		Map<String, Object> response = openPayResponse.openResponseMap;

		// Ensures payResponse exists, so the fallbacks in the switch and the back-fill after it
		// can read and write its fields.
		if (openTransactionInfo.payResponse == null) {
			openTransactionInfo.payResponse = new PayAction.PayResponse();
		}

		switch (resultCode) {
		case Activity.RESULT_OK:
		case RESULT_OK_OFFLINE_PAY:
			((AbsBizWebView) model.getWebView()).setNeedBackHome(true);
			// Precedence: keep a non-blank status already on the transaction, else take the one in
			// payResponse, else "success". For example, if both are blank the result is "success";
			// if the transaction's is blank and payResponse has "paid", the result is "paid".
			openTransactionInfo.callResultStatus = UmsStringUtils
					.isBlank(openTransactionInfo.callResultStatus) ? UmsStringUtils
					.isBlank(openTransactionInfo.payResponse.callResultStatus) ? "success"
					: openTransactionInfo.payResponse.callResultStatus
					: openTransactionInfo.callResultStatus;
			// The message comes from resultDesc first, then payResponse.errInfo, then the default
			// success text; any errInfo already on the transaction is not consulted and gets
			// overwritten.
			openTransactionInfo.errInfo = UmsStringUtils.isBlank(openTransactionInfo.resultDesc) ? UmsStringUtils
					.isBlank(openTransactionInfo.payResponse.errInfo) ? "支付成功"
					: openTransactionInfo.payResponse.errInfo
					: openTransactionInfo.resultDesc;
			// "0000" is set only here; the cancel, fail and default branches all set "0001".
			openTransactionInfo.errCode = "0000";
			break;
		// Unlike the other branches, cancel does not call setNeedBackHome; the final message is
		// also shown to the user as a hint.
		case Activity.RESULT_CANCELED:
			openTransactionInfo.callResultStatus = UmsStringUtils
					.isBlank(openTransactionInfo.callResultStatus) ? UmsStringUtils
					.isBlank(openTransactionInfo.payResponse.callResultStatus) ? "cancel"
					: openTransactionInfo.payResponse.callResultStatus
					: openTransactionInfo.callResultStatus;
			openTransactionInfo.errInfo = UmsStringUtils
					.isBlank(openTransactionInfo.resultDesc) ? UmsStringUtils.isBlank(openTransactionInfo.payResponse.errInfo) ? "用户已取消" : openTransactionInfo.payResponse.errInfo : openTransactionInfo.resultDesc;
			openTransactionInfo.errCode = "0001";
			OpenDialogManager.getInstance().showHint(model.getActivity(), openTransactionInfo.errInfo);
			break;
		// Same precedence as the success branch, with "error" and a system-error text as the last
		// fallbacks.
		case RESULT_FAIL:
			((AbsBizWebView) model.getWebView()).setNeedBackHome(true);
			openTransactionInfo.callResultStatus = UmsStringUtils
					.isBlank(openTransactionInfo.callResultStatus) ? UmsStringUtils
					.isBlank(openTransactionInfo.payResponse.callResultStatus) ? "error"
					: openTransactionInfo.payResponse.callResultStatus
					: openTransactionInfo.callResultStatus;
			openTransactionInfo.errInfo = UmsStringUtils
					.isBlank(openTransactionInfo.resultDesc) ? UmsStringUtils.isBlank(openTransactionInfo.payResponse.errInfo) ? "系统错误"
					: openTransactionInfo.payResponse.errInfo
					: openTransactionInfo.resultDesc;
			openTransactionInfo.errCode = "0001";
			OpenDialogManager.getInstance().showHint(model.getActivity(), openTransactionInfo.errInfo);
			break;
		// Any other result code overwrites status and message outright with "timeout" and an
		// unknown-error text, ignoring whatever the delegate returned.
		default:
			((AbsBizWebView) model.getWebView()).setNeedBackHome(true);
			openTransactionInfo.errCode = "0001";
			openTransactionInfo.errInfo = "未知错误";
			openTransactionInfo.callResultStatus = "timeout";
			OpenDialogManager.getInstance().showHint(model.getActivity(), openTransactionInfo.errInfo);
			break;
		}

		// Back-fills payResponse only where it is blank, so the payResult JSON carries a status
		// and message even when the delegate left them empty.
		openTransactionInfo.payResponse.callResultStatus = UmsStringUtils.isBlank(openTransactionInfo.payResponse.callResultStatus) ? openTransactionInfo.callResultStatus : openTransactionInfo.payResponse.callResultStatus;
		openTransactionInfo.payResponse.errInfo = UmsStringUtils.isBlank(openTransactionInfo.payResponse.errInfo) ? openTransactionInfo.errInfo : openTransactionInfo.payResponse.errInfo;


		PagePayResponse pagePayResponse = new PagePayResponse();

		// saleSlipResult is set only when the delegate returned one; otherwise it stays null in
		// the wrapper.
		if(openSalesSlipResult!=null){
			pagePayResponse.setSaleSlipResult(JsonUtils.convert2Json(openSalesSlipResult));
		}
		pagePayResponse.setPayResult(JsonUtils.convert2Json(openTransactionInfo.payResponse));

		// Extra entries from the delegate's map are merged into payResult, replacing any keys of
		// the same name.
		if(response != null && !response.isEmpty()){
			pagePayResponse.getPayResult().putAll(response);
		}
		// The outer response carries code, message and status; its data is the wrapper serialised
		// with payResult and, if present, saleSlipResult.
		setRespAndCallWeb(
				model,
				createResponse(openTransactionInfo.errCode,
						openTransactionInfo.errInfo,
						openTransactionInfo.callResultStatus,
						JsonUtils.convert2Json(pagePayResponse)));
	}


	@Override
	protected void execute(final DynamicWebModel model) {
		// The work is posted to the model's handler, so the delegate and network calls run on that
		// handler's thread and execute returns at once.
		Handler mHandler = model.getHandler();
		// The cast relies on the request model having been built by makeNewWebRequestModel below.
		final PagePayWebRequestModel requestModel = (PagePayWebRequestModel) model.getRequestModel();

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				try {
					OpenPayRequest params = new OpenPayRequest();
					params.orderId = requestModel.getOrderId();
					params.msgType = requestModel.getMsgType();
					params.supportICCard = requestModel.getSupportICCard();
					params.supportOffline = requestModel.getSupportContactless();
					params.supportDowngrade = requestModel.getSupportDowngrade();
					params.supportReversal = requestModel.getSupportRevert();
					params.transactionType = requestModel.getTransactionType();
					params.title = requestModel.getTitle();
					params.hint = requestModel.getHint();
					params.supportSaleSlip = requestModel.getSupportSaleSlip();
					params.saleTypes = requestModel.getSaleTypes();
					// True only when info.action is exactly "thirdPay"; calling equals on the
					// literal also copes with a null action.
					params.is3rdPay = "thirdPay".equals(requestModel.getAction());
					params.MerSign = requestModel.getMerSign();
					params.MerchantID = requestModel.getMerchantID();
					params.ChrCode = requestModel.getChrCode();
					params.TransId = requestModel.getTransId();
					params.uri = requestModel.getUri();
					params.amount = requestModel.getAmount();
					params.orderJson = requestModel.getOrderJson();
					params.isNeedShowPayCompleteView = requestModel.getIsNeedShowPayCompleteView();
					params.allRequestStr = model.getRequestObj().toString();

					// Withholding bypasses the delegate's page-pay flow, so onCallback is not
					// reached on this path.
					if (requestModel.getTransactionType() == WITH_HOLDING_TRANSACTION_TYPE) {
						processWithHolding(model, params);
					} else {
						// Wrapping onCallback means an exception thrown while building the
						// response is still reported to the page.
						DynamicAPICallback callback = new DynamicAPICallback() {

							@Override
							public void onAPICallback(int resultCode, Intent data) {
								try {
									onCallback(model, resultCode, data);
								} catch (Exception e) {
									apiRunExceptionCallBack(model, e);
								}
							}
						};

						// The delegate receives the raw request text and the web view's base pack
						// code, and reports back through the callback above.
						OpenDelegateManager.getProcessDelegate()
								.getOpenDynamicProcessorDelegate()
								.processPagePay(model.getActivity(), 3003,
										model.getRequestObj().toString(),
										((AbsBizWebView) model.getWebView()).getBasePack().getCode(), callback);
					}
				} catch (Exception e) {
					// Covers exceptions thrown while reading the model, building params or
					// starting either flow.
					apiRunExceptionCallBack(model, e);
				}
			}
		});
	}

	@Override
	protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
		return new PagePayWebRequestModel(model.getRequestObj());
	}

	/**
	 * Reports a failed or timed-out withholding request; the caller sets callResultStatus first.
	 * With no pay response, one is built from resultDesc with code "0001". A blank errInfo falls
	 * back to payResponse.errInfo, or to "" if that is empty too.
	 */
	final void WithHoldingNotSuccessCallWeb(DynamicWebModel model, OpenTransactionInfo payInfo) {
		PagePayResponse pagePayResponse = new PagePayResponse();
		if (payInfo.payResponse == null) {
			payInfo.payResponse = getPayResponse(payInfo.resultDesc, "0001");
		}
		payInfo.errCode = "0001";
		if (UmsStringUtils.isBlank(payInfo.errInfo)) {
			payInfo.errInfo = UmsStringUtils.hasValue(payInfo.payResponse.errInfo) ? payInfo.payResponse.errInfo : "";
		}
		pagePayResponse.setPayResult(JsonUtils.convert2Json(payInfo.payResponse));
		setRespAndCallWeb(model, createResponse(payInfo.errCode, payInfo.errInfo, payInfo.callResultStatus,
				JsonUtils.convert2Json(pagePayResponse)));
	}

	/**
	 * The request fields come from the request model, not from payInfo. A success hands payInfo to
	 * the delegate's electronic voucher step, while a timeout or an error is reported to the page
	 * through WithHoldingNotSuccessCallWeb.
	 */
	final void processWithHolding(final DynamicWebModel model, final OpenTransactionInfo payInfo) {
		PagePayWebRequestModel requestModel = (PagePayWebRequestModel) model.getRequestModel();
		WithHoldingAction.Request request = new WithHoldingAction.Request();
		request.orderId = requestModel.getOrderId();
		request.msgType = requestModel.getMsgType();
		// personIdData is the delegate's encryptPayPassword applied to merchantNo.
		request.personIdData = OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate().encryptPayPassword(requestModel.getMerchantNo());
		request.saleType = "5";
		JSONObject jsonObject = JsonUtils.convert2Json(request);
		// boxId is added after conversion, so it appears in the JSON body although Request has no
		// such field.
		fillBoxIdForBizData(jsonObject);
		// The response is parsed as PayAction.PayResponse, which is why the callbacks below can
		// cast it.
		UmsConnection.doServerRequest(model.getActivity(), request.getActionCode(), null,
				jsonObject, Timeout.VERY_SLOW, PayAction.PayResponse.class, OpenDialogManager.getInstance(),
				new DefaultRequestCallback() {

					@Override
					public void onSuccess(Context context, BaseResponse response) {
						// No reply is sent to the page here; the delegate's voucher step receives
						// payInfo cast back to the OpenPayRequest that execute passed in.
						payInfo.payResponse = (PayAction.PayResponse) response;
						payInfo.callResultStatus = "success";
						try {
							OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate()
									.processPageElectricVoucher(model.getActivity(), 3003, (OpenPayRequest) payInfo);
						} catch (Exception e) {
							apiRunExceptionCallBack(model, e);
						}
					}

					@Override
					public void onTimeout(Context context) {
						payInfo.callResultStatus = "timeout";
						WithHoldingNotSuccessCallWeb(model, payInfo);
					}

					@Override
					public void onError(Context context, String code, String msg, BaseResponse response) {
						// A null response leaves payResponse null, and
						// WithHoldingNotSuccessCallWeb then builds one; msg becomes errInfo, so
						// the server's message wins over any fallback.
						payInfo.payResponse = (PayAction.PayResponse) response;
						payInfo.callResultStatus = "error";
						payInfo.errInfo = msg;
						WithHoldingNotSuccessCallWeb(model, payInfo);
					}

				});
	}
	/**
	 * Builds a minimal pay response in which a null or empty errInfo becomes "".
	 */
	private PayAction.PayResponse getPayResponse(String errInfo, String errCode) {
		PayAction.PayResponse payResponse = new PayAction.PayResponse();
		payResponse.errInfo = UmsStringUtils.hasValue(errInfo) ? errInfo : "";
		payResponse.errCode = errCode;
		return payResponse;
	}

	/**
	 * If reading boxId throws, the error is logged and the request is still sent without boxId.
	 */
	private void fillBoxIdForBizData(JSONObject jsonObject){
		try {
			jsonObject.put("boxId", OpenDelegateManager.getProcessDelegate().getClient().getBoxId());
		} catch (Exception e) {
			UmsLog.e("报文通讯类中附加设备信息出错");
		}
	}

	/**
	 * Serialised as the response data, so its two properties become the JSON keys seen by the
	 * page.
	 */
	private class PagePayResponse{
		private JSONObject saleSlipResult;
		private JSONObject payResult;

		public JSONObject getPayResult() {
			return payResult;
		}
		public JSONObject getSaleSlipResult() {
			return saleSlipResult;
		}
		public void setPayResult(JSONObject payResult) {
			this.payResult = payResult;
		}
		public void setSaleSlipResult(JSONObject saleSlipResult) {
			this.saleSlipResult = saleSlipResult;
		}
	}

	/**
	 * Parsed pay request that reads its fields from the request's "data" and "info" objects.
	 */
	public class PagePayWebRequestModel extends AbsWebRequestModel {

		private String orderId;
		private String msgType;
		private Boolean supportICCard;
		private Boolean supportContactless;
		private Boolean supportDowngrade;
		private Boolean supportRevert;
		private int transactionType;
		private String title;
		private String hint;
		private String merchantNo;
		private String action;
		private JSONArray saleTypes;
		private Boolean supportSaleSlip;
		private String MerSign;
		private String ChrCode;
		private String TransId;
		private String MerchantID;
		private String uri;
		private int amount;
		private String orderJson;
		private boolean isNeedShowPayCompleteView = false;

		public PagePayWebRequestModel(JSONObject requestObj) {
			super(requestObj);
		}

		@Override
		protected void initByRequest() {
			// A missing "data" object, or a missing "info" object below, makes these reads throw.
			JSONObject data = getRequest().getJSONObject("data");
			orderId = data.getString("orderId");
			msgType = data.getString("msgType");
			// supportICCard defaults to true when the key is absent, while the other support flags
			// default to false.
			supportICCard = data.containsKey("supportICCard") ? data.getBoolean("supportICCard") : Boolean.valueOf(true);
			supportContactless = data.containsKey("supportContactless") ? data.getBoolean("supportContactless") : Boolean.valueOf(false);
			supportDowngrade = data.containsKey("supportDowngrade") ? data.getBoolean("supportDowngrade") : Boolean.valueOf(false);
			supportRevert = data.containsKey("supportRevert") ? data.getBoolean("supportRevert") : Boolean.valueOf(false);
			supportSaleSlip = data.containsKey("supportSaleSlip") ? data.getBoolean("supportSaleSlip") : Boolean.valueOf(false);
			// getIntValue yields 0 for a missing key, so an absent transactionType never selects
			// the withholding branch.
			transactionType = data.getIntValue("transactionType");
			title = data.getString("title");
			hint = data.getString("hint");
			merchantNo = data.getString("merchantNo");
			saleTypes = data.getJSONArray("saleTypes");
			action = getRequest().getJSONObject("info").getString("action");
			MerSign=data.getString("MerSign");
			ChrCode=data.getString("ChrCode");
			TransId=data.getString("TransId");
			MerchantID=data.getString("MerchantID");
			uri=data.getString("uri");
			amount=data.getIntValue("amount");
			// orderJson becomes "" rather than null when the key is absent.
			orderJson=data.containsKey("orderJson") ? data.getString("orderJson"): "";
			if(data.containsKey("isNeedShowPayCompleteView")){
				isNeedShowPayCompleteView=data.getBoolean("isNeedShowPayCompleteView");
			}else{
				isNeedShowPayCompleteView=false;
			}
		}

		public boolean getIsNeedShowPayCompleteView(){ return isNeedShowPayCompleteView;}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getMsgType() {
			return msgType;
		}

		public void setMsgType(String msgType) {
			this.msgType = msgType;
		}

		public Boolean getSupportICCard() {
			return supportICCard;
		}

		public void setSupportICCard(Boolean supportICCard) {
			this.supportICCard = supportICCard;
		}

		public Boolean getSupportContactless() {
			return supportContactless;
		}

		public void setSupportContactless(Boolean supportContactless) {
			this.supportContactless = supportContactless;
		}

		public Boolean getSupportDowngrade() {
			return supportDowngrade;
		}

		public void setSupportDowngrade(Boolean supportDowngrade) {
			this.supportDowngrade = supportDowngrade;
		}

		public Boolean getSupportRevert() {
			return supportRevert;
		}

		public void setSupportRevert(Boolean supportRevert) {
			this.supportRevert = supportRevert;
		}

		public int getTransactionType() {
			return transactionType;
		}

		public void setTransactionType(int transactionType) {
			this.transactionType = transactionType;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getHint() {
			return hint;
		}

		public void setHint(String hint) {
			this.hint = hint;
		}

		/**
		 * Read only by processWithHolding, where it is encrypted into personIdData.
		 */
		public String getMerchantNo() {
			return merchantNo;
		}

		public String getAction() {
			return this.action;
		}

		public JSONArray getSaleTypes() {
			return saleTypes;
		}

		public Boolean getSupportSaleSlip() {
			return supportSaleSlip;
		}

		public void setSupportSaleSlip(Boolean supportSaleSlip) {
			this.supportSaleSlip = supportSaleSlip;
		}

		public String getMerSign() {
			return MerSign;
		}

		public String getChrCode() {
			return ChrCode;
		}

		public String getTransId() {
			return TransId;
		}

		public String getMerchantID() {
			return MerchantID;
		}

		public String getUri() {
			return uri;
		}

		public int getAmount() {
			return amount;
		}

		public String getOrderJson() {
			return orderJson;
		}

		public void setOrderJson(String orderJson) {
			this.orderJson = orderJson;
		}

		public void setIsNeedShowPayCompleteView(boolean isNeedShowPayCompleteView){
			this.isNeedShowPayCompleteView=isNeedShowPayCompleteView;
		}
	}

}
