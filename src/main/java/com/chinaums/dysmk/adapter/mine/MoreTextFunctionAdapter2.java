/*
 * Binds MoreTextFunction items the same way as the counted variant, but without a count badge.
 * Each row gets a fixed height, an icon, a name from a string resource, an optional sub-name and
 * an arrow.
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
public class MoreTextFunctionAdapter2 extends CommonAdapter<MoreTextFunction> {
	protected AbsListView.LayoutParams			params;

	public MoreTextFunctionAdapter2(Context context, List<MoreTextFunction> mDatas, int itemLayoutId, float itemHeight) {
		super(context, mDatas, itemLayoutId);
		// Height is rounded to the nearest pixel by adding 0.5 before truncation, and this one
		// params object is set on every row.
		params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (itemHeight + 0.5f));
	}

	@Override
	public void convert(ViewHolder helper, final MoreTextFunction item, int position) {
		helper.getConvertView().setLayoutParams(params);
		helper.setImageResource(R.id.iv_icon, item.icon);
		helper.setVisible2(R.id.tv_sub_name, item.hasSubName);
		helper.setVisible(R.id.layout_arrow, item.hasArrow);
		helper.setText(R.id.tv_name, mContext.getString(item.nameResId));
		helper.setText(R.id.tv_sub_name, item.subName);
		// Passes the item's isTextBlack flag straight to the holder to choose the sub-name color.
		helper.setTextColor(R.id.tv_sub_name, item.isTextBlack);

	}

}
