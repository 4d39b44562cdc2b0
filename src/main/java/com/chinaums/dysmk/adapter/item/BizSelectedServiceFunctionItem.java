/*
 * A selected-service cell item that shows an IconPack's name as title, its tip as subtitle and its
 * bitmap as icon. The three views are found once at inflation and reused on each bind.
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

public class BizSelectedServiceFunctionItem extends Item<IconPack> {
    private TextView tvTitle;
    private TextView tvSubtitle;
    private ImageView functionIconIv;

    @Override
    public View onCreateItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_fragment_selected_service, parent, false);
        tvTitle = (TextView) itemView.findViewById(R.id.title_function);
        tvSubtitle= (TextView) itemView.findViewById(R.id.subtitle_function);
        functionIconIv = (ImageView) itemView.findViewById(R.id.icon_function);
        return itemView;

    }

    @Override
    public void onBindItem(@NonNull IconPack data) {

        tvTitle.setText(data.getName());

        // The subtitle comes from the pack's tip text rather than from a second name field.
        tvSubtitle.setText(data.getTip());

        functionIconIv.setImageBitmap(data.getBitMap());

    }
}
