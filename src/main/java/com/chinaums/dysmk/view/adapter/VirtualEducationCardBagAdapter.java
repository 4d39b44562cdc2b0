/*
 * Shows education cards with the school name in the title slot and the student name in the number
 * slot. Both are read from extend props after the base binding.
 */
package com.chinaums.dysmk.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chinaums.dysmk.adapter.RecyclerViewHolder;
import com.chinaums.sddysmk.R;

import java.util.List;

/**
 * @desc : 教育卡adapter元素
 */
public class VirtualEducationCardBagAdapter extends BaseVirtualCardBagAdapter {
    public VirtualEducationCardBagAdapter(Context context, List<BaseVirtualCardDisplay> datas) {
        super(context, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseVirtualCardDisplay item, int position) {
        super.convert(holder, item, position);
        //教育卡学校的名称
        TextView tv_card_name = holder.getView(R.id.tv_card_name);
        // Falls back to a fixed default school name when commNm is absent or maps to null. The
        // extend props map itself must be non-null.
        tv_card_name.setText(item.getExtendProps().get("commNm")!=null ? item.getExtendProps().get("commNm") : "默认学校" );

        //学生名字
        TextView tv_card_number = holder.getView(R.id.tv_card_number);
        // Same fallback for studentName, so for education cards the number slot shows a student
        // name and never the card number.
        tv_card_number.setText(item.getExtendProps().get("studentName")!=null ? item.getExtendProps().get
                ("studentName") : "默认学生姓名");
    }
}
