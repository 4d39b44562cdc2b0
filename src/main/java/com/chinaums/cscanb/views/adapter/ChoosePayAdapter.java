/*
 * Backs a single-choice list of bound bank cards. setData supplies the card models, and getView
 * binds each row while keeping mPosition pointed at the checked row. A click on an unchecked row
 * moves the check, redraws the list and reports the new index through the CallBack. The checked
 * flag lives on each model, so the adapter and whoever owns the list share selection state.
 * setOnItemCheckedListener has to be called before the first such click.
 */
package com.chinaums.cscanb.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.cscanb.common.CommonExtendModel;
import com.chinaums.cscanb.info.BindCardItemInfo;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

public class ChoosePayAdapter extends BaseAdapter {

	private List<CommonExtendModel<BindCardItemInfo>> cardList = new ArrayList<CommonExtendModel<BindCardItemInfo>>();
	private CallBack callBack;

	/**
	 * Index of the checked card. The click handler clears the old check only when this is 0 or
	 * more, so a caller can seed -1 through setPosition to mean nothing is selected.
	 */
	private int mPosition;

	public List<CommonExtendModel<BindCardItemInfo>> getCardList() {
		return cardList;
	}


	public void setData(List<CommonExtendModel<BindCardItemInfo>> list) {
		// Keeps the caller's list itself, so changes to its models show here. A null list makes
		// getCount return 0.
		this.cardList = list;
	}
	
	public void setPosition(int position) {
		mPosition = position;
	}

	@Override
	public int getCount() {
		return cardList != null ? cardList.size() : 0;
	}

	@Override
	public CommonExtendModel<BindCardItemInfo> getItem(int position) {
		return cardList != null ? cardList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.paypluginlib_item_choose_pay, parent, false);
			holder.itemRl = convertView.findViewById(R.id.item_rl);
			holder.nameTv = (TextView) convertView.findViewById(R.id.card_name_tv);
			holder.noTv = (TextView) convertView.findViewById(R.id.card_no_tv);
			holder.tipTv = (TextView) convertView.findViewById(R.id.tip_tv);
			holder.selectedIv = (ImageView) convertView.findViewById(R.id.selected_iv);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CommonExtendModel<BindCardItemInfo> info = cardList.get(position);
		final boolean isChecked = info.isChecked();

		final String cardNo = info.getModel().bankCardNo;

		holder.tipTv.setVisibility(View.INVISIBLE);
		holder.icon.setVisibility(View.GONE);

		if("1".equals(info.getModel().debitCreditFlag)) {
			holder.nameTv.setText(info.getModel().bankName + "信用卡");
		} else {
			holder.nameTv.setText(info.getModel().bankName + "借记卡");
		}

		// Needs a card number of at least four characters. For example, "6222021234" is shown as
		// "尾号1234".
		String tailNo = cardNo.substring(cardNo.length() - 4);
		holder.noTv.setText("尾号" + tailNo);

		// Binding a checked row brings mPosition back in line with the model flags.
		if (isChecked) {
			mPosition = position;
		}

		holder.selectedIv.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		holder.itemRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				//已选中
				if (isChecked) {
					return;
				}

				// Unchecking the previous model before checking this one leaves exactly one card
				// checked. The refresh then rebinds the rows with fresh isChecked values.
				if(mPosition >= 0)
					cardList.get(mPosition).setChecked(false);

				info.setChecked(true);
				mPosition = position;

				notifyDataSetChanged();

				callBack.onSelected(position);
			}
		});

		return convertView;
	}

	public void setOnItemCheckedListener(CallBack callBack) {
		this.callBack = callBack;
	}

	public interface CallBack {
		void onSelected(int position);
	}

	/**
	 * Cached on the row through setTag, so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		View itemRl;
		TextView nameTv;
		TextView noTv;
		TextView tipTv;
		ImageView selectedIv;
		ImageView icon;
	}
}
