/*
 * Supplies a grid of card-type names, one text cell per entry of the names array passed in, and
 * reuses inflated cells through a holder stored in each view's tag. Cells at positions up to
 * SUPPORT_INDEX get the green selectable background and white text. Later positions get the plain
 * background with dark text.
 */
package com.chinaums.dysmk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chinaums.sddysmk.R;

public class CardTypeGridViewAdapter extends BaseAdapter {


    Context context;
    String[] names;

    static class ViewHolder {
        public View background;
        public TextView txtView;
    }

    public static final String strArr[] = new String[]{"银行卡","物业卡","水费卡","图书借阅卡","公共自行车卡","医院就诊卡","行驶证","就餐卡","教育卡"};

    public CardTypeGridViewAdapter(Context context, String[] names) {
        this.context = context;
        this.names = names;
    }

    /**
     * Public, static and non-final, so changing it anywhere changes the styling of every grid
     * built from this adapter.
     */
    public static int SUPPORT_INDEX = 9;

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // A recycled view already carries its holder in its tag, so the child views are looked up
        // only when a cell is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_add_card, null);
            holder.background = view.findViewById(fenrevex.ebank.app.R.id.background);
            holder.txtView = (TextView) view.findViewById(R.id.text1);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }


        holder.txtView.setText(names[position]);
        // The bound is inclusive: with SUPPORT_INDEX at 9, positions 0 through 9 get the green
        // style and position 10 onward gets the plain one. Both branches set text color and
        // background, so a recycled cell never keeps its previous style.
        if(position<=SUPPORT_INDEX){
            holder.txtView.setTextColor(context.getResources().getColor(fenrevex.ebank.base.R.color.white));
            holder.txtView.setBackgroundResource(R.drawable.selector_btn_cadbag_bg_green);
        }else {
            holder.txtView.setTextColor(context.getResources().getColor(R.color.black_4c5858));
            holder.txtView.setBackgroundResource(R.drawable.shape_item_bg_enable);
        }

        return view;
    }
}
