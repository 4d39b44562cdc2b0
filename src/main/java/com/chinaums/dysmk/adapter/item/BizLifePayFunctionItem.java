/*
 * A cell item for the life-pay function grid that shows an IconPack's name and bitmap. The text
 * size and colour are forced on every bind. onCreateItemView must run first so the views exist
 * when onBindItem fills them.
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

public class BizLifePayFunctionItem extends Item<IconPack> {
    private TextView functionNameTv;
    private ImageView functionIconIv;

    @Override
    public View onCreateItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_life_pay_function, parent, false);
        functionNameTv = (TextView) itemView.findViewById(R.id.tv_name);
        functionIconIv = (ImageView) itemView.findViewById(R.id.iv_icon);
        return itemView;
    }

    @Override
    public void onBindItem(@NonNull IconPack data) {

        functionNameTv.setText(data.getName());
        // The single-argument setTextSize takes sp units, and this style replaces whatever the
        // layout set each time the cell binds.
        functionNameTv.setTextSize(12);
        functionNameTv.setTextColor(Color.parseColor("#666666"));
        functionIconIv.setImageBitmap(data.getBitMap());

    }

}
