/*
 * Shows the outcome of a payment taken from intent extras and reports that outcome when the user
 * leaves the screen. onCreate reads six string extras into fields, then shows or hides the result
 * banner, amount row, failure message, bank row and order number based on orderState and which
 * values are present. Leaving through the return icon or the back key resets the NFC pay state,
 * broadcasts "0000" when the state is "1" and "1011" otherwise, passes the same pair to
 * WelcomeActivity.broadcastResult, and finishes.
 */
package com.chinaums.pppay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.StringUtil;

public class ActivityPayResult extends Activity implements View.OnClickListener{
	private TextView titleView;
	private ImageView returnButton;
	private TextView preferentialAmountView;
	private TextView originalAmountView;
	private LinearLayout bankNameLayout;
	private TextView bankNameView;
	private TextView orderNumberView;
	private TextView respInfoView;
	private LinearLayout respInfoLayout;
	private ImageView resultIcon;          // "支付成功"/"支付失败"提示图片
	private TextView resultText;            // "支付成功"/"支付失败"提示文字
	private LinearLayout amountLayout; // 显示实付金额的布局

	/**
	 * Only "1" and "2" are matched below; any other non-empty value leaves the banner icon and
	 * text with their layout defaults.
	 */
	private String orderState = ""; // 支付结果状态 1-成功 2-失败
	private String orderAmount = ""; // 实际支付金额
	/**
	 * Compared as text with orderAmount; when the two differ it is shown struck through as the
	 * original price.
	 */
	private String totalAmount = "";
	private String bankName = ""; // 支付银行名称
	private String orderId = ""; // 商户订单号
	private String respInfo = ""; // 支付结果描述

	@Override
	public void onClick(View view) {
		int id = view.getId();

		// Only the return icon is handled here; clicks on other views do nothing.
		if (R.id.uptl_return == id) {
			ActivityNFCPay.resetPayState();
			// Any state other than "1", including empty and "2", is reported as failure code 1011.
			if (!Common.isNullOrEmpty(orderState) && orderState.equals("1")) {
				Intent toSuccessIntent = new Intent(WelcomeActivity.ACTION_PAY_RESULT);
				toSuccessIntent.putExtra("errCode", "0000");
				toSuccessIntent.putExtra("errInfo", getResources().getString(
						R.string.pos_pay_status_0000));
				sendBroadcast(toSuccessIntent);
				WelcomeActivity.broadcastResult(
						"0000",
						getResources().getString(R.string.pos_pay_status_0000));
			} else {
				Intent toErrorIntent = new Intent(WelcomeActivity.ACTION_PAY_RESULT);
				toErrorIntent.putExtra("errCode", "1011");
				toErrorIntent.putExtra("errInfo", getResources().getString(
						R.string.pos_pay_status_1011));
				sendBroadcast(toErrorIntent);
				WelcomeActivity.broadcastResult(
						"1011",
						getResources().getString(R.string.pos_pay_status_1011));
			}

			finish();

			// Runs after finish; the back-key path finishes without this app-wide exit.
			AppManager2.getInstance().exitApp();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pay_result);

		// A missing extra becomes an empty string, so each later check tests only for null or
		// empty.
		orderState = getIntent().hasExtra("orderState") ? getIntent().getStringExtra("orderState") : "";
		orderAmount = getIntent().hasExtra("orderAmt") ? getIntent().getStringExtra("orderAmt") : "";
		totalAmount = getIntent().hasExtra("totalamt") ? getIntent().getStringExtra("totalamt") : "";
		bankName = getIntent().hasExtra("bankName") ? getIntent().getStringExtra("bankName") : "";
		orderId = getIntent().hasExtra("orderId") ? getIntent().getStringExtra("orderId") : "";
		respInfo = getIntent().hasExtra("respInfo") ? getIntent().getStringExtra("respInfo") : "";

		findViewById(R.id.layout_title).setBackgroundResource(R.color.color_F7F7F7);

		titleView = (TextView)findViewById(R.id.uptl_title);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextSize(16);
		titleView.setText(R.string.result_page_title);

		returnButton = (ImageView)findViewById(R.id.uptl_return);
		returnButton.setBackgroundResource(R.color.transparent);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(this);

		resultIcon = (ImageView)findViewById(R.id.iv_pay_result_icon);
		resultText = (TextView)findViewById(R.id.tv_pay_result_txt);

		// With no state at all, both the banner icon and its text are hidden.
		if (Common.isNullOrEmpty(orderState)) {
			resultIcon.setVisibility(View.GONE);
			resultText.setVisibility(View.GONE);
		} else {
			if ("1".equals(orderState)) {// 支付成功
				resultIcon.setImageDrawable(getResources().getDrawable(R.drawable.result_page_ok));
				resultText.setText(R.string.pos_pay_status_0000);
				resultText.setTextColor(getResources().getColor(R.color.result_ok_color));
			} else if("2".equals(orderState)) { // 支付失败
				resultIcon.setImageDrawable(getResources().getDrawable(R.drawable.result_page_false));
				resultText.setText(R.string.pos_pay_status_1011);
				resultText.setTextColor(getResources().getColor(R.color.result_false_color));
				// Hides the amount row early; the check below also hides it, since the state is
				// not "1".
				this.findViewById(R.id.top_amount_layout).setVisibility(View.GONE);
			}
		}

		amountLayout = (LinearLayout)findViewById(R.id.top_amount_layout);
		// The amount row appears only for a success with a non-empty amount other than the exact
		// text "0"; the comparison is on text, so "0.00" would still pass it.
		if (!Common.isNullOrEmpty(orderAmount) && !"0".equals(orderAmount)
				&& !Common.isNullOrEmpty(orderState)
				&& "1".equals(orderState)) {
			amountLayout.setVisibility(View.VISIBLE);

			preferentialAmountView = (TextView) findViewById(R.id.tv_acount_preferential);
			if (!Common.isNullOrEmpty(orderAmount)) {
				preferentialAmountView.setText(""+"¥" + " "
						+ Common.moneyTran(orderAmount, 1));
				preferentialAmountView.setTextColor(Color.BLACK);
			}

			originalAmountView = (TextView) findViewById(R.id.origAmt);
			if (!Common.isNullOrEmpty(totalAmount)) {
				// With orderAmount "900" and totalAmount "1000" the original price is shown struck
				// through; equal strings leave that view at its layout default.
				if (!orderAmount.equals(totalAmount)) {
					originalAmountView.setText(""+" "+"¥" + " "
							+ Common.moneyTran(totalAmount, 1));
					originalAmountView.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);
					originalAmountView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			amountLayout.setVisibility(View.GONE);
		}

		respInfoLayout = (LinearLayout) findViewById(R.id.resp_info_layout);
		respInfoView = (TextView) findViewById(R.id.resp_info_tv);
		// The failure description is shown only for state "2" and only when text was supplied.
		if (!Common.isNullOrEmpty(respInfo) && !Common.isNullOrEmpty(orderState) && "2".equals(orderState)) {
			respInfoLayout.setVisibility(View.VISIBLE);
			respInfoView.setText(respInfo);
		} else {
			respInfoLayout.setVisibility(View.GONE);
		}

		bankNameLayout = (LinearLayout) findViewById(R.id.bank_name_layout);
		bankNameView = (TextView) findViewById(R.id.tv_bank_of_card);
        // An empty bank name hides the whole row, not just the text view.
        if (!Common.isNullOrEmpty(bankName)) {
        	bankNameView.setText(bankName);
        } else {
        	bankNameLayout.setVisibility(View.GONE);
        }

		orderNumberView = (TextView) findViewById(R.id.tv_order_number);
		if (!Common.isNullOrEmpty(orderId)) {
			// The id is passed through StringUtil.separateString with a space separator before
			// display; an empty id leaves the view's layout text in place.
			String formatOrderId = StringUtil.separateString(orderId, 4, 4, ' ');
			orderNumberView.setText(formatOrderId);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the key-down of the back key is taken over, so the matching key-up does not trigger
		// the result twice.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			ActivityNFCPay.resetPayState();
			if (!Common.isNullOrEmpty(orderState) && orderState.equals("1")) {
				Intent toSuccessIntent = new Intent(WelcomeActivity.ACTION_PAY_RESULT);
				toSuccessIntent.putExtra("errCode", "0000");
				toSuccessIntent.putExtra("errInfo", getResources().getString(
						R.string.pos_pay_status_0000));
				sendBroadcast(toSuccessIntent);
				WelcomeActivity.broadcastResult(
						"0000",
						getResources().getString(R.string.pos_pay_status_0000));
			} else {
				Intent toErrorIntent = new Intent(WelcomeActivity.ACTION_PAY_RESULT);
				toErrorIntent.putExtra("errCode", "1011");
				toErrorIntent.putExtra("errInfo", getResources().getString(
						R.string.pos_pay_status_1011));
				sendBroadcast(toErrorIntent);
				WelcomeActivity.broadcastResult(
						"1011",
						getResources().getString(R.string.pos_pay_status_1011));
			}

			finish();
			// Returning true stops the default back handling, since finish has already been
			// called.
			return true;
		}

		// Every other key, and the back key's key-up, goes to the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
