/*
 * Shows a list of payment channels and keeps track of one checked row. Each row's label and icon
 * come from the bean's name code. Supported channels show a check icon that follows isCheck, with
 * black text. Unsupported channels hide the check icon and use grey text. select clears every
 * check, marks the chosen bean, records its position and redraws the list.
 */
package com.chinaums.dysmk.adapter.biz;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chinaums.dysmk.adapter.CommonAdapter;
import com.chinaums.dysmk.adapter.ViewHolder;
import com.chinaums.dysmk.model.CheckBean;
import com.chinaums.sddysmk.R;

import java.util.List;

/**
 * 支付渠道的适配器
 */

public class BizPayAdapter extends CommonAdapter<CheckBean> {
    /**
     * Starts at 0, so getSelectPosition reports the first row before select is called. It changes
     * only in select, not when isCheck is set elsewhere.
     */
    private int selectPosition =0;
    private final int noSupportColor;
    private final int supportColor;

    public BizPayAdapter(Context context, List<CheckBean> datas, int layoutId) {
        super(context, datas, layoutId);
        // Both colors are parsed once here and reused in every convert call.
        noSupportColor = Color.parseColor("#c8c8c8");
        supportColor = Color.parseColor("#000000");
    }

    @Override
    public void convert(ViewHolder holder, CheckBean bean, int position) {
        holder.setText(R.id.tv_pay_style, change(bean));
        holder.setImageResource(R.id.iv_pay_select, changeImg(bean));
        if (bean.isSupport) {
            holder.setImageResource(R.id.iv_pay_check, bean.isCheck ? R.drawable.pay_check : R.drawable.pay_check_no);
            holder.getView(R.id.iv_pay_check).setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // for unsupported channels.
            holder.getView(R.id.iv_pay_check).setVisibility(View.INVISIBLE);
        }
        // The selected state follows isSupport, not isCheck.
        holder.getView(R.id.iv_pay_select).setSelected(bean.isSupport);
        ((TextView) holder.getView(R.id.tv_pay_style)).setTextColor(bean.isSupport ? supportColor : noSupportColor);
    }

    /**
     * Unknown codes give an empty label. Some codes share a label, for example "1002" and "2002"
     * give the same text.
     */
    private String change(CheckBean bean) {
        switch (bean.name){
            case "1001":
                return "东营银行";
            case "1002":
                return "支付宝";
            case "1003":
                return "微信支付";
            case "2001":
                return "银联商务全民付";
            case "2002":
                return "支付宝";
            case "2003":
                return "微信支付";
        }
        return "";
    }

    /**
     * Unknown codes fall back to the default bank logo rather than failing.
     */
    private int changeImg(CheckBean bean) {
        switch (bean.name){
            case "1001":
                return R.drawable.select_pay_dy;
            case "1002":
                return R.drawable.select_pay_alipay;
            case "1003":
                return R.drawable.select_pay_wx;
            case "2001":
                return R.drawable.select_pay_ums;
            case "2002":
                return R.drawable.select_pay_alipay;
            case "2003":
                return R.drawable.select_pay_wx;
        }
        return R.drawable.bank_logo_default;
    }

    /**
     * Clearing every bean first leaves exactly one checked, even if several were checked before.
     * notifyDataSetChanged then redraws every row so the old check icon disappears.
     */
    public void select(int position) {
        for (CheckBean data : mDatas) {
            data.isCheck=false;
        }
        selectPosition = position;
        mDatas.get(position).isCheck=true;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
