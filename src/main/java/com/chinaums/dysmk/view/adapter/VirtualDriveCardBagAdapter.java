/*
 * Shows electronic driving cards. After the base binding, it replaces the title with a fixed
 * string, sets the action label to the use text, and prefixes the number with a fixed plate
 * prefix.
 */
package com.chinaums.dysmk.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chinaums.dysmk.adapter.RecyclerViewHolder;
import com.chinaums.sddysmk.R;

import java.util.List;

/**
 * @desc 电子驾驶证Adapter
 */
public class VirtualDriveCardBagAdapter extends BaseVirtualCardBagAdapter {
    public VirtualDriveCardBagAdapter(Context context, List<BaseVirtualCardDisplay> datas) {
        super(context, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseVirtualCardDisplay item, int position) {
        super.convert(holder, item, position);
        TextView tv_card_name = holder.getView(R.id.tv_card_name);
        tv_card_name.setText(R.string.title_car_num_category);

        //设置使用按钮文案为"使用"
        TextView tv_card_pay = holder.getView(R.id.tv_go_to_pay);
        // Needed because getTextInfo gives the use label only to library, public-bike and hospital
        // types, so the base would otherwise show the pay label.
        tv_card_pay.setText(R.string.virtual_card_use);

        TextView tv_card_number = holder.getView(R.id.tv_card_number);
        // Overwrites the plain number set by the base. A null card number would render as the
        // prefix followed by the text null.
        tv_card_number.setText("鲁E" + item.getCardNumber());
    }
}
