/*
 * Binds one bank-card row from a MyBankCardItemBean. The background and logo are resource ids
 * taken from the bean. The row also shows the bank name and card type, and the card number
 * formatted in a custom typeface. The bank code is placed on the root view's content description.
 */
package com.chinaums.dysmk.adapter.card;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.dysmk.adapter.CommonAdapter;
import com.chinaums.dysmk.adapter.ViewHolder;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.model.MyBankCardItemBean;
import com.chinaums.dysmk.utils.TypeFaceUtils;
import com.chinaums.sddysmk.R;

import java.util.List;

public class AdapterCardBag extends CommonAdapter<MyBankCardItemBean> {

    public AdapterCardBag(Context context, List<MyBankCardItemBean> datas) {
        super(context, datas, R.layout.item_fragment_card_bag);
    }

    @Override
    public void convert(ViewHolder holder, MyBankCardItemBean bean, int position) {
        // getItemBgId and getLogoId must return valid drawable resource ids, because both are
        // passed straight to resource setters.
        holder.getView(R.id.iv_bg).setBackgroundResource(bean.getItemBgId());
        ((TextView) holder.getView(R.id.tv_bank_name)).setText(bean.getBankName());
        ImageView imageView = (ImageView) holder.getView(R.id.iv_cardIcon);
        imageView.setImageResource(bean.getLogoId());
        String cardNum = bean.getCardNumber();
        // Rows with no card number clear the number view, so a recycled row does not keep the number
        // set for an earlier card.
        if (!TextUtils.isEmpty(cardNum)) {
            // The typeface is looked up on each bind and applied only when a number is shown.
            Typeface numberFace = TypeFaceUtils.getAvenirType(mContext);
            ((TextView) holder.getView(R.id.tv_card_number)).setTypeface(numberFace);
            ((TextView) holder.getView(R.id.tv_card_number)).setText(Common.formatBankCardNO(cardNum));
        } else {
            ((TextView) holder.getView(R.id.tv_card_number)).setText("");
        }
        ((TextView) holder.getView(R.id.tv_card_type)).setText(bean.getCardType());
        // Stores the bank code on the row root, where it can be read from the view without the
        // bean.
        holder.getView(com.zhihu.matisse.R.id.root).setContentDescription(bean.getBankCode());
    }
}
