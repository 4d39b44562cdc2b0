/*
 * Base activity for the pay pages, holding static coupon lists, seed lists and pay-method state
 * that every subclass page reads and writes, plus a coupon list adapter that a subclass assigns to
 * couponAdapter. Each created instance registers itself with AppManager2, and onResume and onPause
 * keep resumedActivities in step with what is in the foreground. onSaveInstanceState writes a
 * "Saved" flag, and onRestoreInstanceState finishes any page restored from such a bundle rather
 * than rebuilding it. The adapter draws rows from the static selectedIndex and usedCouponList, so
 * refreshCouponList is called after those change.
 */
package com.chinaums.pppay;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.model.CouponItemInfo;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.SeedItemInfo;
import com.chinaums.pppay.model.SettingsControlInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * Activity 基类，持有各页面共享的数据
 */
public class BasicActivity extends FragmentActivity {

	/**
	 * Adapter positions start at 0, so -1 matches no row and means no coupon is selected.
	 */
	protected static int selectedIndex = -1;				//页面共享，当前选中的优惠券位置

	protected static boolean isInitialized = false;

	public static boolean isNeedRefresh = false;

	public static ArrayList<CouponItemInfo> couponList = new ArrayList<CouponItemInfo>();		//页面共享，优惠券可用列表

	public static ArrayList<CouponItemInfo> historyCouponList = new ArrayList<CouponItemInfo>();	//页面共享，优惠券非可用列表
	
	/**
	 * For the history list (couponKind 1) the adapter marks positions below this list's size as
	 * used and the rest as expired, so that list must hold its used coupons first.
	 */
	public static ArrayList<CouponItemInfo> usedCouponList = new ArrayList<CouponItemInfo>();		//页面共享，优惠券使用过的列表

	public static ArrayList<SeedItemInfo> seedItemList;		//页面共享，种子用户可用列表

	public static ArrayList<SeedItemInfo> historySeedItemList;	//页面共享，种子用户非可用列表

	public static SettingsControlInfo settingsControlInfo;

	
	public static DefaultPayInfo historyDefaultPayInfo; // 非使用中的支付方式
	
	public static DefaultPayInfo tempDefaultPayInfo; // 付款码页当前展示的支付方式
	public static DefaultPayInfo defaultPayInfo;	//页面共享，当前正在使用的支付方式

	public static boolean isLoading;

	public static String defaultPayType = "0";		// 默认支付方式

	public static String defaultCouponKind = "1";	// 默认优惠券类型

	public static String selectedSeedId = "";		//页面共享，之前选择的种子用户id

	public static String lastCouponCode = "";

	public static String lastCouponName = "";

	public static List<Activity> activityStack = new ArrayList<Activity>();

	/**
	 * Filled in onResume and emptied in onPause, so it holds only instances between those two
	 * calls.
	 */
	public static List<Activity> resumedActivities = new ArrayList<Activity>();

	
	protected final int typeCouponItem = 0;
	protected final int typeFooter = 1;
	protected final int typeUnused = 2;
	
	protected CouponAdapter couponAdapter; //优惠券列表适配器
	/**
	 * Inner class, so it uses the enclosing activity's getString and getResources. It shows every
	 * coupon plus one trailing footer row; kind 0 highlights and checks the selected coupon, and
	 * kind 1 greys the text and shows a used or expired badge.
	 */
	final class CouponAdapter extends BaseAdapter {
		public final int typeCouponItem = 0;  //优惠券子项类型
		public final int typeFooter = 1;	  //底部提示项类型

		public final int couponKind;		//优惠券种类：0 使用中；1 非使用中
		private List<CouponItemInfo> coupons; //优惠券列表
		
		public CouponAdapter(List<CouponItemInfo> coupons, int couponKind) {
			this.coupons = coupons;
			this.couponKind = couponKind;
		}

		/**
		 * With 3 coupons, positions 0 to 2 return the stored items, position 3 returns a new item
		 * with only the footer subtitle set, and any later position returns null.
		 */
		public final CouponItemInfo getCouponItem(int position) {
			if (position < coupons.size()) { //正常优惠券子项
				return coupons.get(position);
			} else if (position == coupons.size()) { //列表底部的提示项
				final CouponItemInfo couponItemInfo = new CouponItemInfo();
				couponItemInfo.subtitle = couponKind == 0 ? getString(R.string.text_no_more_coupon) : getString(R.string.text_no_more_history_coupon);
				return couponItemInfo;
			}
			return null;
		}

		@Override
		public final int getCount() {
			// The extra row means an empty list still shows the footer.
			return coupons == null ? 0 : coupons.size() + 1; //1为底部提示项
		}

		@Override
		public final Object getItem(int position) {
			return getCouponItem(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final int getItemViewType(int position) {
			// Uses the same size split as getCouponItem, so the footer is always the last
			// position.
			if (position < coupons.size()) {
				return typeCouponItem;
			} else {
				return typeFooter;
			}
		}

		@Override
		public final int getViewTypeCount() {
			// Must equal the number of view types, so ListView only recycles a row into a position
			// of the same type and the getTag casts below match the holder class.
			return 2;
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			final CouponItemInfo couponItemInfo = getCouponItem(position);
			final int type = getItemViewType(position);
			CheckBox checkBox = null;
			switch (type) {
			case typeCouponItem:
				final CouponHolder couponHolder;
				// A new row inflates its layout and caches its child views in a holder via setTag;
				// a recycled row reuses that holder instead of looking the views up again.
				if (convertView == null) {
					view = View.inflate(getApplicationContext(), R.layout.list_coupon_enable_item, null);
					couponHolder = new CouponHolder();
					couponHolder.valueView = (TextView) view.findViewById(R.id.tv_coupon_value);
					couponHolder.titleView = (TextView) view.findViewById(R.id.tv_coupon_title);
					couponHolder.durationView = (TextView) view.findViewById(R.id.tv_coupon_duration);
					couponHolder.rootLayout = (LinearLayout)view.findViewById(R.id.root);
					couponHolder.expiredIcon = (ImageView)view.findViewById(R.id.iv_expired);
					couponHolder.usedIcon = (ImageView)view.findViewById(R.id.iv_used);
					view.setTag(couponHolder);
				} else {
					couponHolder = (CouponHolder) view.getTag();
				}

				couponHolder.valueView.setText(couponItemInfo.eventName);
				couponHolder.titleView.setText(couponItemInfo.couponValue);
				couponHolder.durationView.setText(formatValidity(couponItemInfo.beginTime, couponItemInfo.endTime));
				
				// 复选框
				checkBox = (CheckBox) view.findViewById(R.id.cb_choiced);
				
				// 选中项背景
				if (selectedIndex == position && couponKind == 0) {
					// The background, colours and icons are set in both branches because a
					// recycled row may still carry another coupon's look.
					couponHolder.rootLayout.setBackgroundResource(R.drawable.bg_test);
				} else {
					couponHolder.rootLayout.setBackgroundResource(R.drawable.bg_list_coupon_item);
				}
				
				if (couponKind == 0) {
					couponHolder.valueView.setTextColor(getResources().getColor(R.color.gray_3c));
					couponHolder.titleView.setTextColor(getResources().getColor(R.color.gray_3c));
					couponHolder.durationView.setTextColor(getResources().getColor(R.color.gray_3c));
					couponHolder.usedIcon.setVisibility(View.INVISIBLE);
					couponHolder.expiredIcon.setVisibility(View.INVISIBLE);
				} else {
					couponHolder.valueView.setTextColor(getResources().getColor(R.color.gray_dc));
					couponHolder.titleView.setTextColor(getResources().getColor(R.color.gray_dc));
					couponHolder.durationView.setTextColor(getResources().getColor(R.color.gray_dc));
					// With 2 used coupons, history positions 0 and 1 get the used icon and
					// positions 2 onward the expired icon.
					if (position >= usedCouponList.size()) {
						couponHolder.expiredIcon.setVisibility(View.VISIBLE);
						couponHolder.usedIcon.setVisibility(View.INVISIBLE);
					} else {
						couponHolder.expiredIcon.setVisibility(View.INVISIBLE);
						couponHolder.usedIcon.setVisibility(View.VISIBLE);
					}
				}
				
				break;
			case typeFooter:
				final BottomHolder bottomHolder;
				if (convertView == null) {
					view = View.inflate(getApplicationContext(), R.layout.list_coupon_bottom, null);
					bottomHolder = new BottomHolder();
					bottomHolder.subtitleView = (TextView) view.findViewById(R.id.tv_switch_coupon_kind);
					view.setTag(bottomHolder);
				} else {
					bottomHolder = (BottomHolder) view.getTag();
				}

				bottomHolder.subtitleView.setText(couponItemInfo.subtitle);

				// 如果是非使用中，去掉图标
				if (couponKind == 1) {
					// Kind 0 footers keep the drawables from the layout, and recycling never mixes
					// kinds within one adapter.
					bottomHolder.subtitleView.setCompoundDrawables(null, null, null, null);
				}
				break;
			default:
				break;
			}

			// 复选框选中逻辑
			if (checkBox != null) {
				// checkBox is only set for coupon rows; a disabled box keeps whatever state it
				// had.
				if (checkBox.isEnabled()) {
					if (selectedIndex == position) {
						checkBox.setChecked(true);
					} else {
						checkBox.setChecked(false);
					}
				}
			}

			// A new listener replaces the old one on each bind. Press sets the blur background and
			// release the white one; other actions leave it alone. Returning false leaves the
			// event to the view's own handling.
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public final boolean onTouch(View v, MotionEvent e) {
					int resId = -1;
					switch (e.getAction()) {
					case MotionEvent.ACTION_DOWN:
						resId = R.drawable.bg_shadow_blur;
						break;
					case MotionEvent.ACTION_UP:
						resId = R.drawable.bg_shadow_white;
						break;
					}
					if (resId == -1) {
						return false;
					}
					v.setBackgroundResource(resId);
					return false;
				}
			});
			return view;
		}

		/**
		 * Caches the footer's text view so recycled footers skip findViewById.
		 */
		public final class BottomHolder {
			public TextView subtitleView;
		}


		/**
		 * Caches a coupon row's child views so recycled rows skip findViewById.
		 */
		public final class CouponHolder {
			public TextView valueView;
			public TextView titleView;
			public TextView durationView;
			public LinearLayout rootLayout;
			public ImageView expiredIcon;
			public ImageView usedIcon;
		}
	}

	/**
	 * For example, "20141219000000" and "20150131235959" give "有效期：2014.12.19至2015.01.31". If
	 * either date fails to parse, the result is an empty string. New formatters are built on every
	 * call.
	 */
	protected String formatValidity(String begin, String end) {
		final SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyyMMddHHmmss");
		final SimpleDateFormat sdfDest = new SimpleDateFormat("yyyy.MM.dd");

		try {
			final Date dateBegin = sdfFrom.parse(begin);
			final String timeBegin = sdfDest.format(dateBegin);
			final Date dateEnd = sdfFrom.parse(end);
			final String timeEnd = sdfDest.format(dateEnd);
			return "有效期：" + timeBegin + "至" + timeEnd;
		} catch (final ParseException e) {
			return "";
		}
	}

	/**
	 * Does nothing when the subclass has not assigned an adapter.
	 */
	protected void refreshCouponList() {
		if (couponAdapter != null) {
			couponAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init runs before getInstance on every create, with the application context rather than
		// this activity.
		AppManager2.init(getApplicationContext());
		AppManager2.getInstance().addActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumedActivities.remove(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// The flag is only true in bundles written by onSaveInstanceState below, so a page
			// rebuilt from its own saved state closes at once.
			if (savedInstanceState.getBoolean("Saved")) {
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumedActivities.add(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("Saved", true); //恢复时据此结束页面
		super.onSaveInstanceState(outState);
	}
}
