/*
 * A RecyclerView adapter that shows a list of IconPack models with one of several row layouts and
 * reports clicks by position. The flag set at construction decides which Item builds and fills
 * every row. Each ItemViewHolder keeps its own Item, so binding just hands the model at that
 * position to that Item. Clicks and long clicks go to an optional listener.
 */
package com.chinaums.dysmk.adapter.biz;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chinaums.dysmk.adapter.item.BizGvFunctionItem;
import com.chinaums.dysmk.adapter.item.BizLvFunctionItem;
import com.chinaums.dysmk.adapter.item.BizSelectedServiceFunctionItem;
import com.chinaums.dysmk.adapter.item.Item;
import com.chinaums.dysmk.adapter.item.ItemViewHolder;
import com.chinaums.opensdk.download.model.IconPack;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的GridView对应的Adapter
 * 有待重构!!!
 */
public class BizItemAdapter<T extends IconPack> extends RecyclerView.Adapter{
    /**
     * Never null after construction or update, since a null argument becomes an empty list. The
     * given list is kept by reference, not copied.
     */
    public List<T> functions;
    private final LayoutInflater inflater;
    /**
     * Stays -1 unless the three-argument constructor is used, so the two-argument form always ends
     * up with the blank fallback rows.
     */
    private int flag = -1;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context mContext;
    public BizItemAdapter(Context context, List<T> functions) {
        mContext = context;
        if (functions != null) {
            this.functions = functions;
        } else {
            this.functions = new ArrayList<>();
        }
        inflater = LayoutInflater.from(context);
    }

    public BizItemAdapter(Context context, List<T> functions, int flag){
        this(context, functions);
        this.flag = flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so every row uses the same Item kind. A new Item instance is
        // created for each holder.
        Item mItem = null;
        if(flag == 0){
            mItem = new BizGvFunctionItem();
        }else if(flag == 1){
            mItem = new BizLvFunctionItem();
        }else if(flag == 2){
            mItem = new BizSelectedServiceFunctionItem();
        }else {
            // Fallback item returns an empty view, so a flag outside 0-2 shows blank rows.
            mItem = new Item<IconPack>() {
                @Override
                public View onCreateItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                    return new View(parent.getContext());
                }

                @Override
                public void onBindItem(@NonNull IconPack mdl) {
                }
            };
        }
        View view = mItem.onCreateItemView(inflater, parent);
        // The holder carries the Item so that onBindViewHolder can bind through it without knowing
        // the concrete row type.
        return new ItemViewHolder<>(view, mItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        //noinspection unchecked
        ((ItemViewHolder) holder).getmItem().onBindItem(functions.get(i));
        // The listener field is read when the click happens, so a listener set after binding still
        // receives clicks.
        holder.itemView.setOnClickListener(v ->{
            if (mOnItemClickListener != null && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(i);
            }
        });
        holder.itemView.setOnLongClickListener(l->{
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLongClick(i);
            }
            // Returning false leaves the long press unconsumed, so releasing the touch can also
            // fire the click listener. A long press can therefore trigger both callbacks.
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return functions.size();
    }

    /**
     * Replaces the whole list and redraws every row. For example, update(null) leaves
     * getItemCount() at 0.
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
         * The position is the index in functions that was passed when the row was last bound.
         */
        void onItemClick(int position);
        void onItemLongClick(int position);
    }
}
