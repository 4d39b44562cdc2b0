// Stand-in for org.angmarch.views.NiceSpinner (not served): a text view that shows the selected item of a list
// and lets the user pick another from a popup.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain TextView with no dropdown arrow, unlike the library.
 */
public class NiceSpinner extends TextView {
    private final List<Object> items = new ArrayList<>();
    private int selectedIndex;
    private AdapterView.OnItemSelectedListener listener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showPopup());
    }

    public <T> void attachDataSource(List<T> data) {
        items.clear();
        items.addAll(data);
        setSelectedIndex(0);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
        setText(position < items.size() ? String.valueOf(items.get(position)) : "");
    }

    private void showPopup() {
        ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            setSelectedIndex(position);
            if (listener != null) listener.onItemSelected(parent, view, position, id);
            popup.dismiss();
        });
        popup.show();
    }
}
