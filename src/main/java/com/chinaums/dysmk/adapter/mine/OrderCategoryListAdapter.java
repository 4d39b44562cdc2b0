/*
 * Single-choice list adapter for a fixed array of category labels. A parallel boolean array marks
 * the selected row; getView shows a check icon and blue text for that row, and hides the icon and
 * uses the normal text color for the others. Selection starts at the first label and is moved with
 * setCheckedPosition, which clears every flag before setting one.
 */
package com.chinaums.dysmk.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.sddysmk.R;

public class OrderCategoryListAdapter extends BaseAdapter {

    Context context;
    String[] items;
    /**
     * Parallel to items by index; getView reads both with the same position, so the two must stay
     * the same length.
     */
    boolean[] isChecked;

    public OrderCategoryListAdapter(Context context, String[] items){
        this.context=context;
        this.items = items;
        this.isChecked = new boolean[items.length];
        // With an empty items array, the guard in setCheckedPosition returns early (0 > -1), so
        // nothing is selected.
        setCheckedPosition(0);
    }

    private void resetCheckPositionArray(){
        for (int i=0; i<this.isChecked.length; i++){
            isChecked[i] = false;
        }
    }

    @Override
    public int getCount() {
        return this.items.length;
    }

    @Override
    public Object getItem(int position) {
        return this.items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        if(rowView == null)
        {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(this.context).inflate(R.layout.cell, null);
            holder.txtView = (TextView) rowView.findViewById(R.id.text1);
            holder.item_cell_check = (ImageView) rowView.findViewById(R.id.item_cell_check);
            rowView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) rowView.getTag();
        }
        holder.txtView.setText(items[position]);
        if (isChecked[position]) {
            holder.item_cell_check.setVisibility(View.VISIBLE);
            holder.txtView.setTextColor(context.getResources().getColor(R.color.theme_blue));
        }else {
            holder.item_cell_check.setVisibility(View.GONE);
            holder.txtView.setTextColor(context.getResources().getColor(R.color.mine_content_text_color));
        }
        return rowView;
    }

    /**
     * Returns the live array, not a copy, so writes to it change what getView renders.
     */
    public boolean[] getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean[] isChecked) {
        this.isChecked = isChecked;
    }

    public void setCheckedPosition(int position){
        // Positions past the end are ignored; a negative position is not guarded and must not be
        // passed.
        if(position > this.isChecked.length-1) {
            return;
        }
        // Clearing first keeps at most one flag true. The adapter does not notify its list, so
        // callers refresh the view themselves.
        resetCheckPositionArray();
        this.isChecked[position] = true;
    }

    static class ViewHolder
    {
        public TextView txtView;
        public ImageView item_cell_check;
    }

}
