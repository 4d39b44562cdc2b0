/*
 * Shows the banks whose cards can be used, with a credit icon and a debit icon for each bank.
 * onCreate reads the business type and page origin from the intent, builds a GetSupportCardAction
 * request whose filter comes from static WelcomeActivity settings, and sends it through
 * NetManager. On a "0000" reply, the supported and unsupported banks are merged, reduced to one
 * row per bank code by buildBankMaps, sorted by BankIndexComparator and handed to
 * SupportCardAdapter. Other outcomes show a toast. Each row is a map with string keys shared by
 * buildBankMaps, the adapter and the comparator.
 */
package com.chinaums.dysmk.activity.card;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.BankInfo;
import com.chinaums.pppay.net.action.GetSupportCardAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class PlugInSupportActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher{

	private ListView listView;
	private ImageView logoView;
	private TextView titleView;

	private String businessType = "";
	private String subBizType = "";
	private String cardType = "";
	private String pageFrom = "";


	@Override
	public void initTitleBar(TitleBarBean bean) {
		bean.getTv_titleText().setText(R.string.ppplugin_fittable_bankcardlist_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.activity_cardlist_support_copy, this);

		listView = (ListView) findViewById(R.id.ppplugin_support_card_list);

		pageFrom = getIntent().getStringExtra("pageFrom");
		// Only businessType (default "00") and subBizType (default empty) go into the request.
		businessType = getIntent().hasExtra("businessType") ? getIntent().getStringExtra("businessType") : "00";
		subBizType = getIntent().hasExtra("subBizType") ? getIntent().getStringExtra("subBizType") : "";
		cardType = getIntent().hasExtra("cardType") ? getIntent().getStringExtra("cardType") : "2";

		GetSupportCardAction.Request ru = new GetSupportCardAction.Request();

        ru.bizType = businessType;
        ru.subBizType = subBizType;

		// When binding a card, specifiedAddtionMode is the filter unless it is "NAN", in which case
		// specifiedPaymentMedium is; other pages use specifiedPaymentMedium. An empty value sets no filter.
		if (pageFrom.equals("bindCard") || pageFrom.equals("bindFirstCard")) {

			if (!Common.isNullOrEmpty(WelcomeActivity.specifiedAddtionMode)) {

				if (WelcomeActivity.specifiedAddtionMode.equals("NAN")) {

					if (!Common.isNullOrEmpty(WelcomeActivity.specifiedPaymentMedium)) {
						ru.filter = WelcomeActivity.specifiedPaymentMedium;
					}
				} else {

					ru.filter = WelcomeActivity.specifiedAddtionMode;
				}
			}
		} else {
			if (!Common.isNullOrEmpty(WelcomeActivity.specifiedPaymentMedium)) {

				ru.filter = WelcomeActivity.specifiedPaymentMedium;
			}
		}
		ru.msgType = "79903194";

		// The request uses the SLOW timeout. Success, error and timeout each arrive in their own
		// callback, and both failure paths only show a toast.
		NetManager.request(this, ru, NetManager.TIMEOUT.SLOW, GetSupportCardAction.BankListResponse.class, new com.chinaums.pppay.net.AbstractNetCallback() {
			@Override
			public void onSuccess(Context context, BaseResponse rs) {

				GetSupportCardAction.BankListResponse response = (GetSupportCardAction.BankListResponse) rs;

				// "0000" is the only success code handled; any other code shows errInfo, or
				// nothing at all when errInfo is empty.
				if (response.errCode.equals("0000")) {

					// 得到银行列表，构建列表数据并展示
					// 展示列表，进行排序
					ArrayList<BankInfo> bankList = response.supportBankDetail;
					ArrayList<BankInfo> unsupportBankList = response.unsupportBankList;


					// Unsupported banks are added to the end of the supported list so both kinds
					// are listed together; the loop is skipped when either list is missing.
					if (bankList != null && unsupportBankList != null) {
						for (BankInfo b : unsupportBankList) {
							bankList.add(b);
						}
					}
					// A null or empty merged list shows the no-supported-card toast instead of a
					// list.
					if (bankList != null && bankList.size() > 0) {

						ArrayList<Map<String, Object>> bankMaps = buildBankMaps(bankList);
						// Sorting happens after deduplication, so each bank is placed once by its
						// first row's indexNum.
						Collections.sort(bankMaps, new BankIndexComparator());

						// buildBankMaps returns an empty list rather than null, so this branch
						// also covers the case where no rows were built.
						if (bankMaps != null && bankMaps.size() > 0) {
							SupportCardAdapter adapter = new SupportCardAdapter(PlugInSupportActivity.this, bankMaps);
							listView.setAdapter(adapter);
						} else {
							DialogUtil.showToast(PlugInSupportActivity.this, R.string.ppplugin_no_supportcard_list);
						}

					} else {
						DialogUtil.showToast(PlugInSupportActivity.this, R.string.ppplugin_no_supportcard_list);
					}
				} else {
					if (!TextUtils.isEmpty(response.errInfo)) {
						DialogUtil.showToast(context, response.errInfo);
					}
				}
			}

			@Override
			public void onError(Context context, String code, String message, BaseResponse rs) {
				DialogUtil.showToast(context, message);
			}

			@Override
			public void onTimeout(Context context) {
				DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
			}
		});
	}


	/**
	 * Turns each BankInfo into a row map, keeps the first row for each bankCode in input order,
	 * and folds the support flags of later rows with the same code into that first row. Because
	 * the caller appends unsupported banks after supported ones, a bank that appears in both lists
	 * keeps its supported row. Example: code "0102" arrives first as a supported "0" card and
	 * again as a supported "C" card; the first row gets isSupportJieji, and the merge adds
	 * isSupportDaiji, so both icons show as supported.
	 */
	private static ArrayList<Map<String, Object>> buildBankMaps(ArrayList<BankInfo> bankList) {

		ArrayList<Map<String, Object>> darr = new ArrayList<Map<String, Object>>();

		// An exception stops the build, and the rows already in darr at that point are returned.
		try {
			if (bankList != null && bankList.size() > 0) {
				int count = bankList.size();
				ArrayList<String> bankCodeList = new ArrayList<String>();
				ArrayList<Map<String, Object>> dupList = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < count; i++) {
					BankInfo bank = bankList.get(i);
					String bankCode = bank.bankCode;
					Map<String, Object> itemCounts = new HashMap<String, Object>();

					itemCounts.put("bankCode", bankCode);
					itemCounts.put("bankName", bank.bankName);
					itemCounts.put("indexNum", bank.indexNum);
					String cardType = bank.cardType;
					itemCounts.put("cardType", cardType);
					// The raw supported value is kept so the merge loop below can tell supported
					// duplicates from unsupported ones.
					itemCounts.put("supported", bank.supported);

					String supported = bank.supported;
					if (!Common.isNullOrEmpty(supported) && supported.equals("1")) {

						// Card type "1"/"C" is credit and "0"/"D" is debit, letters in either
						// case; a null cardType sets neither flag.
						if ("1".equals(cardType) || "c".equalsIgnoreCase(cardType)) {
							itemCounts.put("isSupportDaiji", "1");
						} else if ("0".equals(cardType) || "d".equalsIgnoreCase(cardType)) {
							itemCounts.put("isSupportJieji", "1");
						}
					}
					// The first occurrence of a bankCode becomes the visible row; every later one
					// waits in dupList for the merge.
					if (!bankCodeList.contains(bankCode)) {
						bankCodeList.add(bankCode);
						darr.add(itemCounts);
					} else {
						dupList.add(itemCounts);
					}
				}

				int arrLen = darr.size();
				int dupLen = dupList.size();
				// Flags are only ever added during the merge, never cleared, so one supported
				// duplicate is enough to show support.
				for (int i = 0; i < arrLen; i++) {
					for (int j = 0; j < dupLen; j++) {
						// A duplicate whose supported value is null is treated as unsupported.
						String supported = String.valueOf(dupList.get(j).get("supported"));
						if (!Common.isNullOrEmpty(supported) && supported.equals("1")) {
							String bankCode = dupList.get(j).get("bankCode").toString();
							String dBankCode = darr.get(i).get("bankCode").toString();
							if (bankCode.equals(dBankCode)) {
								// 合并同一银行借记卡和信用卡的支持情况
								if (dupList.get(j).containsKey("isSupportDaiji")) {
									darr.get(i).put("isSupportDaiji", "1");
								}
								if (dupList.get(j).containsKey("isSupportJieji")) {
									darr.get(i).put("isSupportJieji", "1");
								}
							}
						}
					}
				}

			}
		} catch (Exception e) {

		}

		return darr;
	}

	class SupportCardAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<Map<String, Object>> items;
		/**
		 * One holder field is reused across rows and reassigned on each getView call.
		 */
		private ViewHolder2 holder;

		public SupportCardAdapter(Context context, ArrayList<Map<String, Object>> items) {
			this.context = context;
			this.items = items;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// A view is inflated only when there is no recycled view, and its holder is stored as
			// the tag for reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_supportcard_item, null);
				holder = new ViewHolder2();
				holder.nameText = (TextView) convertView.findViewById(R.id.ppplugin_supportcard_name);
				holder.creditImage = (ImageView) convertView.findViewById(R.id.ppplugin_supportcard_credit_img);
				holder.debitImage = (ImageView) convertView.findViewById(R.id.ppplugin_supportcard_debit_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			String bankName = items.get(position).get("bankName").toString();
			holder.nameText.setText(bankName);
			// Both branches set an icon, so a recycled row never keeps the previous bank's icon;
			// only the value "1" counts as supported.
			if (items.get(position).containsKey("isSupportDaiji") && items.get(position).get("isSupportDaiji").equals("1")) {
				holder.creditImage.setImageResource(R.drawable.icon_support_bank_card);
			} else {
				holder.creditImage.setImageResource(R.drawable.icon_unsupport_bank_card);
			}
			if (items.get(position).containsKey("isSupportJieji") && items.get(position).get("isSupportJieji").equals("1")) {
				holder.debitImage.setImageResource(R.drawable.icon_support_bank_card);
			} else {
				holder.debitImage.setImageResource(R.drawable.icon_unsupport_bank_card);
			}
			return convertView;
		}

		private class ViewHolder2 {
			private TextView nameText;
			private ImageView creditImage;
			private ImageView debitImage;
		}
	}

	/**
	 * Orders rows by indexNum as a number, ascending, and breaks ties by bankCode as a number.
	 * Numeric order puts "2" before "10": 2 − 10 = −8. Rows with an empty indexNum sort after all
	 * the others.
	 */
	public class BankIndexComparator implements Comparator {

		@Override
		public int compare(Object object1, Object object2) {

			Map<String, Object> bank1 = (Map<String, Object>) object1;
			Map<String, Object> bank2 = (Map<String, Object>) object2;
			if (!Common.isNullOrEmpty(bank1.get("indexNum").toString()) && !Common.isNullOrEmpty(bank2.get("indexNum").toString())) {
				if (bank1.get("indexNum").toString().equals(bank2.get("indexNum").toString())) {
					String bankCode1 = bank1.get("bankCode").toString();
					String bankCode2 = bank2.get("bankCode").toString();
					return Integer.valueOf(bankCode1) - Integer.valueOf(bankCode2);
				} else {
					return Integer.valueOf(bank1.get("indexNum").toString()) - Integer.valueOf(bank2.get("indexNum").toString());
				}
			}
			// Rows with an empty indexNum are placed after rows that have one; two empty rows
			// compare equal.
			boolean empty1 = Common.isNullOrEmpty(bank1.get("indexNum").toString());
			boolean empty2 = Common.isNullOrEmpty(bank2.get("indexNum").toString());
			if (empty1 && empty2) {
				return 0;
			}
			return empty1 ? 1 : -1;
		}

	}

}
