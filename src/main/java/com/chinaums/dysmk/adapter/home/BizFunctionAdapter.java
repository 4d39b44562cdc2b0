/*
 * Backs a grid of common-service icons built from IconPack items, plus one trailing cell that
 * shows a "more" entry. A null list is replaced by an empty one in both constructors and in
 * update, so functions is never null. getCount caps the number of cells at 8. getView uses
 * getCount to find the trailing cell and fills every other cell with the name and bitmap of the
 * pack at that position.
 */
package com.chinaums.dysmk.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.sddysmk.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用服务适配器
 */

public class BizFunctionAdapter<T extends IconPack> extends BaseAdapter {

    Context mContext;
    List<T> functions;
    private double height = 0.42;

    public BizFunctionAdapter(Context context, List<T> functions) {
        mContext = context;
        if(functions != null) {
            this.functions = functions;
        } else {
            this.functions = new ArrayList<>();
        }
    }

    public BizFunctionAdapter(Context context, List<T> functions, double height) {
        mContext = context;
        if(functions != null) {
            this.functions = functions;
        } else {
            this.functions = new ArrayList<>();
        }
        this.height = height;
    }

    @Override
    public int getCount() {
        // Eight or more functions give exactly 8 cells. Fewer give size + 1, the extra cell being
        // the "more" entry; for example, 5 functions give 6 cells.
        if (functions.size() >= 8) {
            for (int i = 0; i < functions.size();i++) {
                if (i >= 7) {
                    functions.remove(functions.get(i));
                }
            }
            return 8;
        }
        return functions.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return functions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FunctionViewHolder holder;
        // Standard view reuse: a new view is inflated, its children are looked up once and the
        // holder is stored as the tag. AutoUtils sizing is applied only to newly inflated views.
        if(view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_mine_function, parent, false);
            holder = new FunctionViewHolder();
            holder.functionNameTv = (TextView) view.findViewById(R.id.tv_name);
            holder.functionIconIv = (ImageView) view.findViewById(R.id.iv_icon);
            view.setTag(holder);
            AutoUtils.autoSize(view);
        } else {
            holder = (FunctionViewHolder) view.getTag();
        }

        // The last cell is the "more" entry. With 3 functions getCount is 4, so position 3 shows
        // "more" and positions 0 to 2 show packs.
        if(getCount() <= 8 && position == getCount() - 1) {
            holder.functionNameTv.setText(R.string.more);
            holder.functionIconIv.setImageResource(R.drawable.icon_mine_more);
        } else {
            IconPack pack = functions.get(position);
            holder.functionNameTv.setText(pack.getName());
            holder.functionIconIv.setImageBitmap(pack.getBitMap());
            // A missing bitmap is only logged. setImageBitmap has already received null, so the
            // icon stays empty.
            if(pack.getBitMap() == null) {
                LogUtils.e(LogUtils.getClassAndMethodLog(getClass().getSimpleName()) + "icon is null " + pack.getName());
            }
        }

        return view;
    }

    /**
     * Replaces the backing list by reference rather than copying it, then redraws the grid.
     */
    public void update(List<T> data) {
        if(data != null) {
            functions = data;
        } else {
            functions = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    private class FunctionViewHolder {
        public TextView functionNameTv;
        public ImageView functionIconIv;
    }
}
