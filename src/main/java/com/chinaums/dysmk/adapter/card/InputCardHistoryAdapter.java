/*
 * Shows history card entries as the bank name plus the last four card digits, and a phone number
 * with its middle four digits masked. The divider under the final row is hidden. mData keeps the
 * same list given to the superclass so the last index can be checked.
 */
package com.chinaums.dysmk.adapter.card;

import android.content.Context;

import com.chinaums.dysmk.adapter.CommonAdapter;
import com.chinaums.dysmk.adapter.ViewHolder;
import com.chinaums.dysmk.net.action.GetHistoryCardListAction;
import com.chinaums.sddysmk.R;

import java.util.List;

public class InputCardHistoryAdapter extends CommonAdapter<GetHistoryCardListAction.HistoryBean> {

    private List<GetHistoryCardListAction.HistoryBean> mData;
    private StringBuffer buffer;

    public InputCardHistoryAdapter(Context context, List<GetHistoryCardListAction.HistoryBean> datas, int layoutId) {
        super(context, datas, layoutId);
        buffer = new StringBuffer();
        mData = datas;
    }

    @Override
    public void convert(ViewHolder holder, GetHistoryCardListAction.HistoryBean bean, int position) {
        holder.setText(R.id.tv_card_num, formatCardNum(bean.dataDetail));
        holder.setText(R.id.tv_phoneNum, formatPhoneNum(bean.dataDetail.obligateMobile));
        // Both branches are needed because row views are reused; a recycled last-row view would
        // otherwise keep its hidden divider.
        if (position == mData.size() - 1) {
            holder.setVisible(R.id.v_divide_line, false);
        }else{
            holder.setVisible(R.id.v_divide_line, true);
        }
    }

    /**
     * Every run of eleven digits keeps its first three and last four digits, e.g. "12345678901"
     * becomes "123****8901". A string with no eleven consecutive digits comes back unchanged.
     */
    private String formatPhoneNum(String phoneNum) {
        return phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * Reuses one buffer, cleared first; toString returns a new String, so earlier results are
     * unaffected. A card ending in 6789 gives "<bankName> ( 6789 )". cardNumber needs at least
     * four characters for the substring.
     */
    private String formatCardNum(GetHistoryCardListAction.HistoryCardBean bean) {
        buffer.setLength(0);
        buffer.append(bean.bankName).append(" ( ").append(bean.cardNumber.substring(bean.cardNumber.length() - 4)).append(" )");
        return buffer.toString();
    }
}
