/*
 * Lists payment cards as rows showing a bank name with the last four card digits and a check box.
 * getView creates a row through newView only when no recycled view is given, then bindView fills
 * it from the item at that position. selectItem rewrites the selected flags on the item objects
 * themselves, records the chosen item and asks the list to redraw so the check boxes follow.
 */
package com.chinaums.pppay.view.customadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.pppay.R;
import com.chinaums.pppay.model.UserPayItemInfo;

import java.util.List;

/**
 * 自定义Adapter: 加载支付方式List的数据 <br>
 * 
 */
public class UserPayItemInfoAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<UserPayItemInfo> mPayList;
	/** 选中的支付方式项 */
	private UserPayItemInfo mSelectedItem;

	public UserPayItemInfoAdapter(Context context, List<UserPayItemInfo> list) {
		mInflater = LayoutInflater.from(context);
		mPayList = list;
	}

	private void bindView(View view, int position) {
		UserPayItemInfo item = (UserPayItemInfo) getItem(position);
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.checkBox.setChecked(item.selected);
		// Separator rules: the top line only on row 0, the bottom line only on the last row, and
		// the split line on every row except the last.
		boolean isLast = position == mPayList.size() - 1;
		holder.firstLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		holder.lastLine.setVisibility(isLast ? View.VISIBLE : View.GONE);
		holder.splitLine.setVisibility(isLast ? View.GONE : View.VISIBLE);
		// 获取银行卡号后四位
		String cardNum = item.cardNum;
		// The card number must be at least four characters long; "6222021234567890" gives "7890",
		// shown as the bank name followed by "(7890)".
		String before = cardNum.substring(cardNum.length() - 4, cardNum.length());
		String typeName = item.bankName + "(" + before + ")";
		holder.nameView.setText(typeName);
	}

	@Override
	public int getCount() {
		return mPayList.size();
	}

	@Override
	public Object getItem(int position) {
		if (position < mPayList.size()) {
			return mPayList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	public UserPayItemInfo getSelectedItem() {
		return mSelectedItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = newView(position);
		}
		bindView(convertView, position);
		return convertView;
	}

	private View newView(int position) {
		// Inflated without a parent; getView returns it and the list view attaches it.
		View view = mInflater.inflate(R.layout.pay_type_list_item, null);

		ViewHolder holder = new ViewHolder();
		holder.nameView = (TextView) view.findViewById(R.id.type_name);
		holder.checkBox = (CheckBox) view.findViewById(R.id.check_box);

		// The separator lines are looked up here and shown for the current position in bindView.
		holder.firstLine = (ImageView) view.findViewById(R.id.first_split_line);
		holder.lastLine = (ImageView) view.findViewById(R.id.last_split_line);
		holder.splitLine = (ImageView) view.findViewById(R.id.split_line);

		view.setTag(holder);
		return view;
	}

	public void selectItem(int position) {
		int i = 0;
		for (UserPayItemInfo item : mPayList) {
			if (i == position) {
				// An item that is already flagged keeps its flag and does not overwrite
				// mSelectedItem, so tapping the selected row again changes nothing.
				if (!item.selected) {
					item.selected = true;
					mSelectedItem = item;
				}
			} else {
				// Every other item is cleared, so after the loop at most one item is flagged; a
				// position outside the list clears all of them but leaves mSelectedItem unchanged.
				item.selected = false;
			}
			i++;
		}
		// Makes visible rows rebind, so each check box reflects the new flags.
		notifyDataSetChanged();
	}

	public void updateList(List<UserPayItemInfo> List) {
		// Only swaps the reference; neither mSelectedItem nor the shown rows are updated here.
		mPayList = List;
	}

	private class ViewHolder {
		TextView nameView;
		CheckBox checkBox;
		public ImageView firstLine;
		public ImageView lastLine;
		public ImageView splitLine;
	}
}
