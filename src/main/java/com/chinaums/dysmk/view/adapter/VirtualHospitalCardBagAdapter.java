/*
 * Shows hospital cards like the base adapter, but titles each row with the hospital name stored in
 * extend props under ExtendProps.hospName.
 */
package com.chinaums.dysmk.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chinaums.dysmk.adapter.RecyclerViewHolder;
import com.chinaums.dysmk.net.model.ExtendProps;
import com.chinaums.sddysmk.R;

import java.util.List;

/**
 * @desc : 就诊卡adapter
 */
public class VirtualHospitalCardBagAdapter extends BaseVirtualCardBagAdapter {
    public VirtualHospitalCardBagAdapter(Context context, List<BaseVirtualCardDisplay> datas) {
        super(context, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseVirtualCardDisplay item, int position) {
        super.convert(holder, item, position);

        //设置就诊卡的标题
        TextView tv_card_name = holder.getView(R.id.tv_card_name);
        // Replaces the type-based title set by super.convert. The extend props map must be
        // non-null here.
        tv_card_name.setText(item.getExtendProps().get(ExtendProps.hospName));
    }
}
