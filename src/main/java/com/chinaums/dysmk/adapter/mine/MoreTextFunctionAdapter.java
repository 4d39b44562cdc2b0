/*
 * Binds MoreTextFunction items into list rows of one fixed height through the shared
 * CommonAdapter. Each row shows an icon, a name from a string resource, an optional sub-name, an
 * arrow and a count badge.
 */
package com.chinaums.dysmk.adapter.mine;

import android.content.Context;
import android.widget.AbsListView;

import com.chinaums.dysmk.adapter.CommonAdapter;
import com.chinaums.dysmk.adapter.ViewHolder;
import com.chinaums.dysmk.model.MoreTextFunction;
import com.chinaums.sddysmk.R;

import java.util.List;

/**
 * 注释说明: 更多产品的专用adapter
 */
public class MoreTextFunctionAdapter extends CommonAdapter<MoreTextFunction> {
	/**
	 * Built once in the constructor and reused for every row, so all rows share one height.
	 */
	protected AbsListView.LayoutParams			params;

	public MoreTextFunctionAdapter(Context context, List<MoreTextFunction> mDatas, int itemLayoutId, float itemHeight) {
		super(context, mDatas, itemLayoutId);
		// Adding 0.5 before the int cast rounds the height to the nearest pixel, e.g. 48.6 becomes
		// 49.
		params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (itemHeight + 0.5f));
	}

	@Override
	public void convert(ViewHolder helper, final MoreTextFunction item, int position) {
		helper.getConvertView().setLayoutParams(params);
		helper.setImageResource(R.id.iv_icon, item.icon);
		helper.setVisible2(R.id.tv_sub_name, item.hasSubName);
		helper.setVisible(R.id.layout_arrow, item.hasArrow);
		helper.setVisible2(R.id.tv_count_text, item.hasCount);
		// A count of "0" hides the badge even when hasCount is set; any other value is written
		// into it.
		if ("0".equals(item.count)) {
			helper.setVisible2(R.id.tv_count_text, false);
		} else {
			helper.setText(R.id.tv_count_text, item.count);
		}
		helper.setText(R.id.tv_name, mContext.getString(item.nameResId));
		helper.setText(R.id.tv_sub_name, item.subName);
		helper.setTextColor(R.id.tv_sub_name, item.isTextBlack);
		helper.setVisible(R.id.layout_arrow, item.hasArrow);

	}

}
