/*
 * Turns the presenter's list of bank maps into list rows, each with the bank name and two icons
 * for credit and debit support. Rows are recycled, and each view's tag keeps its ViewHolder. Each
 * map is read by key: "bankName" and "key_bankCode" are expected, while "isSupportDaiji" and
 * "isSupportJieji" are optional flags.
 */
package com.chinaums.dysmk.activitymvp.SupportCard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chinaums.dysmk.model.BankCode;
import com.chinaums.dysmk.view.RoundImageView;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.Map;

public class SupportCardListAdapter extends BaseAdapter {

	private ArrayList<Map<String, Object>> supportCardList;
	private LayoutInflater inflater = null;
	private Context context;
	/**
	 * Holds the holder of whichever row getView handled last; each call reassigns it.
	 */
	private ViewHolder viewHolder;

	public SupportCardListAdapter(Context context, ArrayList<Map<String, Object>> supportCardList) {
		this.context = context;
		this.supportCardList = supportCardList;
		inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view draws no rows.
		return supportCardList == null ? 0 : supportCardList.size();
	}

	@Override
	public Object getItem(int position) {
		return supportCardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is no view to reuse, and its holder goes into the tag.
		// A recycled view gets its holder back from that tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_supportcard_item_copy,null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String bankName = supportCardList.get(position).get("bankName").toString();
		viewHolder.mBankName.setText(bankName);

		// A flag counts only when its key is present and its value equals "1". A missing key or
		// any other value shows the not-supported icon. Every branch sets an image because a
		// recycled row still shows the previous row's icon.
		if (supportCardList.get(position).containsKey("isSupportDaiji")) {
			if (supportCardList.get(position).get("isSupportDaiji").equals("1")) {
				viewHolder.mIsSupportCredit.setImageResource(R.drawable.icon_bankcard_satisfy);
			} else {
				viewHolder.mIsSupportCredit.setImageResource(R.drawable.icon_bankcard_no_satisfy_copy);
			}
		} else {
			viewHolder.mIsSupportCredit.setImageResource(R.drawable.icon_bankcard_no_satisfy_copy);
		}

		if (supportCardList.get(position).containsKey("isSupportJieji")) {
			if (supportCardList.get(position).get("isSupportJieji").equals("1")) {
				viewHolder.mIsSupportDebit.setImageResource(R.drawable.icon_bankcard_satisfy);
			} else {
				viewHolder.mIsSupportDebit.setImageResource(R.drawable.icon_bankcard_no_satisfy_copy);
			}
		} else {
			viewHolder.mIsSupportDebit.setImageResource(R.drawable.icon_bankcard_no_satisfy_copy);
		}

		// An empty name gets the generic bank image. Otherwise the image comes from BankCode,
		// looked up by the row's "key_bankCode".
		if (TextUtils.isEmpty(bankName)) {
			viewHolder.mBankLogo.setImageResource(R.drawable.icon_bank_normal);
		} else {
			viewHolder.mBankLogo.setImageResource(BankCode.getBank(supportCardList.get(position).get("key_bankCode").toString()).colorResId);
		}

		viewHolder.mBankLogo.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {

		@BindView(com.chinaums.pppay.R.id.ppplugin_supportcard_banklogo)
		RoundImageView mBankLogo;
		@BindView(R.id.ppplugin_supportcard_name)
		TextView mBankName;
		@BindView(R.id.ppplugin_supportcard_credit_img)
		ImageView mIsSupportCredit;
		@BindView(R.id.ppplugin_supportcard_debit_img)
		ImageView mIsSupportDebit;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
