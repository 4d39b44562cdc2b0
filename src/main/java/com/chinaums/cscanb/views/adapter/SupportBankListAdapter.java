/*
 * Lists the banks whose cards can be used, one row per entry of the response bean's support-bank
 * details. Each row shows the bank name and two icons that mark whether debit and credit cards are
 * supported. The row count comes from the bean's item count, while the rows read from its detail
 * list, and getDrawable picks each icon from the entry's support-type code.
 */
package com.chinaums.cscanb.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.cscanb.net.actionParamsNew.GetSupportCardAction;
import com.chinaums.sddysmk.R;

public class SupportBankListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private GetSupportCardAction.ResponseParams.DataBean dataBean;
    private Context context;

    public SupportBankListAdapter(Context context, GetSupportCardAction.ResponseParams.DataBean dataBean) {
        this.context = context;
        this.dataBean = dataBean;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count is the bean's reported item count converted with Integer.valueOf, not the size
        // of the detail list. getItem and getView therefore need the list to hold at least that
        // many entries.
        return dataBean == null ? 0 : Integer.valueOf(dataBean.getItemCount());
    }

    @Override
    public GetSupportCardAction.ResponseParams.DataBean.SupportBankDetailBean getItem(int position) {
        return dataBean.getSupportBankDetail().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ppl_item_support_bank_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String bankName = dataBean.getSupportBankDetail().get(position).getBankName();
        String supportCardType = dataBean.getSupportBankDetail().get(position).getSuptCardType();

        holder.mBankName.setText(bankName);
        // By these two tests, "0" means debit only, "1" credit only and "2" both, while any other
        // value, null included, marks neither. For example, "1" gives the satisfied icon for
        // credit and the other icon for debit.
        boolean isSupportCredit = "1".equals(supportCardType) || "2".equals(supportCardType);
        boolean isSupportDebit = "0".equals(supportCardType) || "2".equals(supportCardType);
        holder.mIsSupportDebit.setImageResource(getDrawable(isSupportDebit));
        holder.mIsSupportCredit.setImageResource(getDrawable(isSupportCredit));

        return convertView;
    }

    private static int getDrawable(boolean drawableType) {
        return drawableType ? R.drawable.ppl_ic_bankcard_satisfy
                : R.drawable.ppl_ic_bankcard_no_satisfy_copy;
    }

    class ViewHolder {
        TextView mBankName;
        ImageView mIsSupportCredit;
        ImageView mIsSupportDebit;

        public ViewHolder(View view) {
            this.mBankName =  view.findViewById(R.id.ppl_supportcard_name);
            this.mIsSupportCredit =  view.findViewById(R.id.ppl_supportcard_credit_img);
            this.mIsSupportDebit =  view.findViewById(R.id.ppl_supportcard_debit_img);
        }
    }
}
