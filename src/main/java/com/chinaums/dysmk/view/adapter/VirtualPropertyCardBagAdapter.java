/*
 * Shows property cards like the base adapter, whose title may come from the district name, but
 * puts the payment address where the card number would go.
 */
package com.chinaums.dysmk.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chinaums.dysmk.adapter.RecyclerViewHolder;
import com.chinaums.sddysmk.R;

import java.util.List;

public class VirtualPropertyCardBagAdapter extends BaseVirtualCardBagAdapter {

    public VirtualPropertyCardBagAdapter(Context context, List<BaseVirtualCardDisplay> datas) {
        super(context, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseVirtualCardDisplay item, int position) {
        super.convert(holder, item, position);

        //缴费地点
        TextView tv_card_number = holder.getView(R.id.tv_card_number);
        // Runs after super.convert, so the address replaces the number the base set.
        tv_card_number.setText(item.getAddress());
    }
}
