/*
 * Shows one text row per string of the array in a wheel widget. The base class inflates the
 * contacts_item layout, and the string at the row's index is written into its contacts_name text
 * view.
 */
package com.chinaums.dysmk.view.spinnerwheel.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chinaums.sddysmk.R;

public class GroupAdapter extends AbstractWheelTextAdapter {

    private String[] group;

    public GroupAdapter(Context context, String[] group) {
        super(context, R.layout.contacts_item, 0);
        setItemTextResource(R.id.contacts_name);
        this.group = group;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);

        TextView time = (TextView) view.findViewById(R.id.contacts_name);
        // The index is not range-checked here, so an index outside 0 to length minus one throws
        // ArrayIndexOutOfBoundsException.
        time.setText(group[index]);
        return view;
    }

    @Override
    public int getItemsCount() {
        return group.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return group[index];
    }


}
