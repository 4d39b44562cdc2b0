/*
 * Backs a list of a user's pay items, where each row shows a logo, a name with the card type, a
 * tail text, and an arrow on the selected row. Rows whose paymentMedium is "9" show the account
 * prompt and the formatted accountBalance. Other rows show the shortened bank name, credit or
 * debit, and the last four digits of the card. Selection is judged against the selectedCardNum and
 * paymentMedium given to the constructor, which stay fixed for the adapter's life.
 */
package com.chinaums.pppay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.pppay.R;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.util.Common;

import java.util.ArrayList;

/**
 * The pay code screen's card list: bank, card type and tail; the account entry (medium "9") shows
 * the balance; the selected card is marked.
 */
public class CardListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<UserPayItemInfo> cards;
    private final String pageFrom;
    private final String selectedCardNum;
    private final String accountBalance;
    private final String paymentMedium;

    public CardListAdapter(Context context, ArrayList<UserPayItemInfo> cards, String pageFrom, String selectedCardNum,
            String accountBalance, String paymentMedium) {
        this.context = context;
        this.cards = cards;
        this.pageFrom = pageFrom;
        this.selectedCardNum = selectedCardNum;
        this.accountBalance = accountBalance;
        this.paymentMedium = paymentMedium;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled view. The child views are still looked up on
            // every call.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bindcard_item, null);
        }
        ImageView logo = (ImageView) convertView.findViewById(R.id.bindCard_banklogo);
        TextView name = (TextView) convertView.findViewById(R.id.bindCard_name_and_cardtype_tv);
        TextView tail = (TextView) convertView.findViewById(R.id.bindCard_tail_text);
        ImageView arrow = (ImageView) convertView.findViewById(R.id.bindCard_item_arrow_img);
        UserPayItemInfo card = cards.get(position);
        boolean selected;
        if ("9".equals(card.paymentMedium)) {
            logo.setImageResource(R.drawable.qmf_icon);
            name.setText(context.getResources().getString(R.string.ppplugin_accountpay_prompt));
            // An empty or null balance leaves the tail blank; otherwise the tail is "(¥", then
            // moneyTran's result, then ")".
            tail.setText(TextUtils.isEmpty(accountBalance) ? "" : "(¥" + Common.moneyTran(accountBalance, 1) + ")");
            // The account row is marked whenever the adapter's medium is "9", whatever the card
            // numbers are.
            selected = "9".equals(paymentMedium);
        } else {
            logo.setImageResource(Common.getBankImg(card.bankName));
            // A card type of "1", "c" or "C" counts as credit; any other value, null included,
            // counts as debit.
            String type = "1".equals(card.cardType) || "c".equalsIgnoreCase(card.cardType)
                    ? context.getResources().getString(R.string.ppplugin_add_card_supportcard_credit)
                    : context.getResources().getString(R.string.ppplugin_add_card_supportcard_debit);
            name.setText(Common.getPreBankName(card.bankName, 4) + type);
            tail.setText("(" + Common.getCardTail4Nums(card.cardNum) + ")");
            // A card row is marked only when selectedCardNum is non-empty, the medium is not "9",
            // and the last four digits match. For example, a selected number ending 1234 marks
            // every card ending 1234.
            selected = !TextUtils.isEmpty(selectedCardNum) && !"9".equals(paymentMedium)
                    && Common.getCardTail4Nums(selectedCardNum).equals(Common.getCardTail4Nums(card.cardNum));
        }
        // INVISIBLE rather than GONE keeps the arrow's space, so unselected rows keep the same
        // layout.
        arrow.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
