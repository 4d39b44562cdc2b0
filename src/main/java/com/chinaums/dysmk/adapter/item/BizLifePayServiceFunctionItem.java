/*
 * A cell item for the life-pay service grid, built from the item_life_pay_service layout. Binding
 * sets the IconPack's name and bitmap. Every bind also applies a fixed 12 sp size and a #515151
 * text colour.
 */
package com.chinaums.dysmk.adapter.item;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.sddysmk.R;

public class BizLifePayServiceFunctionItem extends Item<IconPack>{
    private TextView functionNameTv;
    private ImageView functionIconIv;

    @Override
    public View onCreateItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_life_pay_service, parent, false);
        functionNameTv = (TextView) itemView.findViewById(R.id.tv_name);
        functionIconIv = (ImageView) itemView.findViewById(R.id.iv_icon);
        return itemView;
    }

    @Override
    public void onBindItem(@NonNull IconPack data) {

        functionNameTv.setText(data.getName());
        functionNameTv.setTextSize(12);
        // Colour and size are set on every bind, so a recycled cell always ends up with this look.
        functionNameTv.setTextColor(Color.parseColor("#515151"));
        functionIconIv.setImageBitmap(data.getBitMap());

    }
}
