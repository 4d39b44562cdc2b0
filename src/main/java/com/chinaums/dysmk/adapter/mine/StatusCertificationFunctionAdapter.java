package com.chinaums.dysmk.adapter.mine;

import android.content.Context;

import com.chinaums.dysmk.adapter.ViewHolder;
import com.chinaums.dysmk.model.MoreTextFunction;
import com.chinaums.sddysmk.R;

import java.util.List;

/**
 * Rows of the certification status screen: like the "more" rows, with the status text black when
 * certified and grey when not.
 */
public class StatusCertificationFunctionAdapter extends MoreTextFunctionAdapter {

    public StatusCertificationFunctionAdapter(Context context, List<MoreTextFunction> mDatas, int itemLayoutId, float itemHeight) {
        super(context, mDatas, itemLayoutId, itemHeight);
    }

    @Override
    public void convert(ViewHolder helper, MoreTextFunction item, int position) {
        super.convert(helper, item, position);
        helper.setTextColor(R.id.tv_sub_name, item.isCert);
    }
}
