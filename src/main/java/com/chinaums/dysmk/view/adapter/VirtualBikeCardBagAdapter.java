/*
 * Shows public-bike cards like the base adapter, but replaces the raw card number with the text
 * returned by Common.formatCertNoWithoutBlank.
 */
package com.chinaums.dysmk.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chinaums.dysmk.adapter.RecyclerViewHolder;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.sddysmk.R;

import java.util.List;

public class VirtualBikeCardBagAdapter extends BaseVirtualCardBagAdapter {
    public VirtualBikeCardBagAdapter(Context context, List<BaseVirtualCardDisplay> datas) {
        super(context, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseVirtualCardDisplay item, int position) {
        super.convert(holder, item, position);
        String number = item.getCardNumber();
        TextView tv_card_number = holder.getView(R.id.tv_card_number);
        // Runs after super.convert, so this text overwrites the unformatted number the base
        // already set.
        tv_card_number.setText(Common.formatCertNoWithoutBlank(number));
    }
}
