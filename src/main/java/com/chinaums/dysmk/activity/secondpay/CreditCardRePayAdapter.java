/*
 * Backs a pinned-header list of the user's bound bank cards in two sections, with credit rows
 * (flag "1", placeholder "5") before debit rows (flag "0", placeholder "6"). setPositions counts
 * each section, adds an add-card placeholder to an empty section and hides the list container in
 * the cases it tests. Its counts feed a MySectionIndexer, which the pinned-header callbacks query.
 * getView binds each row: credit-card repayment status through setWaringData, one selected row per
 * checkbox kind through the shared select field, taps to the reminder or add-card screens, and
 * long taps to a password-gated unbind. getPinnedHeaderState must run before configurePinnedHeader
 * for a position, because it writes state, nextSectionPosition and isNeed, which the other reads.
 */
package com.chinaums.dysmk.activity.secondpay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.dysmk.activity.card.AddBankCardActivity;
import com.chinaums.dysmk.activity.secondpay.view.MySectionIndexer;
import com.chinaums.dysmk.activity.secondpay.view.PinnedReFreshHeaderListView;
import com.chinaums.dysmk.activitymvp.CreditCardRepaySelect.CreditCardPepaySelectActivity;
import com.chinaums.dysmk.activitymvp.CreditCardRepayWaring.CreditCardRepayWaringActivity;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.callback.HandleInputDialogData;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.BankCode;
import com.chinaums.dysmk.model.BindBankCard;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallLoadingViewListener;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.utils.ScreenUtils;
import com.chinaums.dysmk.utils.xmencryptutils.XmEncryptUtils;
import com.chinaums.dysmk.view.dialog.BasicDialog;
import com.chinaums.sddysmk.R;
import com.chinaums.ucfa.util.ToastUtils;
import com.melvitix.powerenter.PEEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CreditCardRePayAdapter extends BaseAdapter implements PinnedReFreshHeaderListView.PinnedHeaderAdapter {
	/**
	 * Text colour resources for the repayment state label: BETWEEN_0_7 marks 0 to 7 days left,
	 * BETWEEN_7_ more than 7 days, AFTER an overdue bill, and NORMAL a statement-day countdown or
	 * a paid bill.
	 */
	private int BETWEEN_0_7 = R.color.coming_bg_color;
	private int BETWEEN_7_ = R.color.between_bg_color;

	private int AFTER = R.color.after_bg_color;
	private int NORMAL = R.color.normal_bg_color;
	/**
	 * Decides whether getView attaches the debit checkbox listener.
	 */
	private boolean isClickable = true;

	Context context;
	List<BindBankCard> lst = new ArrayList<BindBankCard>();
	/**
	 * Section titles: index 0 is the credit section and index 1 the debit section, matching the
	 * slots of mPositions and the choices in setHead.
	 */
	String[] sections = {"信用卡","借记卡"};
	/**
	 * Row counts per section, not start positions: slot 0 counts flags "1" and "5", and slot 1
	 * counts "0" and "6".
	 */
	int[] mPositions = new int[2];
	/**
	 * Today's day of month without a leading zero, e.g. "7" on the seventh; setWaringData parses
	 * it as an int.
	 */
	private String nowDate;
	private MySectionIndexer mIndexer;
	private int mLocationPosition = -1;
	/**
	 * Milliseconds per day (86,400,000), used to turn millisecond spans into whole days.
	 */
	long dayMill = 1000 * 60 * 60 * 24;
	/**
	 * nextSectionPosition, state and isNeed are written by getPinnedHeaderState and read by
	 * configurePinnedHeader.
	 */
	int nextSectionPosition;
	boolean isNeed = true;
	int state = 1;
	int mySection;
	private PEEditText passwordEd;

	public CreditCardRePayAdapter(Context context, List<BindBankCard> lst) {
		this.context = context;
		this.lst = lst;
		// Formats today as MM-dd and keeps the part after the dash, so "03-07" gives "07", which
		// the next step trims to "7".
		nowDate = new SimpleDateFormat("MM-dd").format(new Date()).split("-")[1];
		if (nowDate.charAt(0) == '0') {
			nowDate = nowDate.charAt(1) + "";
		}
		// The counts must be computed, and any placeholders inserted, before the indexer is built
		// from them; the indexer is replaced, not updated.
		setPositions();
		mIndexer = new MySectionIndexer(sections, mPositions);

	}

	/**
	 * 刷新数据
	 *
	 * @param lst
	 */
	public void updataList(List<BindBankCard> lst) {
		// Repeats the constructor's steps because the day may have changed and the counts and
		// indexer must match the new list; the caller still has to call notifyDataSetChanged to
		// redraw.
		this.lst = lst;

		nowDate = new SimpleDateFormat("MM-dd").format(new Date()).split("-")[1];
		if (nowDate.charAt(0) == '0') {
			nowDate = nowDate.charAt(1) + "";
		}
		setPositions();
		mIndexer = new MySectionIndexer(sections, mPositions);
	}


	/**
	 * Counts each flag into its section; a flag other than "0", "1", "5" or "6" counts nowhere.
	 * countX and countJ count credit and debit placeholders already in the list, and because a
	 * placeholder is itself counted, a repeated call adds no second placeholder.
	 */
	private void setPositions() {

		int size = lst.size();
		mPositions[0] = 0;
		mPositions[1] = 0;
		int countJ = 0;
		int countX = 0;
		for (int j = 0; j < size; j++) {
			if (lst.get(j).debitCreditFlag.equals("1")) {
				mPositions[0] = mPositions[0] + 1;

			} else if (lst.get(j).debitCreditFlag.equals("0")) {
				mPositions[1] = mPositions[1] + 1;

			}
			else if (lst.get(j).debitCreditFlag.equals("5")) {
				mPositions[0] = mPositions[0] + 1;
				countX = countX + 1;

			} else if (lst.get(j).debitCreditFlag.equals("6")) {
				mPositions[1] = mPositions[1] + 1;
				countJ = countJ + 1;

			}

		}
		// Neither section has a counted row, as with an empty list, so the list container is
		// hidden.
		if (mPositions[0]==0&&mPositions[1]==0){
			((CreditCardPepaySelectActivity)context).findViewById(R.id.second_pay_list_container).setVisibility(View.GONE);
		}

		//判断是否都是添加卡的
		if (countJ==1&&countX==1){
			((CreditCardPepaySelectActivity)context).findViewById(R.id.second_pay_list_container).setVisibility(View.GONE);
		}else if (mPositions[0]==0||mPositions[1]==0){
			// One section is empty: a credit placeholder goes to index 0 and a debit placeholder
			// to the end, keeping credit rows first, and each bumps its count so the indexer sees
			// one row. Example: two credit cards and no debit card give {2, 0}; a "6" row is
			// appended and the counts become {2, 1}. Because lst is the caller's list object, the
			// caller sees the added rows too.
			int count=0;
			if (mPositions[0]==0){
				BindBankCard b=new BindBankCard();
				b.debitCreditFlag="5";
				lst.add(0,b);
				mPositions[0]=mPositions[0]+1;
				count=count+1;
			}
			if (mPositions[1]==0){
				BindBankCard c=new BindBankCard();
				c.debitCreditFlag="6";
				lst.add(c);
				mPositions[1]=mPositions[1]+1;
				count=count+1;
			}
			// Both placeholders were just added, so there is no counted card and the container is
			// hidden.
			if (count==2){
				((CreditCardPepaySelectActivity)context).findViewById(R.id.second_pay_list_container).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getCount() {

		return lst.size();
	}

	@Override
	public Object getItem(int position) {

		return lst.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final BindBankCard b = lst.get(position);
		Holder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.second_receive_layout, null);
			holder = new Holder();
			holder.ck1 = (CheckBox) view.findViewById(R.id.receive_1);
			holder.ck2 = (CheckBox) view.findViewById(R.id.receive_2);
			holder.img = (ImageView) view.findViewById(R.id.receive_bank_icon);
			holder.tvCardTailNum = (TextView) view.findViewById(R.id.receive_bank_tail_number);
			holder.tvCardName = (TextView) view.findViewById(R.id.receive_bank);
			holder.secondPayItemHead = (TextView) view.findViewById(R.id.secondReceiveItemHead);
			holder.head = (LinearLayout) view.findViewById(R.id.secondReceiveShow);
			holder.head.setVisibility(View.GONE);
			holder.secondPayItemHead.getPaint().setFakeBoldText(true);
			int[] p = ScreenUtils.getPixels(context);
			// The header strip is p[0] wide and 6% of p[1] tall, e.g. p[1] of 1600 gives 96
			// pixels.
			holder.head.setLayoutParams(new LinearLayout.LayoutParams(p[0],(int) (p[1] * 0.06)));
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
			// Rows are recycled, so every view that a placeholder row changes is reset to the
			// card-row state before this row's settings are applied.
			holder.head.setVisibility(View.GONE);
			view.findViewById(R.id.add_bank_icon).setVisibility(View.GONE);
			view.findViewById(R.id.tv_add).setVisibility(View.GONE);
			holder.img.setVisibility(View.VISIBLE);
			view.findViewById(R.id.add_layout).setVisibility(View.VISIBLE);
		}
		// The divider under a row is hidden on the last row and wherever the next row has a
		// different flag, which marks a section boundary.
		if (position==lst.size()-1){

			view.findViewById(R.id.bottomLine1).setVisibility(View.GONE);
		}else{
			if (position+1<lst.size()){
				if (!b.debitCreditFlag.equals(lst.get(position+1).debitCreditFlag)){
					view.findViewById(R.id.bottomLine1).setVisibility(View.GONE);
				}else {
					view.findViewById(R.id.bottomLine1).setVisibility(View.VISIBLE);
				}
			}
		}
		if (b.debitCreditFlag.equals("1")) {

			holder.ck1.setVisibility(View.VISIBLE);
			holder.ck2.setVisibility(View.GONE);
			// A credit card with neither a due date nor a bill amount shows the reminder-setting
			// prompt instead of repayment figures. setWaringData runs only when both the due and
			// statement days are present, because it parses both as ints.
			if (TextUtils.isEmpty(b.dueDate) && TextUtils.isEmpty(b.invoiceAmount)) {
				view.findViewById(R.id.repayMentLayout).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.waringSetting).setVisibility(View.VISIBLE);
			}else{
				view.findViewById(R.id.repayMentLayout).setVisibility(View.VISIBLE);
				view.findViewById(R.id.waringSetting).setVisibility(View.GONE);
				if (!TextUtils.isEmpty(b.dueDate)&&!TextUtils.isEmpty(b.settleDate)) {
					setWaringData(b, view);
				}
			}
			holder.img.setBackgroundResource(BankCode.getBank(b.bankCode).colorResId);
		} else if (b.debitCreditFlag.equals("0")) {
			holder.ck1.setVisibility(View.GONE);
			holder.ck2.setVisibility(View.VISIBLE);
			view.findViewById(R.id.repayMentLayout).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.waringSetting).setVisibility(View.INVISIBLE);
			holder.img.setBackgroundResource(BankCode.getBank(b.bankCode).colorResId);
		} else {
			// Placeholder rows show the add icon in place of the bank icon.
			view.findViewById(R.id.add_bank_icon).setVisibility(View.VISIBLE);
			holder.img.setVisibility(View.GONE);
		}
		// A header is drawn on the first row and on each row whose flag differs from the row
		// above; setHead picks the title.
		if (position == 0) {
			holder.head.setVisibility(View.VISIBLE);
			setHead(b, holder);
		} else if(!b.debitCreditFlag.equals(lst.get(position-1).debitCreditFlag)) {
			holder.head.setVisibility(View.VISIBLE);
			setHead(b, holder);
		}
		// Placeholder rows get no checkbox state, name, tail number or long-tap unbind; only the
		// tap handler below applies to them.
		if (b.debitCreditFlag.equals("5")||b.debitCreditFlag.equals("6")){
			view.findViewById(R.id.add_layout).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.tv_add).setVisibility(View.VISIBLE);
			view.findViewById(R.id.clickLayout).setLongClickable(false);
		}else{
			view.findViewById(R.id.clickLayout).setLongClickable(true);
			holder.ck1.setTag(holder);
			holder.ck2.setTag(holder);
			// select holds 0 for none, 1 for the credit checkbox and 2 for the debit checkbox.
			if (b.select == 0) {
				holder.ck1.setChecked(false);
				holder.ck2.setChecked(false);
			} else if (b.select == 1) {
				holder.ck1.setChecked(true);
				holder.ck2.setChecked(false);
			} else {
				holder.ck2.setChecked(true);
				holder.ck1.setChecked(false);
			}
			// Shows at most the first four characters of the bank name, and the tail number is the
			// card number's last four characters.
			if (b.bankName.length() >= 4) {
				holder.tvCardName.setText(b.bankName.substring(0, 4));
			}else{
				holder.tvCardName.setText(b.bankName);
			}

			holder.tvCardTailNum.setText("尾号 " + b.bankCardNo.substring(b.bankCardNo.length() - 4));
			// The listener reads the holder from the checkbox tag but indexes lst with the
			// captured position. Checking calls setChk1Pay to clear every select of 1, marks this
			// row 1 and redraws, so only one row holds 1.
			holder.ck1.setOnClickListener(v -> {
				Holder rowHolder = (Holder) v.getTag();
				if (rowHolder.ck1.isChecked()) {
					setChk1Pay();
					rowHolder.ck2.setChecked(false);
					lst.get(position).select = 1;
					notifyDataSetChanged();
				} else {
					lst.get(position).select = 0;
				}
			});
			if (isClickable) {
				// Same scheme for the debit checkbox, except that setChk2Pay clears select 2 only
				// on flag "0" rows.
				holder.ck2.setOnClickListener(v -> {
					Holder rowHolder = (Holder) v.getTag();
					if (rowHolder.ck2.isChecked()) {
						setChk2Pay();
						rowHolder.ck1.setChecked(false);
						lst.get(position).select = 2;
						notifyDataSetChanged();
					} else {
						lst.get(position).select = 0;
					}
				});
			}
			// A long tap stores the card in delItem and asks for the pay password; unbindCard runs
			// with the entered text.
			RxViewUtils.longClick(view.findViewById(R.id.clickLayout), aVoid -> {
				delItem=lst.get(position);
				HandleInputDialogData unbind=payPwd -> {
					unbindCard(payPwd);
				};
				Common.showInputPayPwdDialog(context, MyApplication.getAppContext().getString(R.string.hint_input_pay_pwd),
						UserInfoManager.getInstance().getUserName(),
						MyApplication.getAppContext().getString(fenrevex.ebank.app.R.string.ok),
						unbind);

			});
		}
		// A tap on a credit row opens the repayment reminder screen with the card and its position
		// (request code 3), and a placeholder opens the add-card screen (request code 2); a debit
		// row does nothing. The casts require the context to be a CreditCardPepaySelectActivity.
		RxViewUtils.click(view.findViewById(R.id.clickLayout), aVoid -> {
			if(b.debitCreditFlag.equals("1")){
				Intent intent = new Intent(context, CreditCardRepayWaringActivity.class);
				intent.putExtra("cardInfo", b);
				intent.putExtra("index", position);
				((CreditCardPepaySelectActivity) context).startActivityForResult(intent, 3);//CreditCardRepayWaringActivity
			}else if(b.debitCreditFlag.equals("5")||b.debitCreditFlag.equals("6")){
				Intent intent = new Intent(context, AddBankCardActivity.class);
				intent.putExtra("pageFrom", "CreditCardRepaymentSelectActivity");
				((CreditCardPepaySelectActivity) context).startActivityForResult(intent,2);
			}
		});

		return view;
	}

	/**
	 * Card chosen by the latest long tap; unbindCard reads it when the password arrives, so a
	 * later long tap changes the target.
	 */
	BindBankCard delItem = null;//删除选中的
	private void unbindCard(String inputPayPwd) {
		// The typed password is encrypted together with the account number before it is sent.
		final String pwd = XmEncryptUtils.getAccoutSysEncryptData(inputPayPwd, UserInfoManager.getInstance().getAccountNo());
		ServerAPI.unbindCard(delItem.bankCode, delItem.bankCardNo,
				pwd, context, true, new AbsNetCallLoadingViewListener(context, false) {
					@Override
					public void onSuccess(Context context, BaseResponse response) {
						super.onSuccess(context, response);
						ToastUtils.show(context, "解绑成功");

						// On success the card is removed from the list and the counts and indexer
						// are rebuilt, which can add a placeholder if its section became empty;
						// then the list redraws.
						lst.remove(delItem);
						updataList(lst);
						notifyDataSetChanged();
					}

					@Override
					public void onError(Context context, String code, String msg,
										BaseResponse response) {
						// Server and network failures both show a warning dialog with the returned
						// message and no close button, and the list stays unchanged.
						BasicDialog dialog = (BasicDialog) DialogUtil.getWarningDialog(context, msg, false, "确定", null);
						dialog.show();
						dialog.hiddenCloseView();
					}

					@Override
					public void onNetError(Context context, String code, String msg,
										   int statusCode) {
						BasicDialog dialog = (BasicDialog) DialogUtil.getWarningDialog(context, msg, false, "确定", null);
						dialog.show();
						dialog.hiddenCloseView();
					}
				});
	}

	/**
	 * Parses a "yyyy-MM-dd HH:mm:ss" string; on a parse failure it prints the trace and returns
	 * null.
	 */
	public Date convert(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Divides each millisecond time by dayMill before subtracting, so it counts UTC-midnight
	 * boundaries crossed since the epoch, not full 24-hour spans. Example: 1.5 and 3.2 days' worth
	 * of milliseconds give 1 and 3, so the result is 2.
	 */
	public long daysBetween(long date1, long date2) {

		long ret1 = date1 / dayMill;
		long ret2 = date2 / dayMill;
		return ret2 - ret1;
	}

	/**
	 * Flags "1" and "5" get the credit title sections[0], and "0" and "6" the debit title
	 * sections[1]; any other flag leaves the text unchanged.
	 */
	private void setHead(BindBankCard b, Holder holder) {

		if (b.debitCreditFlag.equals("0")) {

			holder.secondPayItemHead.setText(sections[1]);
		} else if (b.debitCreditFlag.equals("1")) {

			holder.secondPayItemHead.setText(sections[0]);
		} else if (b.debitCreditFlag.equals("5")) {

			holder.secondPayItemHead.setText(sections[0]);
		} else if (b.debitCreditFlag.equals("6")) {

			holder.secondPayItemHead.setText(sections[1]);
		}

	}

	// 简单的使用一个ViewHolder用于辅助显示每个item
	class Holder {
		TextView tvCardName;
		ImageView img;
		TextView tvCardTailNum;
		CheckBox ck1;
		CheckBox ck2;
		TextView secondPayItemHead;
		LinearLayout head;
	}
	private String timeStamp;
	/**
	 * Works only with day-of-month numbers: settleDate is the statement day, dueDate the payment
	 * day and nowDay today. When the due day is on or before the statement day, the cycle wraps
	 * past month end and the payment falls in the following month.
	 */
	private void setWaringData(BindBankCard b, View view) {

		TextView repayMentDay = (TextView) view.findViewById(R.id.repayMentDay);
		TextView repayMentState = (TextView) view.findViewById(R.id.repayMentState);
		TextView repayMent = (TextView) view.findViewById(R.id.repayMent);
		int settleDate = Integer.valueOf(b.settleDate);
		int dueDate = Integer.valueOf(b.dueDate);
		int nowDay = Integer.valueOf(nowDate);
		if (TextUtils.isEmpty(b.invoiceAmount)) {
			//无出账金额
			repayMent.setText("未设置");
			// With no bill amount, today counts as in the payment window if it lies between the
			// statement and due days in one month, or, for a wrapping cycle, on or after the
			// statement day or on or before the due day. Example: statement 25, due 5, today 28
			// matches the second test.
			if ((settleDate <= nowDay && nowDay <= dueDate)
					|| (settleDate <= nowDay && dueDate <= settleDate)
					|| (nowDay <= dueDate && dueDate <= settleDate)) {
				//应还
				long day = -1;
				if (nowDay <= dueDate) {
					day = dueDate - nowDay;

				} else {
					// The due day has passed this month, so the calendar moves back to that day in
					// the current month, then forward one month, and daysBetween counts up to it;
					// e.g. today 28 and due 5 reach the 5th of next month.
					Calendar c = Calendar.getInstance();
					c.add(Calendar.DATE, dueDate - nowDay);
					c.add(Calendar.MONTH, +1);
					day = daysBetween(System.currentTimeMillis(), c.getTimeInMillis());
				}

				// More than 7 days and 0 to 7 days get different colours; a negative count keeps
				// whatever colour the label already had.
				if (day > 7) {
					repayMentState.setTextColor(context.getResources().getColor(BETWEEN_7_));
				} else if (day <= 7 && day >= 0) {
					repayMentState.setTextColor(context.getResources().getColor(BETWEEN_0_7));
				}
				repayMentDay.setText(day + "天");
				repayMentState.setText("到期");

			} else {
				//出账
				long day = -1;
				// Outside the window the label counts to the next statement day, using the same
				// month roll when that day has already passed.
				if (nowDay <= settleDate) {
					day = settleDate - nowDay;
				} else {
					Calendar c = Calendar.getInstance();
					c.add(Calendar.DATE, settleDate - nowDay);
					c.add(Calendar.MONTH, +1);
					day = daysBetween(System.currentTimeMillis(), c.getTimeInMillis());
				}

				repayMentDay.setText(day + "天");
				repayMentState.setTextColor(context.getResources().getColor(NORMAL));
				repayMentState.setText("出账");

			}


		} else {
			//有出账金额
			double re = Double.valueOf(b.invoiceAmount);
			// With a bill amount, the six tests below cover every ordering of statement day, due
			// day and today, and on ties the first match wins; e.g. all three equal lands in the
			// second test. An amount above zero is unpaid, and zero or less is paid. In this first
			// test a due day after the statement day has passed, so an unpaid bill is overdue with
			// a negative count: statement 1, due 20, today 23 shows "-3天".
			if (nowDay > dueDate && dueDate >= settleDate) {
				//逾期

				if (re > 0) {
					repayMent.setText(Common.moneyTran("" + re, 1) + "元未还");
					repayMentState.setTextColor(context.getResources().getColor(AFTER));
					repayMentState.setText("逾期");
					repayMentDay.setText(-(nowDay-dueDate) +"天");
				} else {
					//还清 出账
					repayMent.setText("已还清");
					// A paid bill counts to the statement day of next month, reached by the same
					// calendar roll.
					Calendar c = Calendar.getInstance();
					c.add(Calendar.DATE, settleDate - nowDay);
					c.add(Calendar.MONTH, +1);
					repayMentDay.setText(daysBetween(System.currentTimeMillis(),
							c.getTimeInMillis()) + "天");

					repayMentState.setTextColor(context.getResources().getColor(NORMAL));
					repayMentState.setText("出账");
				}

			} else if (dueDate >= nowDay && nowDay >= settleDate) {

				// Today is inside a same-month window, so an unpaid bill counts down to the due
				// day.
				if (re > 0) {
					//可还
					repayMent.setText(Common.moneyTran("" + re, 1) + "元未还");
					long day = dueDate - nowDay;
					if (day > 7) {
						repayMentState.setTextColor(context.getResources().getColor(BETWEEN_7_));
						repayMentState.setText("到期");
					} else if (day <= 7 && day >= 0) {
						repayMentState.setTextColor(context.getResources().getColor(BETWEEN_0_7));
						repayMentState.setText("到期");
					}
					repayMentDay.setText(day + "天");
				} else {
					// 已还  下次出账
					repayMent.setText("已还清");
					Calendar c = Calendar.getInstance();
					c.add(Calendar.DATE, settleDate - nowDay);
					c.add(Calendar.MONTH, +1);
					long day = daysBetween(System.currentTimeMillis(),
							c.getTimeInMillis());
					repayMentDay.setText(day + "天");
					repayMentState.setTextColor(context.getResources().getColor(NORMAL));
					repayMentState.setText("出账");
				}

			} else if (nowDay >= settleDate && settleDate >= dueDate) {
				// The cycle wraps and the statement day has come, so the due day lies next month
				// and the calendar roll gives the count; e.g. statement 20, due 5, today 22 counts
				// to the 5th of next month.
				if (re > 0) {
					repayMent.setText(Common.moneyTran("" + re, 1) + "元未还");
					Calendar c = Calendar.getInstance();
					c.add(Calendar.DATE, dueDate - nowDay);
					c.add(Calendar.MONTH, +1);
					long day = daysBetween(System.currentTimeMillis(), c.getTimeInMillis());
					if (day > 7) {
						repayMentState.setTextColor(context.getResources().getColor(BETWEEN_7_));
						repayMentState.setText("到期");
					} else if (day <= 7 && day >= 0) {
						repayMentState.setTextColor(context.getResources().getColor(BETWEEN_0_7));
						repayMentState.setText("到期");
					}
					repayMentDay.setText(day + "天");
				} else {
					repayMent.setText("已还清");
					long day = -1;
					Calendar c = Calendar.getInstance();
					c.add(Calendar.DATE, settleDate - nowDay);
					c.add(Calendar.MONTH, +1);
					day = daysBetween(System.currentTimeMillis(), c.getTimeInMillis());
					repayMentState.setTextColor(context.getResources().getColor(NORMAL));
					repayMentState.setText("出账");
					repayMentDay.setText(day + "天");
				}

			} else if (settleDate >= nowDay && nowDay >= dueDate) {
				// The due day has come but the next statement day has not. An unpaid bill shows 0
				// on the due day itself and otherwise the negated number of days since it; a paid
				// bill counts down to the statement day.
				if(re > 0) {
					repayMent.setText(Common.moneyTran("" + re, 1) + "元未还");
					long day = nowDay - dueDate;
					long days = -day;
					if (day == 0) {
						//今天是到期日
						repayMentState.setTextColor(context.getResources().getColor(BETWEEN_0_7));
						repayMentState.setText("到期");
						repayMentDay.setText("0天");

					}
                  else{
						repayMentState.setTextColor(context.getResources().getColor(AFTER));
						repayMentState.setText("逾期");
						repayMentDay.setText( days+"天");

					}
				} else {
					repayMent.setText("已还清");
					repayMentState.setTextColor(context.getResources().getColor(NORMAL));
					repayMentState.setText("出账");
					long day = settleDate - nowDay;
					repayMentDay.setText(day + "天");
				}

			} else if (dueDate >= settleDate && settleDate >= nowDay) {
				// Today comes before both the statement and due days. An unpaid bill is measured
				// from this month's due day at 00:00:01, built with a zero-padded day such as
				// "-05", to the time one month from now, and the whole-day result is negated.
				if (re > 0) {
					repayMent.setText(Common.moneyTran("" + re, 1) + "元未还");
					String time = new SimpleDateFormat("yyyy-MM").format(Long.valueOf(System.currentTimeMillis()));
					String timeNow=null;
					if (dueDate >= 10) {
						timeNow = time + "-" + (dueDate) + " 00:00:01";
					} else {
						timeNow = time + "-0" + (dueDate) + " 00:00:01";
					}

					Date date = convert(timeNow);
					Calendar c = Calendar.getInstance();
					c.add(Calendar.MONTH, +1);
					// Division truncates toward zero, so only a span under one day gives the 0
					// state; any other value shows the overdue state.
					long day$ = (c.getTimeInMillis() - date.getTime()) / dayMill;
					long days = -day$;
					if (days == 0) {
						repayMentState.setTextColor(context.getResources().getColor(BETWEEN_0_7));
						repayMentState.setText("到期");
						repayMentDay.setText("0天");

					} else {
						repayMentState.setTextColor(context.getResources().getColor(AFTER));
						repayMentState.setText("逾期");
                           repayMentDay.setText(days+"天");
					}

				} else {
					//出账
					repayMent.setText("已还清");
					repayMentState.setTextColor(context.getResources().getColor(NORMAL));
					repayMentState.setText("出账");
					long day = settleDate - nowDay;
					repayMentDay.setText( day+"天");

				}

			} else if (settleDate >= dueDate && dueDate >= nowDay) {
				// The cycle wraps and today is on or before the due day, so an unpaid bill counts
				// down to the due day and a paid one to the statement day.
				if(re > 0) {

					repayMent.setText(Common.moneyTran("" + re, 1) + "元未还");
					long day = dueDate - nowDay;
					if (day > 7) {
						repayMentState.setTextColor(context.getResources().getColor(BETWEEN_7_));
						repayMentState.setText("到期");
					} else if (day <= 7 && day >= 0) {

						repayMentState.setTextColor(context.getResources().getColor(BETWEEN_0_7));
						repayMentState.setText("到期");
					}
					repayMentDay.setText(day + "天");
				}
				else  {
					//出账
					repayMent.setText("已还清");
					repayMentState.setTextColor(context.getResources().getColor(NORMAL));
					repayMentState.setText("出账");
					long day = settleDate - nowDay;
					repayMentDay.setText( day+"天");

				}

			}

		}
	}

	@Override
	public void configurePinnedHeader(View v, int position, int alpha) {
		// Uses the raw position, while getPinnedHeaderState works on position - 1. When position
		// equals nextSectionPosition, the row before it is the last of its section and position
		// falls in the next section, so section - 1 names the section still scrolling off. With
		// state 0, nothing is set.
		int section = mIndexer.getSectionForPosition(position);
		if (section >= 0 && isNeed) {
			if (position != nextSectionPosition) {
				String title = (String) mIndexer.getSections()[section];
				TextView tv = (TextView) v.findViewById(R.id.head_text);
				tv.getPaint().setFakeBoldText(true);
				tv.setText(title);
			} else {
				if (state != 0) {
					String title = (String) mIndexer.getSections()[section - 1];
					TextView tv = (TextView) v.findViewById(R.id.head_text);
					tv.getPaint().setFakeBoldText(true);
					tv.setText(title);
				}
			}
		} else {
			// isNeed is false only after getPinnedHeaderState returned 1 for the first data row;
			// the title then comes from the raw position's section.
			if (!isNeed) {
				String title = (String) mIndexer.getSections()[section];
				TextView tv = (TextView) v.findViewById(R.id.head_text);
				tv.getPaint().setFakeBoldText(true);
				tv.setText(title);
			}
		}
	}

	/**
	 * Returns 0 for no pinned header, 2 when the row is the last of its section so the next header
	 * pushes this one up, and 1 otherwise; the position is shifted down by one before any lookup.
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		// Reset on every call and cleared only in the first-row state 1 case.
		isNeed =true;
		int realPosition = position - 1;
		if (realPosition < 0
				|| (mLocationPosition != -1 && mLocationPosition == realPosition)) {
			state=0;
			return 0;
		}
		mLocationPosition = -1;
		if (realPosition == 0) {
				// For the first data row, the section is taken from the row after it, and the
				// start of the following section is compared as for other rows.
				nextSectionPosition = mIndexer.getPositionForSection(mIndexer.getSectionForPosition(realPosition+1) + 1);
				if (nextSectionPosition != -1
						&& realPosition == nextSectionPosition - 1) {
					state = 2;
					return 2;
				}
				state = 1;
				isNeed = false;
				return 1;
		} else {
			mySection = mIndexer.getSectionForPosition(realPosition);
			nextSectionPosition = mIndexer.getPositionForSection(mySection + 1);
			if (nextSectionPosition != -1
					&& realPosition == nextSectionPosition - 1) {
				state = 2;
				return 2;
			}
			state = 1;
			return 1;
		}
	}
	/**
	 * 选择信用卡
	 */
	private void setChk1Pay() {
		// Clears select 1 on every row, whatever its flag, so the caller can then mark a single
		// row.
		int size = lst.size();
		for (int i = 0; i < size; i++) {
			if (lst.get(i).select == 1) {
				lst.get(i).select = 0;
			}
		}
	}

	/**
	 * 选择借记卡
	 */
	private void setChk2Pay() {
		// Clears select 2 only on debit rows (flag "0"); the caller then marks the tapped row.
		int size = lst.size();
		for (int i = 0; i < size; i++) {
			if (lst.get(i).debitCreditFlag.equals("0")) {
				if (lst.get(i).select == 2) {
					lst.get(i).select = 0;
				}

			}
		}
	}
}
