/*
 * Shows water cards with the raw card number. When the card has an address, it also reveals the
 * address view and fills it.
 */
package com.chinaums.dysmk.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chinaums.dysmk.adapter.RecyclerViewHolder;
import com.chinaums.sddysmk.R;

import java.util.List;

public class VirtualWaterCardBagAdapter extends BaseVirtualCardBagAdapter {
    public VirtualWaterCardBagAdapter(Context context, List<BaseVirtualCardDisplay> datas) {
        super(context, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseVirtualCardDisplay item, int position) {

        super.convert(holder, item, position);
        String cardNo = item.getCardNumber();
        String create_addr = item.getAddress();
        TextView tv_card_number = (TextView) holder.getView(R.id.tv_card_number);
        // Sets the same raw number the base already set.
        tv_card_number.setText(cardNo);

        //地址非空时才显示
        if (!TextUtils.isEmpty(create_addr)) {

            // Reached only for a non-null, non-empty address. Otherwise the address view's
            // visibility and text are left as they were.
            TextView tv_address = holder.getView(R.id.tv_card_address);
            tv_address.setVisibility(View.VISIBLE);
            tv_address.setText(create_addr);
        }
    }
}
