/*
 * Binds MoreTextFunction items for a settings list into rows of one fixed height. Each row shows
 * the name from a string resource and the sub-name, with the icon area hidden on every row.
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
 * 注释说明: 设置页面功能的专用适配器<br>
 */
public class SettingFunctionAdapter extends CommonAdapter<MoreTextFunction> {
	protected AbsListView.LayoutParams params;

	public SettingFunctionAdapter(Context context, List<MoreTextFunction> mDatas, int itemLayoutId, float itemHeight) {
		super(context, mDatas, itemLayoutId);
		// Rounded to the nearest pixel by adding 0.5 before the cast, and shared by all rows.
		params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (itemHeight + 0.5f));
	}

	@Override
	public void convert(ViewHolder helper, final MoreTextFunction item, int position) {
		helper.getConvertView().setLayoutParams(params);
		helper.setText(R.id.tv_name, mContext.getString(item.nameResId));
		helper.setText(R.id.tv_sub_name, item.subName);
		helper.setVisible(R.id.layout_icon, false);

	}

}
