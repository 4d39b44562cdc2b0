/*
 * Renders the user's bound bank cards, and each row shows card text from CommonUtils.getCardMac, a
 * card-kind badge chosen by debitCreditFlag and a bank logo chosen by keywords in the bank name.
 * The name itself is printed only when no keyword matches. Each row's cancel area is shown or
 * hidden once, at inflation, according to the isShow flag passed to the constructor. Tapping that
 * area hands a BankDetail built from the row's card to the UnbindCallback set through
 * setUnbindCallback, and the adapter removes nothing itself.
 */
package com.chinaums.cscanb.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.cscanb.common.CommonUtils;
import com.chinaums.cscanb.info.BankDetail;
import com.chinaums.cscanb.info.BindCardItemInfo;
import com.chinaums.sddysmk.R;

import java.util.List;

/**
 * 我的银行卡列表适配器，用于设置银行卡列表的展示
 *
 */
public class VABankListAdapter extends BaseAdapter {

    private List<BindCardItemInfo> data = null;
    private Context context = null;
    private UnbindCallback detecallback;
    /**
     * Fixed at construction and applied only when a row is inflated, so every recycled row keeps
     * the same cancel-area visibility.
     */
    private boolean isShow;

    public VABankListAdapter(Context context, List<BindCardItemInfo> data,
                             boolean isShow) {
        this.data = data;
        this.context = context;
        this.isShow = isShow;
    }

    /**
     * Swaps the reference only, so the list shows the new cards once notifyDataSetChanged is
     * called on this adapter.
     */
    public void updateList(List<BindCardItemInfo> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (data != null) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.ppl_item_chinaums_bankcard_item, parent, false);
            LinearLayout cancelLayout = (LinearLayout) convertView
                    .findViewById(R.id.ci_attention_btn_cance);
            if (isShow) {
                cancelLayout.setVisibility(View.VISIBLE);
            } else {
                cancelLayout.setVisibility(View.GONE);
            }
            holder = new LayoutHolder();
            holder.tvCardcode = (TextView) convertView
                    .findViewById(R.id.ci_bandcard_tv_cardcode);
            holder.btnCance = (LinearLayout) convertView
                    .findViewById(R.id.ci_attention_btn_cance);
            holder.bankLogo = (ImageView) convertView.findViewById(R.id.tv_bank_logo);
            holder.bankName = (TextView) convertView.findViewById(R.id.ci_bandcard_name);
            holder.cardType = (ImageView) convertView.findViewById(R.id.tv_bank_card_kind);
            holder.addmoney = (ImageView) convertView
                    .findViewById(R.id.ci_bandcard_tv_addmoney);
            holder.decreasemoney = (ImageView) convertView
                    .findViewById(R.id.ci_bandcard_tv_decreasemoney);
            convertView.setTag(holder);
        } else {
            holder = (LayoutHolder) convertView.getTag();
        }

        // This local name hides the data field. getItem returns null only when the field is null,
        // and then the row is returned without being rebound.
        final BindCardItemInfo data = (BindCardItemInfo) getItem(position);
        if(data != null) {
            holder.tvCardcode.setText(CommonUtils.getCardMac(data.bankCardNo));

            // A new listener is made on every bind, so a recycled row reports the card it now
            // shows. The BankDetail is a copy taken at bind time, so reassigning the item's fields
            // later does not reach it.
            holder.btnCance.setOnClickListener(new Onclick(data));
            //银行卡类型，储蓄卡/信用卡
            String cardType = data.debitCreditFlag;
            // "0" shows the normal-card badge and "1" the credit-card badge, while null or any
            // other value hides it. Every branch sets visibility, so a recycled row drops an old
            // badge.
            if (cardType == null) {
                holder.cardType.setVisibility(View.GONE);
            } else if ("0".equals(cardType)) {
                holder.cardType.setImageResource(R.drawable.ppl_normal_card);
                holder.cardType.setVisibility(View.VISIBLE);
            } else if ("1".equals(cardType)) {
                holder.cardType.setImageResource(R.drawable.ppl_credit_card);
                holder.cardType.setVisibility(View.VISIBLE);
            }else {
                holder.cardType.setVisibility(View.GONE);
            }

            String bankName = data.bankName;
            // Hidden on every bind and shown again only in the final fallback, so a recycled row
            // does not keep a previous card's name.
            holder.bankName.setVisibility(View.GONE);
            //设置图标
            if (bankName == null) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_default);
            }
            else if (bankName.indexOf("东亚") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_dy);
            } else if (bankName.indexOf("光大") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_gd);
            } else if (bankName.indexOf("工商") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_gs);
            } else if (bankName.indexOf("恒丰") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_hf);
            } else if (bankName.indexOf("花旗") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_hq);
            } else if (bankName.indexOf("华夏") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_hx);
            } else if (bankName.indexOf("建设") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_js);
            }else if(bankName.indexOf("交通") != -1){
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_jt);
            } else if (bankName.indexOf("民生") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_ms);
            } else if (bankName.indexOf("农业") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_ny);
            } else if (bankName.indexOf("平安") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_pa);
            } else if (bankName.indexOf("浦发") != -1
                    || bankName.indexOf("浦东发展") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_pf);
            } else if (bankName.indexOf("深圳发展") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_sf);
            } else if (bankName.indexOf("上海银行") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_sh);
            } else if (bankName.indexOf("兴业") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_xy);
            } else if (bankName.indexOf("邮政") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_yz);
            } else if (bankName.indexOf("渣打") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_zd);
            } else if (bankName.indexOf("中国银行") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_zg);
            } else if (bankName.indexOf("招商") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_zs);
            }  else if (bankName.indexOf("中信") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_zx);
            } else if (bankName.indexOf("广东发展") != -1
                    || bankName.indexOf("广发") != -1) {
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_gf);
            } else {
                // No keyword matched, so the default logo is shown and the raw bank name is
                // printed beside it.
                holder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_default);
                holder.bankName.setVisibility(View.VISIBLE);
                holder.bankName.setText(bankName);
            }
        }

        return convertView;
    }

    /**
     * 设置监听器，当删除操作发生时触发该监听器
     */
    public void setUnbindCallback(UnbindCallback detecallback) {
        this.detecallback = detecallback;
    }

    /**
     * Holds a BankDetail copied from the row's card, with debitCreditFlag carried over as
     * cardType. onClick passes it to the callback set through setUnbindCallback.
     */
    private class Onclick implements View.OnClickListener {
        Object item;

        public Onclick(Object item) {
            BankDetail bank = new BankDetail();
            BindCardItemInfo binditem = (BindCardItemInfo) item;
            bank.bankCardNo = binditem.bankCardNo;
            bank.bankCode = binditem.bankCode;
            bank.bankName = binditem.bankName;
            bank.cardType = binditem.debitCreditFlag;
            this.item = bank;
        }

        @Override
        public void onClick(View v) {
            detecallback.delete(item);
        }
    }

    /**
     * 插入分隔符转为字符串日期, 若日期为20120325，返回2012-03-25
     */
    private String insertSeparatorForStringDate(String onlyDateStr) {
        // Inserting at 4 and then at 7 works because the first dash pushes the month to indexes 5
        // and 6, which puts the second dash just before the day. The input needs at least eight
        // characters or substring(0, 10) throws, and anything longer is cut to ten.
        StringBuffer sb = new StringBuffer(onlyDateStr);

        for (int i = 4; i <= 7; i += 3) {
            sb.insert(i, '-');
        }

        return sb.substring(0, 10).toString();
    }

    /**
     * Caches the child views found at inflation, so rebinding a recycled row skips findViewById.
     */
    class LayoutHolder {
        TextView tvCardcode;
        ImageView bankLogo;
        ImageView addmoney;
        ImageView decreasemoney;
        ImageView cardType;
        TextView bankName;
        LinearLayout btnCance;
    }

    /**
     * Receives, typed as Object, the BankDetail of the card whose cancel area was tapped.
     */
    public interface UnbindCallback {
        void delete(Object requestParams);
    }
}
