/*
 * Shows one school name per row, setting each entry's getCommNm text on the text1 view of the
 * layout passed to the constructor.
 */
package com.chinaums.dysmk.adapter;

import android.content.Context;

import com.chinaums.dysmk.net.dyaction.accountsys.QuerySchoolNameAction;
import com.chinaums.sddysmk.R;

import java.util.List;

public class SchoolAdapter extends CommonAdapter<QuerySchoolNameAction.DataBean.OBNAMELISTBean>{

    /**
     * The list and layout id go straight to CommonAdapter; nothing extra is kept here.
     */
    public SchoolAdapter(Context context, List<QuerySchoolNameAction.DataBean.OBNAMELISTBean> mDatas, int layoutResId) {
        super(context, mDatas, layoutResId);
    }

    @Override
    public void convert(ViewHolder holder, QuerySchoolNameAction.DataBean.OBNAMELISTBean s, int position) {
        holder.setText(R.id.text1, s.getCommNm());
    }
}
