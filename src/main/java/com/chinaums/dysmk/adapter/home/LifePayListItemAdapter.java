/*
 * Shows the cards of one living-payment group. Each row is labelled with a bill type derived from
 * the card's subType and shows the number from the card's property JSON. Tapping a row opens the
 * same local biz pack used by the group adapter's modify action, passing the card's properties
 * with "0" instead of "2". The card list is shared with the group adapter, which removes unbound
 * cards from it and then calls notifyDataSetChanged here.
 */
package com.chinaums.dysmk.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.utils.immigration.QueryVirtualGroupAction;
import com.chinaums.sddysmk.R;

import java.util.List;

public class LifePayListItemAdapter extends RecyclerView.Adapter<LifePayListItemAdapter.ViewHolder> {

    private List<QueryVirtualGroupAction.Response.CardListBean> lifeList;
    private PackOpenHelper openBizPackControl;

    public LifePayListItemAdapter(List<QueryVirtualGroupAction.Response.CardListBean> cardList, PackOpenHelper openBizPackControl) {
        this.lifeList = cardList;
        this.openBizPackControl = openBizPackControl;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_life_pay_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        // getPropJson must not be null: its subType picks the label and its number fills the
        // second TextView.
        String subType = lifeList.get(position).getPropJson().getSubType();
        holder.tv_life_name.setText(changeName(subType));
        holder.tv_life_type.setText(lifeList.get(position).getPropJson().getNumber());
        // The click handler reads the list at click time, using the position captured when the row
        // was bound.
        holder.ll_life_pay_item.setOnClickListener(v -> {
            openBizPackControl.openPackWithExtraParas("BIZ-LOCAL-SD_DY-ZLSJF", lifeList.get(position).getPropJson(), "0");
        });
    }

    /**
     * POWER maps to electricity, WATER to water and anything else to other. A null subType throws,
     * because a switch on a String needs a non-null value.
     */
    private String changeName(String subType) {
        switch (subType) {
            case "POWER":
                return "电费";
            case "WATER":
                return "水费";
            default:
                return "其他";
        }
    }

    @Override
    public int getItemCount() {
        return lifeList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_life_type;
        private TextView tv_life_name;
        private LinearLayout ll_life_pay_item;

        public ViewHolder(View view) {
            super(view);
            tv_life_type = (TextView) view.findViewById(R.id.tv_life_type);
            tv_life_name = (TextView) view.findViewById(R.id.tv_life_name);
            ll_life_pay_item = (LinearLayout) view.findViewById(R.id.ll_life_pay_item);
        }
    }
}
