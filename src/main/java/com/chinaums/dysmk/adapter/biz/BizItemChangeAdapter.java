/*
 * Shows the services on the configuration screen as grid cells built by
 * BizGvFunctionItemAddDelete, each marked by its iv_change icon. The two bind paths set that icon
 * differently: the two-argument onBindViewHolder compares the whole functions list against
 * recommendFunctions by IconPack name, while the payload overload reads each entry's getSelect
 * value. Click and long-click both hand the view holder itself to an OnRecyclerItemClickListener.
 */
package com.chinaums.dysmk.adapter.biz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chinaums.dysmk.activity.callback.OnRecyclerItemClickListener;
import com.chinaums.dysmk.adapter.item.BizGvFunctionItemAddDelete;
import com.chinaums.dysmk.adapter.item.Item;
import com.chinaums.dysmk.adapter.item.ItemViewHolder;
import com.chinaums.dysmk.model.MyPack;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置页面的GridView对应的Adapter
 */
public class BizItemChangeAdapter extends RecyclerView.Adapter {

    public List<MyPack> functions;
    public List<MyPack> recommendFunctions;
    private final LayoutInflater inflater;
    private OnRecyclerItemClickListener mOnItemClickListener = null;
    private Context mContext;
    /**
     * A null functions argument leaves the field unassigned, so a non-null list must be passed
     * here before getItemCount or binding run.
     */
    public BizItemChangeAdapter(Context context, List<MyPack> functions) {
        mContext = context;
        if (functions != null) {
            this.functions = functions;
        }
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null recommendFunctions becomes an empty list here; with the two-argument constructor the
     * field stays null, which the name comparison in onBindViewHolder handles as a separate case.
     */
    public BizItemChangeAdapter(Context context, List<MyPack> functions, List<MyPack> recommendFunctions)
    {
        this(context, functions);
        if (recommendFunctions != null) {
            this.recommendFunctions = recommendFunctions;
        } else {
            this.recommendFunctions = new ArrayList<>();
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same add/delete item.
        Item mItem = new BizGvFunctionItemAddDelete();
        View view = mItem.onCreateItemView(inflater, parent);
        return new ItemViewHolder<>(view, mItem);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        //noinspection unchecked
        ((ItemViewHolder) holder).getmItem().onBindItem(functions.get(i));

        ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mOnItemClickListener){
                    // The holder itself is passed, not the index i.
                    mOnItemClickListener.onItemClick(holder);
                }
            }
        });

        ((ItemViewHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(holder);
                }
                // Returning false leaves the long press unconsumed, so a normal click may still
                // follow when the finger lifts.
                return false;
            }
        });

        // The icon starts as add, and the loop below can only switch it to delete.
        ImageView imageView = ((ItemViewHolder) holder).itemView.findViewById(R.id.iv_change);
        imageView.setImageResource(R.drawable.icon_person_add);
        // The loop walks the whole functions list, not only the entry at i, so every row ends with
        // the same icon. Example: functions A,B with recommendFunctions B match on B, so every row
        // shows delete; with recommendFunctions empty every row shows add; with it null and
        // functions non-empty every row shows delete.
        for (MyPack myPack : functions) {
            if (recommendFunctions == null) {
                imageView.setImageResource(R.drawable.icon_person_delete);
            }else {
                for (MyPack recommendMyPack : recommendFunctions) {
                    IconPack myIconPack = myPack.getIconPack();
                    IconPack recommendFunction = recommendMyPack.getIconPack();
                    // TextUtils.equals treats two null names as equal, so entries with no name
                    // also match.
                    if (TextUtils.equals(myIconPack.getName(), recommendFunction.getName()))
                        imageView.setImageResource(R.drawable.icon_person_delete);
                }
            }
        }
    }

    /**
     * Payload contents are ignored; this overload rebinds the whole row and picks the icon from
     * the entry's own getSelect value instead of comparing names.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i, List payloads) {
        //noinspection unchecked
        ((ItemViewHolder) holder).getmItem().onBindItem(functions.get(i));

        ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mOnItemClickListener){
                    mOnItemClickListener.onItemClick(holder);
                }
            }
        });

        ((ItemViewHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(holder);
                }
                return false;
            }
        });

        ImageView imageView = ((ItemViewHolder) holder).itemView.findViewById(R.id.iv_change);
        // getSelect 0 shows delete, 1 shows selected, and any other value shows add; for example 2
        // or -1 both give add.
        if (functions.get(i).getSelect() == 0){
            imageView.setImageResource(R.drawable.icon_person_delete);
        }else if (functions.get(i).getSelect() == 1){
            imageView.setImageResource(R.drawable.icon_person_selected);
        }else {
            imageView.setImageResource(R.drawable.icon_person_add);
        }


    }

    @Override
    public int getItemCount() {
        return functions.size();
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
