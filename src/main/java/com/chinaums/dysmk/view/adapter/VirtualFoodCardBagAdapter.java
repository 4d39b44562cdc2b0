/*
 * Shows dining cards with a fixed title, the use action label, and the dining address in place of
 * the card number.
 */
package com.chinaums.dysmk.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chinaums.dysmk.adapter.RecyclerViewHolder;
import com.chinaums.sddysmk.R;

import java.util.List;

/**
 * @desc : 就餐卡adapter
 */
public class VirtualFoodCardBagAdapter extends BaseVirtualCardBagAdapter {
    public VirtualFoodCardBagAdapter(Context context, List<BaseVirtualCardDisplay> datas) {
        super(context, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseVirtualCardDisplay item, int position) {
        super.convert(holder, item, position);
        //就餐卡的标题
        TextView tv_card_name = holder.getView(R.id.tv_card_name);
        tv_card_name.setText(R.string.title_food_card_category);

        //设置使用按钮文案为"使用"
        TextView tv_card_pay = holder.getView(R.id.tv_go_to_pay);
        // The base sets the pay label unless the type is library, public-bike or hospital, so this
        // line forces the use label for dining cards.
        tv_card_pay.setText(R.string.virtual_card_use);

        //就餐地点
        TextView tv_card_number = holder.getView(R.id.tv_card_number);
        // Shows whatever getAddress returns, empty value included, replacing the card number the
        // base set.
        tv_card_number.setText(item.getAddress());
    }
}
