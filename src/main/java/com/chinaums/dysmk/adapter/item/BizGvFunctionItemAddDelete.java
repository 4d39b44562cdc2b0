/*
 * A grid cell item for a MyPack that shows the name and bitmap of the IconPack it wraps. Its
 * layout also holds a change icon, looked up when the cell is created.
 */
package com.chinaums.dysmk.adapter.item;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.dysmk.model.MyPack;
import com.chinaums.sddysmk.R;

public class BizGvFunctionItemAddDelete extends Item<MyPack> {
    private TextView functionNameTv;
    private ImageView functionIconIv;
    private ImageView functionIvChange;

    @Override
    public View onCreateItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_mine_function_add, parent, false);
        functionNameTv = (TextView) itemView.findViewById(R.id.tv_name);
        functionIconIv = (ImageView) itemView.findViewById(R.id.iv_icon);
        // onBindItem does not touch this icon, so it keeps whatever the layout declares.
        functionIvChange = (ImageView) itemView.findViewById(R.id.iv_change);
        return itemView;
    }

    @Override
    public void onBindItem(@NonNull MyPack data) {

        // getIconPack() must return a non-null pack here, since both the name and the bitmap are
        // read from it.
        functionNameTv.setText(data.getIconPack().getName());
        functionIconIv.setImageBitmap(data.getIconPack().getBitMap());

    }
}
