/*
 * Shows a customer's coupons in three swipeable tabs (usable, expired, used) and returns the
 * tapped usable coupon to the calling activity as result extras. onCreate reads the caller name
 * and customer id from the intent, and restores stored POS parameters when opened from the payment
 * dialog. It then builds one list page per tab into pageViews, hands them to a ViewPager and
 * requests coupon data over the network. The network callback swaps the expired and used lists
 * into their adapters, while the usable list is set once at creation. Tab buttons, swipes and
 * highlightTab share the same 0–2 page positions, so page order and index constants must stay
 * aligned.
 */
package com.chinaums.pppay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.CouponItemInfo;
import com.chinaums.pppay.model.PosInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetCouponInfoAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.storage.PrefsStore;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.MyListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class SelectCouponActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private TextView titleText;
	private ImageView returnView;

	private Button unusedCouponBtn;
	private Button usedCouponBtn;
	private Button expiredCouponBtn;
	private View unusedTabLine;
	private View usedTabLine;
	private View expiredTabLine;

	/**
	 * Page positions in pageViews. The expired page is added second, so it is index 1 and used is
	 * 2, matching highlightTab and the tab button handlers.
	 */
	final int unusedTabIndex = 0;
	final int expiredTabIndex = 1;
	final int usedTabIndex = 2;

	/**
	 * Passed to CouponListAdapter to pick the row style; only the usable type gets the normal
	 * background and a clickable arrow.
	 */
	final int unusedTabType = 0;
	final int expiredTabType = 1;
	final int usedTabType = 2;

	private ViewPager tabPager;
	private CouponPagerAdapter pagerAdapter;

	private MyListView enableListView;
	private CouponListAdapter enableAdapter;
	private MyListView expiredListView;
	CouponListAdapter expiredAdapter;
	private MyListView usedListView;
	CouponListAdapter usedAdapter;

	/**
	 * Simple class name of the calling activity, or empty; payment-specific behavior runs only
	 * when it equals DialogPayActivity's simple name.
	 */
	private String pageFrom = "";

	private ArrayList<CouponItemInfo> enableCoupons = null;

	ArrayList<CouponItemInfo> expiredCoupons = null;

	ArrayList<CouponItemInfo> usedCoupons = null;

	private ArrayList<View> pageViews = new ArrayList<View>();
	private String customerId = "";
	/**
	 * Filled only when opened from the payment dialog; its module number and amount are added to
	 * the coupon request.
	 */
	private PosInfo posInfo = new PosInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_coupon);

		// Missing extras fall back to empty strings, so the later equals and isNullOrEmpty checks
		// never see null.
		pageFrom = getIntent().hasExtra("pageFrom") ? getIntent().getStringExtra("pageFrom") : "";
		customerId = getIntent().hasExtra("usrsysid") ? getIntent().getStringExtra("usrsysid") : "";

		//付款进入请求POS参数
		if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
			String posInfoStr = PrefsStore.getPosInfo(getApplicationContext());
			if (null != posInfoStr && !posInfoStr.equals("")) {
				JSONObject infoJson = null;
				try {
					// getString throws on any missing required key. The empty catch then leaves
					// fields assigned before that key set and the rest at their defaults.
					// salesDiscountInfo is optional and becomes "" when absent.
					infoJson = new JSONObject(posInfoStr);
					posInfo.payAmount = infoJson.getString("payAmount");
					posInfo.posCurrentTime = infoJson.getString("posCurrentTime");
					posInfo.securityModuleNum = infoJson.getString("securityModuleNum");
					posInfo.posVersionNum = infoJson.getString("posVersionNum");
					if (infoJson.has("salesDiscountInfo")) {
						posInfo.salesDiscountInfo = infoJson.getString("salesDiscountInfo");
					} else {
						posInfo.salesDiscountInfo = "";
					}
				} catch (Exception e) {
				}
			}
		}

		titleText = (TextView) findViewById(R.id.uptl_title);
		titleText.getPaint().setFakeBoldText(true);
		titleText.setText(R.string.ppplugin_select_coupon_title);

		returnView = (ImageView) findViewById(R.id.uptl_return);
		returnView.setOnClickListener(this);
		returnView.setVisibility(View.VISIBLE);

		unusedCouponBtn = (Button) findViewById(R.id.unused_coupon_btn);
		unusedCouponBtn.setOnClickListener(this);
		unusedTabLine = findViewById(R.id.unused_coupon_btn_line);
		// The usable tab starts highlighted to match the ViewPager's initial page 0, and the other
		// two lines are transparent.
		unusedTabLine.setBackgroundDrawable(new ColorDrawable(0xffe47f4d));

		expiredCouponBtn = (Button) findViewById(R.id.expired_coupon_btn);
		expiredCouponBtn.setOnClickListener(this);
		expiredTabLine = findViewById(R.id.expired_coupon_btn_line);
		expiredTabLine.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		usedCouponBtn = (Button) findViewById(R.id.used_coupon_btn);
		usedCouponBtn.setOnClickListener(this);
		usedTabLine = findViewById(R.id.used_coupon_btn_line);
		usedTabLine.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		tabPager = (ViewPager) findViewById(R.id.tab_pager);

		//add listview to view
		LayoutInflater lf = getLayoutInflater();
		// Only the usable page gets item listeners and a visible cancel button; the expired and
		// used pages are display-only.
		View neverExpPage = lf.inflate(R.layout.select_enable_coupon_page, null);
		enableListView = (MyListView) neverExpPage.findViewById(R.id.coupon_listview);
		enableListView.setOnItemClickListener(this);
		enableListView.setOnItemLongClickListener(this);
		((RelativeLayout) neverExpPage.findViewById(R.id.btn_cancel_layout)).setVisibility(View.VISIBLE);
		((Button) neverExpPage.findViewById(R.id.coupon_btn_cancel)).setOnClickListener(this);

		// The usable list is bound once here; the network callback below does not replace it.
		enableCoupons = couponList;
		unusedCouponBtn.setText(R.string.coupon_tab_title_enable);
		enableAdapter = new CouponListAdapter(SelectCouponActivity.this, enableCoupons, unusedTabType);
		enableListView.setAdapter(enableAdapter);
		enableAdapter.notifyDataSetChanged();

		View expiredPage = lf.inflate(R.layout.select_coupon_page, null);
		expiredListView = (MyListView) expiredPage.findViewById(R.id.coupon_listview);
		expiredCouponBtn.setText(R.string.coupon_tab_title_expired);
		// expiredCoupons and usedCoupons are still null here, and the adapter's getCount treats
		// null as zero rows until the response arrives.
		expiredAdapter = new CouponListAdapter(SelectCouponActivity.this, expiredCoupons, expiredTabType);
		expiredListView.setAdapter(expiredAdapter);
		expiredAdapter.notifyDataSetChanged();

		View usedPage = lf.inflate(R.layout.select_coupon_page, null);
		usedListView = (MyListView) usedPage.findViewById(R.id.coupon_listview);
		usedCouponBtn.setText(R.string.coupon_tab_title_used);
		usedAdapter = new CouponListAdapter(SelectCouponActivity.this, usedCoupons, usedTabType);
		usedListView.setAdapter(usedAdapter);
		usedAdapter.notifyDataSetChanged();

		// Insertion order defines page positions and must match unusedTabIndex, expiredTabIndex
		// and usedTabIndex.
		pageViews.add(neverExpPage);
		pageViews.add(expiredPage);
		pageViews.add(usedPage);

		//init viewpager
		pagerAdapter = new CouponPagerAdapter();
		tabPager.setAdapter(pagerAdapter);

		// Keeps the tab underline in step when the user swipes instead of tapping a tab button.
		tabPager.setOnPageChangeListener(pageChangeListener);

		//请求优惠券列表
		if (!Common.isNullOrEmpty(customerId)) {
			com.chinaums.pppay.net.action.GetCouponInfoAction.Request request = new GetCouponInfoAction.Request();
			// Sends a fixed message type and status filter and asks for the first page of up to 50
			// entries. Only the payment path adds the module number and amount.
			request.msgType = "71000646";
			request.customerId = customerId;
			request.channelId = Common.pluginChannel;
			request.status = "1|2";
			request.startPage = "1";
			request.pageSize = "50";

			//付款进入请求POS参数
			if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {

				if (!Common.isNullOrEmpty(posInfo.securityModuleNum)) {
					request.psamNo = posInfo.securityModuleNum;
				}
				if (!Common.isNullOrEmpty(posInfo.payAmount)) {
					request.amount = posInfo.payAmount;
				}
			}

			NetManager.request(this, request, NetManager.TIMEOUT.SLOW, GetCouponInfoAction.Response.class, false,
					new AbstractNetCallback() {

						@Override
						public void onSuccess(Context context, BaseResponse resp) {
							final GetCouponInfoAction.Response response = (GetCouponInfoAction.Response) resp;
							// Only errCode "0000" updates the lists; any other code in a success
							// response changes nothing on screen.
							if (!TextUtils.isEmpty(response.errCode) && response.errCode.equals("0000")) {
								ArrayList<CouponItemInfo> coupons = null;
								coupons = response.usedCoupons;
								// A list is taken only when its record count is present and
								// positive and the list is non-empty. Otherwise the previous
								// value, initially null, is kept.
								if (!Common.isNullOrEmpty(response.usedRecords) && null != coupons
										&& Integer.valueOf(response.usedRecords) > 0 && coupons.size() > 0) {
									usedCoupons = coupons;
								}

								coupons = response.expiredCoupons;
								if (!Common.isNullOrEmpty(response.expiredRecords) && null != coupons
										&& Integer.valueOf(response.expiredRecords) > 0 && coupons.size() > 0) {
									expiredCoupons = coupons;
								}

								// Each adapter holds its own list reference, so reassigning the
								// activity fields alone would not change what is shown. Each
								// adapter is repointed and notified.
								expiredAdapter.coupons = expiredCoupons;
								expiredAdapter.notifyDataSetChanged();
								usedAdapter.coupons = usedCoupons;
								usedAdapter.notifyDataSetChanged();
							}
						}

						@Override
						public void onError(Context context, String errCode, String errInfo, BaseResponse resp) {
							// errInfo is shown as a toast, and the lists keep their previous
							// contents.
							DialogUtil.showToast(context, errInfo);
						}

						@Override
						public void onTimeout(Context context) {
							DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
						}
					});
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Back returns RESULT_OK with no intent, while the page's cancel button returns
		// RESULT_CANCELED. A chosen coupon returns RESULT_OK with extras from onItemClick.
		if (id == R.id.uptl_return) {
			setResult(RESULT_OK, null);
			finish();
		} else if (id == R.id.unused_coupon_btn) {
			highlightTab(unusedTabIndex);
			tabPager.setCurrentItem(unusedTabIndex);
		} else if (id == R.id.expired_coupon_btn) {
			highlightTab(expiredTabIndex);
			tabPager.setCurrentItem(expiredTabIndex);
		} else if (id == R.id.used_coupon_btn) {
			highlightTab(usedTabIndex);
			tabPager.setCurrentItem(usedTabIndex);
		} else if (id == R.id.coupon_btn_cancel) {
			setResult(RESULT_CANCELED, null);
			finish();
		}
	}

	/**
	 * Underlines the tab at the given page position in the highlight color and clears the other
	 * two; positions outside 0–2 change nothing.
	 */
	private void highlightTab(int selected) {
		switch (selected) {
		case unusedTabIndex:
			unusedTabLine.setBackgroundDrawable(new ColorDrawable(0xffe47f4d));
			expiredTabLine.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			usedTabLine.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			break;
		case expiredTabIndex:
			unusedTabLine.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			expiredTabLine.setBackgroundDrawable(new ColorDrawable(0xffe47f4d));
			usedTabLine.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			break;
		case usedTabIndex:
			unusedTabLine.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			expiredTabLine.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			usedTabLine.setBackgroundDrawable(new ColorDrawable(0xffe47f4d));
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the usable list registers this listener, so position indexes enableCoupons.
		CouponItemInfo couponItem = enableCoupons.get(position);
		// Every entry needs a number and a value. From the payment dialog it also needs the hex
		// number and at least one of discountAmt or payAmt. For example, an item with couponNo,
		// couponValue and couponHexNo but empty discountAmt and payAmt is rejected there but
		// accepted from other callers.
		Boolean hasCoupon = !TextUtils.isEmpty(couponItem.couponNo) && !TextUtils.isEmpty(couponItem.couponValue);
		Boolean hasCoupon_ = hasCoupon;
		//付款进入
		if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
			hasCoupon_ = hasCoupon_ && !TextUtils.isEmpty(couponItem.couponHexNo) &&
						(!TextUtils.isEmpty(couponItem.discountAmt)
							|| !TextUtils.isEmpty(couponItem.payAmt));
			
		}
		if (hasCoupon_) {
			Intent intent = new Intent();
			intent.putExtra("couponValue", couponItem.couponValue);
			intent.putExtra("couponNo", couponItem.couponNo);
			intent.putExtra("couponSubtitle", couponItem.subtitle);
			//付款进入
			if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
				intent.putExtra("couponHexNo", couponItem.couponHexNo);
				intent.putExtra("origAmt", couponItem.origAmt);
				intent.putExtra("discountAmt", couponItem.discountAmt);
				intent.putExtra("payAmt", couponItem.payAmt);
			}
			this.setResult(RESULT_OK, intent);
			finish();
		} else {
			DialogUtil.showToast(this, "优惠券信息缺失！");
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@SuppressLint("SimpleDateFormat")
	private static String formatValidityRange(String beginTimeOrigin, String endTimeOrigin) {
		String beginDate = "", endDate = "";
		String validityRange = "";
		if (Common.isNullOrEmpty(beginTimeOrigin) || Common.isNullOrEmpty(endTimeOrigin)) {
			return validityRange;
		}

		SimpleDateFormat sFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			Date date = sFormat.parse(beginTimeOrigin);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int year = cal.get(Calendar.YEAR);
			beginDate = String.valueOf(year) + "." + String.valueOf(month) + "." + String.valueOf(day);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		try {
			Date date = sFormat.parse(endTimeOrigin);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int year = cal.get(Calendar.YEAR);
			endDate = String.valueOf(year) + "." + String.valueOf(month) + "." + String.valueOf(day);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (!Common.isNullOrEmpty(beginDate) && !Common.isNullOrEmpty(endDate)) {
			validityRange = beginDate + "-" + endDate;
		}
		return validityRange;
	}

	/**
	 * Serves the three pre-inflated pages in pageViews instead of creating pages. instantiateItem
	 * returns the page view itself, which is why isViewFromObject can compare by identity.
	 */
	final class CouponPagerAdapter extends PagerAdapter {

		/**
		 * Detaches the view but keeps it in pageViews, so it can be re-added when the user pages
		 * back.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Binds one coupon list to rows. The list reference is replaced by the network callback, so
	 * getCount must tolerate null.
	 */
	final class CouponListAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<CouponItemInfo> coupons;
		private int listType = 0;

		CouponListAdapter(Context context, ArrayList<CouponItemInfo> list, int listType) {
			this.context = context;
			this.coupons = list;
			this.listType = listType;
		}

		@Override
		public int getCount() {
			if (null != coupons && coupons.size() > 0) {
				return coupons.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			// Callers reach this only with positions below getCount, which is zero for a null
			// list.
			return coupons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses recycled rows through the CouponViewHolder stored in the view's tag. Every bind
		 * resets the background and reattaches the arrow listener, so the captured position
		 * matches the current row.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CouponViewHolder viewHolder = null;

			if (null == convertView) {
				LayoutInflater lf = LayoutInflater.from(context);
				convertView = lf.inflate(R.layout.adapter_coupon_item, null);

				viewHolder = new CouponViewHolder();
				viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.coupon_layout);
				viewHolder.valueText = (TextView) convertView.findViewById(R.id.coupon_value);
				viewHolder.merchantText = (TextView) convertView.findViewById(R.id.coupon_merchant);
				viewHolder.useRuleText = (TextView) convertView.findViewById(R.id.coupon_use_rule);
				viewHolder.expDateText = (TextView) convertView.findViewById(R.id.coupon_exp_date);
				viewHolder.arrowLayout = (LinearLayout) convertView.findViewById(R.id.coupon_right_arrow_layout);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CouponViewHolder) convertView.getTag();
			}

			//set bg
			switch (listType) {
			// Expired and used rows share the dimmed background and get no arrow listener.
			case expiredTabType:
			case usedTabType:
				viewHolder.itemLayout.setBackgroundResource(R.drawable.coupon_used_item__bg);
				break;
			default:
				viewHolder.itemLayout.setBackgroundResource(R.drawable.coupon_item_bg);
				viewHolder.arrowLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads from enableCoupons, which backs the only adapter that takes this
						// branch.
						int pos = position;
						CouponItemInfo couponItem = enableCoupons.get(pos);
						Boolean hasCoupon = !TextUtils.isEmpty(couponItem.couponNo)
								&& !TextUtils.isEmpty(couponItem.couponValue);
						
						if (hasCoupon) {
							// open the coupon's terms page
							if(Common.isNetworkConnected(SelectCouponActivity.this, true)) {
								Intent intent = new Intent(SelectCouponActivity.this, WebViewActivity.class);
								intent.putExtra("webViewCode", 100);
								intent.putExtra("couponNo", couponItem.couponNo);
								SelectCouponActivity.this.startActivity(intent);
					        }

						} else {
							DialogUtil.showToast(SelectCouponActivity.this, "优惠券信息缺失！");
						}
					}
				});
			}

			//coupon amount
			String value = this.coupons.get(position).couponValue;
			viewHolder.valueText.setText(value);

			//coupon merchant
			String merchant = this.coupons.get(position).subtitle ;
			viewHolder.merchantText.setText(merchant);

			//coupon exp date range
			String expDateRange = formatValidityRange(this.coupons.get(position).beginTime,
					this.coupons.get(position).endTime);
			viewHolder.expDateText.setText(expDateRange);

			return convertView;
		}
	}

	/**
	 * Caches a row's child views so getView avoids repeated findViewById calls on recycled rows.
	 */
	final class CouponViewHolder {
		LinearLayout itemLayout;
		TextView valueText;
		TextView merchantText;
		TextView useRuleText;
		TextView expDateText;
		LinearLayout arrowLayout;
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Covers both swipes and setCurrentItem calls from the tab buttons.
			highlightTab(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

}
