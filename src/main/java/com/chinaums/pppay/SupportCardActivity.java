/*
 * Shows a list of banks and, for each bank, whether two card kinds are supported. onCreate reads
 * the intent extras, builds a GetSupportCardAction request whose filter comes from WelcomeActivity
 * static settings, and sends it through NetManager. On success, the supported and unsupported bank
 * lists are joined. buildBankMaps then folds entries with the same bankCode into one map carrying
 * isSupportDaiji and isSupportJieji flags. IndexComparator orders those maps, and
 * SupportCardAdapter renders one row per map with a name and two icons.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.BankInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetSupportCardAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 支持的银行卡列表
 * 
 */
public class SupportCardActivity extends BasicActivity {
	private TextView titleView;
	private ImageView returnButton;
	ListView cardListView;
	/**
	 * Set from the intent in onCreate; the values "bindCard" and "bindFirstCard" decide which
	 * WelcomeActivity setting becomes the request filter.
	 */
	private String pageFrom = "";

	/**
	 * Sent as request.bizType; onCreate sets "00" when the intent carries no businessType extra.
	 */
	private String businessType = "";
	private String subBizType = "";
	private String cardType = "";

	/**
	 * 组装支持的银行列表
	 */
	static ArrayList<Map<String, Object>> buildBankMaps(ArrayList<BankInfo> banks)
	{
		// Holds one map per distinct bankCode, in the order each bankCode is first seen in the
		// input list.
		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		try {
			if (banks != null && banks.size() > 0) {
				int size = banks.size();
				// totalBankCode tracks bankCodes that already have a row; totalBanks receives
				// every later entry with a repeated bankCode so its flags can be merged
				// afterwards.
				ArrayList<String> totalBankCode = new ArrayList<String>();
				ArrayList<Map<String, Object>> totalBanks = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < size; i++) {
					BankInfo info = banks.get(i);
					String bankCode = info.bankCode;
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("bankCode", bankCode);
					map.put("bankName", info.bankName);
					map.put("indexNum", info.indexNum);
					String cardType = info.cardType;
					map.put("cardType", cardType);

					String supported = info.supported;
					map.put("supported", info.supported);
					// A flag is set only when supported is exactly "1": cardType "1" or "c" (any
					// case) sets isSupportDaiji, "0" or "d" sets isSupportJieji, and any other
					// cardType sets neither.
					if(!Common.isNullOrEmpty(supported) && supported.equals("1")){
						if ("1".equals(cardType) || "c".equalsIgnoreCase(cardType)) {
							map.put("isSupportDaiji", "1");
						} else if ("0".equals(cardType) || "d".equalsIgnoreCase(cardType)) {
							map.put("isSupportJieji", "1");
						}
					}
					// The first entry for a bankCode becomes the visible row; e.g. with two
					// entries sharing a bankCode, the first is kept in data and the second goes to
					// totalBanks.
					if (!totalBankCode.contains(bankCode)) {
						totalBankCode.add(bankCode);
						data.add(map);
					} else {
						// 相同的银行
						totalBanks.add(map);
					}
				}

				int dataSize = data.size();
				int totalBanksSize = totalBanks.size();


				String key = "supported";

				// Merges flags from each duplicate into the first row with the same bankCode,
				// using dataSize × totalBanksSize comparisons. Example: a first row with cardType
				// "d" and supported "1" has isSupportJieji; a duplicate with cardType "c" and
				// supported "1" adds isSupportDaiji, so the single row shows both. Flags are only
				// ever added, so a duplicate whose supported is not "1" leaves the row unchanged.
				for (int i = 0; i < dataSize; i++) {
					for (int j = 0; j < totalBanksSize; j++) {

						String sup = String.valueOf(totalBanks.get(j).get(key));
						if(!Common.isNullOrEmpty(sup) && sup.equals("1") && totalBanks.get(j).get("bankCode").toString().equals(data.get(i).get("bankCode").toString())){
							if(totalBanks.get(j).containsKey("isSupportDaiji")){
								data.get(i).put("isSupportDaiji", "1");
							}
							if(totalBanks.get(j).containsKey("isSupportJieji")){
								data.get(i).put("isSupportJieji", "1");
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return data;
	}

	/**
	 * Orders bank maps by indexNum as an integer, so "3" sorts before "10" (3 - 10 = -7), unlike
	 * string order. Rows with an empty indexNum go after all others, and two empty ones compare
	 * equal. When both indexNum strings are equal, the bankCode values are parsed and compared
	 * instead, e.g. "102" before "105". Non-empty indexNum and bankCode values must parse with
	 * Integer.valueOf.
	 */
	public final class IndexComparator implements Comparator{
		public int compare(Object o1, Object o2) {
			Map map1 = (Map)o1;
			Map map2 = (Map)o2;

			String indexNum1 = map1.get("indexNum").toString();
			String indexNum2 = map2.get("indexNum").toString();

			boolean empty1 = Common.isNullOrEmpty(indexNum1);
			boolean empty2 = Common.isNullOrEmpty(indexNum2);
			if(empty1 || empty2){
				return empty1 == empty2 ? 0 : (empty1 ? 1 : -1);
			}

			Integer num1;
			Integer num2;

			//如果indexNum相等，则按照银行代码排序
			if(indexNum1.equals(indexNum2)){
				String bankCode1 = map1.get("bankCode").toString();
				String bankCode2 = map2.get("bankCode").toString();

				num1 = Integer.valueOf(bankCode1);
				num2 = Integer.valueOf(bankCode2);

			}else{
				num1= Integer.valueOf(indexNum1);
				num2= Integer.valueOf(indexNum2);
			}

			return num1-num2;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cardlist_support);
		cardListView = (ListView) findViewById(R.id.ppplugin_support_card_list);

		titleView = (TextView) findViewById(R.id.uptl_title);
		titleView.setText(R.string.ppplugin_fittable_bankcardlist_title);
		returnButton = (ImageView) findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// If the extras are missing, businessType becomes "00", subBizType becomes "", and
		// cardType becomes "2".
		Intent intent = getIntent();
		pageFrom = intent.getStringExtra("pageFrom");
		businessType = intent.hasExtra("businessType") ? intent
				.getStringExtra("businessType") : "00";
		subBizType = intent.hasExtra("subBizType") ? intent
				.getStringExtra("subBizType") : "";
		cardType = intent.hasExtra("cardType") ? intent.getStringExtra("cardType")
				: "2";

		GetSupportCardAction.Request request = new GetSupportCardAction.Request();

		request.bizType = businessType;
		request.subBizType = subBizType;

		// In the two binding flows, specifiedAddtionMode is the filter unless it is "NAN", in
		// which case specifiedPaymentMedium is used if set. If specifiedAddtionMode is empty, no
		// filter is assigned here.
		if(pageFrom.equals("bindCard") || pageFrom.equals("bindFirstCard")){
			//绑定信用卡、银行卡
			if(!Common.isNullOrEmpty(WelcomeActivity.specifiedAddtionMode)){
				if(!WelcomeActivity.specifiedAddtionMode.equals("NAN")){
					request.filter = WelcomeActivity.specifiedAddtionMode;
				}else{
					if(!Common.isNullOrEmpty(WelcomeActivity.specifiedPaymentMedium)){
						request.filter = WelcomeActivity.specifiedPaymentMedium;
					}
				}
			}
		}else{
			//非绑卡场景，客户端指定了支付方式时按其过滤
			if(!Common.isNullOrEmpty(WelcomeActivity.specifiedPaymentMedium)){
				request.filter = WelcomeActivity.specifiedPaymentMedium;
			}
		}
		

		request.msgType = "79903194";

		// Uses the SLOW timeout class; the list is filled only from onSuccess, so on timeout or
		// error the screen shows a toast and stays empty.
		NetManager.request(this, request,
				NetManager.TIMEOUT.SLOW, GetSupportCardAction.BankListResponse.class,
				new AbstractNetCallback() {
					@Override
					public void onTimeout(Context ctx) {
						DialogUtil.showToast(
								ctx,
								ctx.getResources().getString(
										R.string.connect_timeout));
					}

					@Override
					public void onSuccess(Context ctx, BaseResponse response) {
						GetSupportCardAction.BankListResponse res = ((GetSupportCardAction.BankListResponse) response);
						// Only errCode "0000" fills the list; any other code shows errInfo as a
						// toast when it is non-empty and otherwise shows nothing.
						if (res.errCode.equals("0000")) {

							ArrayList<BankInfo> banks = res.supportBankDetail; // 支持的银行卡列表明细
							ArrayList<BankInfo> unsuBanks = res.unsupportBankList; // 不支持的银行卡列表

							// Unsupported banks are appended after the supported ones in the same
							// list, so for a shared bankCode the supported entry comes first and
							// becomes the row. An entry whose supported is not "1" adds no flags,
							// so a bank found only there shows both icons as unsupported.
							if (banks == null) {
								banks = new ArrayList<BankInfo>();
							}
							if (unsuBanks != null) {
								for(BankInfo unSuBank : unsuBanks){
									banks.add(unSuBank);
								}
							}


							if (banks != null && banks.size() > 0) {
								ArrayList<Map<String, Object>> bankMaps = buildBankMaps(banks);

								// Sorting happens before the adapter is created, so rows appear in
								// IndexComparator order.
								Collections.sort(bankMaps, new IndexComparator());     

								if (bankMaps != null && bankMaps.size() > 0) {
									SupportCardAdapter mAdapter = new SupportCardAdapter(
											SupportCardActivity.this, bankMaps);

									cardListView.setAdapter(mAdapter);
								} else {
									DialogUtil.showToast(SupportCardActivity.this, R.string.ppplugin_no_supportcard_list);
								}
							} else {
								DialogUtil.showToast(SupportCardActivity.this, R.string.ppplugin_no_supportcard_list);
							}
						} else {
							if (!TextUtils.isEmpty(res.errInfo)) {
								DialogUtil.showToast(ctx, res.errInfo);
							}
						}
					}

					@Override
					public void onError(Context ctx, String errCode,
							String errDesc, BaseResponse resp) {
						DialogUtil.showToast(ctx, errDesc);
					}
				});
	}

	/**
	 * 银行卡列表适配器
	 *
	 */
	final class SupportCardAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<Map<String, Object>> items;

		public SupportCardAdapter(Context context,
				ArrayList<Map<String, Object>> list) {
			this.context = context;
			this.items = list;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated only when no recycled view is passed in, and its looked-up
			// child views are cached in the tag for reuse.
			ViewHolder2 holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_supportcard_item, null);
				holder = new ViewHolder2();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.ppplugin_supportcard_name);

				holder.creditIcon = (ImageView) convertView
						.findViewById(R.id.ppplugin_supportcard_credit_img);
				holder.debitIcon = (ImageView) convertView
						.findViewById(R.id.ppplugin_supportcard_debit_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}

			Map<String, Object> item = items.get(position);
			String bankName = item.get("bankName").toString();
			holder.nameView.setText(bankName);
			// Both branches set an image so a recycled row never keeps the previous bank's icon. A
			// missing flag, or any value other than "1", shows the unsupport icon; isSupportDaiji
			// drives creditIcon and isSupportJieji drives debitIcon.
			if(items.get(position).containsKey("isSupportDaiji") 
					&& items.get(position).get("isSupportDaiji").equals("1")){
				holder.creditIcon.setImageResource(R.drawable.icon_support_bank_card);
			}else{
				holder.creditIcon.setImageResource(R.drawable.icon_unsupport_bank_card);
			}
			if(items.get(position).containsKey("isSupportJieji")
					&& items.get(position).get("isSupportJieji").equals("1")){
				holder.debitIcon.setImageResource(R.drawable.icon_support_bank_card);
			}else{
				holder.debitIcon.setImageResource(R.drawable.icon_unsupport_bank_card);
			}
			
			return convertView;
		}

		private final class ViewHolder2 {
			private TextView nameView;
			private ImageView creditIcon;
			private ImageView debitIcon;

		}
	}
}
