/*
 * Shows the cards of one group as rows, each with the card's number and a delete icon. A tap on
 * the icon is passed to the registered OnDeleteClickListener with the row's position. The adapter
 * never changes its list itself. Whoever removes an entry from the shared list must then notify
 * this adapter.
 */
package com.chinaums.dysmk.adapter.home;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.dysmk.utils.immigration.QueryVirtualGroupAction;
import com.chinaums.sddysmk.R;

import java.util.List;

public class LifePayListItemManageAdapter extends RecyclerView.Adapter<LifePayListItemManageAdapter.ViewHolder> {


    /**
     * The constructor stores the caller's list reference, so removals the caller makes on that
     * list show on the next refresh.
     */
    private List<QueryVirtualGroupAction.Response.CardListBean> lifeList;

    /**
     * Receives the position of each delete tap; set it through serOnDeleteClickLister before rows
     * can be tapped.
     */
    private OnDeleteClickListener mItemClickListener;

    public LifePayListItemManageAdapter(List<QueryVirtualGroupAction.Response.CardListBean> lifeList) {
        this.lifeList = lifeList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_life_pay_list_item_manage, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The row text comes from the card's nested property object (getPropJson().getNumber()),
        // not from a field on the card bean itself.
        holder.tv_life_type.setText(lifeList.get(position).getPropJson().getNumber());

        // The position captured here is the one at bind time; the listener uses it as an index
        // into lifeList.
        holder.iv_life_pay_delete.setOnClickListener(v -> {
            mItemClickListener.onDetete(position);
        });
    }

    @Override
    public int getItemCount() {
        return lifeList.size();
    }

    public void serOnDeleteClickLister(OnDeleteClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnDeleteClickListener {
        void onDetete(int position);
    }

    /**
     * Looks up the text and delete views once per inflated row so binding does not search the
     * layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_life_type;
        private ImageView iv_life_pay_delete;


        public ViewHolder(View view) {
            super(view);
            tv_life_type = (TextView) view.findViewById(R.id.tv_life_type);
            iv_life_pay_delete = (ImageView) view.findViewById(R.id.iv_life_pay_delete);
        }
    }
}
