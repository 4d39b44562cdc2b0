/*
 * Binds each virtual card entry to a row of the item_virtual_card layout in a RecyclerView list,
 * filling in its background, name, number and action label. The name comes from the district name
 * for property cards when that extra property has a value. Otherwise VCardModel maps the card type
 * to a name. Taps on the delete and pay views both go to one listener registered through
 * setOnClickListener, and taps do nothing until one is set.
 */
package com.chinaums.dysmk.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.dysmk.adapter.RecyclerViewHolder;
import com.chinaums.dysmk.adapter.RvCommonAdapter;
import com.chinaums.dysmk.net.base.VCardModel;
import com.chinaums.dysmk.net.model.ExtendProps;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.sddysmk.R;

import java.util.List;

public abstract class BaseVirtualCardBagAdapter extends RvCommonAdapter<BaseVirtualCardDisplay> {

    public BaseVirtualCardBagAdapter(Context context, List<BaseVirtualCardDisplay> datas) {
        super(context, datas, R.layout.item_virtual_card);
    }

    @Override
    public void convert(final RecyclerViewHolder holder, final BaseVirtualCardDisplay item, int position) {
        ImageView iv_back_ground = holder.getView(R.id.iv_back_ground);
        iv_back_ground.setImageResource(item.getBackgroundResourceID());

        //名字
        TextView tv_card_name = holder.getView(R.id.tv_card_name);
        //当卡的类型是物业缴费卡并且自定义的卡名存在时，将自定义的卡名用来当作显示的卡名
        if (item.getCardType().equals(VCardModel.vCardType.PROPERTY.value())
                && UmsStringUtils.hasValue(item.getExtendProps().get(ExtendProps.districtNameTag))) {
            tv_card_name.setText(item.getExtendProps().get(ExtendProps.districtNameTag));
        } else {
            tv_card_name.setText(VCardModel.convertToCardName(mContext, item.getCardType()));
        }

        //卡号
        TextView tv_card_number = holder.getView(R.id.tv_card_number);
        tv_card_number.setText(item.getCardNumber());

        // 去支付
        TextView tv_go_pay = holder.getView(R.id.tv_go_to_pay);
        tv_go_pay.setText(getTextInfo(item.getCardType()));

        TextView tv_delete = holder.getView(R.id.tv_delete);
        // Both handlers pass the row's root view, the tapped view and the item, so the listener
        // tells delete from pay by the tapped view.
        tv_delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(holder.getConvertView(), v, item);
            }
        });
        // 去支付
        tv_go_pay.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(holder.getConvertView(), v, item);
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public String getTextInfo(String cardType) {

        String str = mContext.getString(R.string.virtual_card_pay);
        // Library, public bike and hospital cards get the "use" label. Every other type keeps the
        // default "pay" label.
        if (cardType.equals(VCardModel.vCardType.LIBRARY.value())
                || cardType.equals(VCardModel.vCardType.PUBLICBIKE.value())
                || cardType.equals(VCardModel.vCardType.HOSPITALCARD.value())
        ) {
            str = mContext.getString(R.string.virtual_card_use);
        }
        return str;
    }

    /**
     * Stays null until setOnClickListener is called, which is why each click handler checks it
     * first.
     */
    private OnClickListener listener;

    public interface OnClickListener {
        void onClick(View convertView, View view, BaseVirtualCardDisplay cardDisplay);
    }
}
