/*
 * Shows IconPack entries for the living-payment screen in a RecyclerView, building rows with
 * BizLifePayServiceFunctionItem when flag is 1 and BizLifePayFunctionItem otherwise. The holder
 * carries its Item, so binding passes the entry at the row index to it, and a tap reports that
 * index to the listener; long presses are not handled. update swaps the list by reference and
 * refreshes all rows.
 */
package com.chinaums.dysmk.adapter.biz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chinaums.dysmk.adapter.item.BizLifePayFunctionItem;
import com.chinaums.dysmk.adapter.item.BizLifePayServiceFunctionItem;
import com.chinaums.dysmk.adapter.item.Item;
import com.chinaums.dysmk.adapter.item.ItemViewHolder;
import com.chinaums.opensdk.download.model.IconPack;

import java.util.ArrayList;
import java.util.List;

public class BizItemLifePayAdapter<T extends IconPack> extends RecyclerView.Adapter {
    public List<T> functions;
    private final LayoutInflater inflater;
    /**
     * Stays -1 unless set by the three-argument constructor, so the two-argument form always gets
     * BizLifePayFunctionItem rows.
     */
    private int flag = -1;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context mContext;
    public BizItemLifePayAdapter(Context context, List<T> functions) {
        mContext = context;
        if (functions != null) {
            this.functions = functions;
        } else {
            this.functions = new ArrayList<>();
        }
        inflater = LayoutInflater.from(context);
    }

    public BizItemLifePayAdapter(Context context, List<T> functions, int flag){
        this(context, functions);
        this.flag = flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Item mItem = null;
        // Only flag 1 selects the service item; 0, -1 or any other value gives the plain item.
        if(flag == 1){
            mItem = new BizLifePayServiceFunctionItem();
        }else {
            mItem = new BizLifePayFunctionItem();
        }
        View view = mItem.onCreateItemView(inflater, parent);
        return new ItemViewHolder<>(view, mItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        //noinspection unchecked
        ((ItemViewHolder) holder).getmItem().onBindItem(functions.get(i));
        // The index i is fixed when the row is bound; a tap before the next rebind reports that
        // value.
        holder.itemView.setOnClickListener(v ->{
            if (mOnItemClickListener != null && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return functions.size();
    }

    /**
     * Null becomes an empty list, keeping getItemCount at 0 instead of failing;
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void update(List<T> functions) {
        if (functions != null) {
            this.functions = functions;
        } else {
            this.functions = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public OnRecyclerViewItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Item点击监听事件
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * Only taps are reported; this interface has no long-click callback.
         */
        void onItemClick(int position);
    }
}
