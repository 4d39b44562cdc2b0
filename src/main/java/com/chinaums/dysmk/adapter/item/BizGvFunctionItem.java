/*
 * A grid cell item that shows an IconPack's name and bitmap. onCreateItemView inflates the cell
 * and keeps its two views, which onBindItem then fills. Each instance must therefore build its
 * view before it binds any data.
 */
package com.chinaums.dysmk.adapter.item;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.sddysmk.R;

public class BizGvFunctionItem extends Item<IconPack>{
    private TextView functionNameTv;
    private ImageView functionIconIv;

    @Override
    public View onCreateItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_mine_function, parent, false);
        // The views are kept on the item, so one instance serves exactly one inflated cell.
        functionNameTv = (TextView) itemView.findViewById(R.id.tv_name);
        functionIconIv = (ImageView) itemView.findViewById(R.id.iv_icon);
        return itemView;
    }

    @Override
    public void onBindItem(@NonNull IconPack data) {

            functionNameTv.setText(data.getName());
            functionIconIv.setImageBitmap(data.getBitMap());

    }
}
