/*
 * getItem reuses or creates an item view, finds its text view and fills it from getItemText.
 * Subclasses supply that text and the item count. Observers are kept in a list that is created on
 * the first registration.
 */
package com.chinaums.dysmk.view.spinnerwheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel adapter whose items are a layout with a text view (or a plain TextView when no layout is
 * given); subclasses give the count and each item's text.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Zero means no layout, so each item is a bare TextView.
     */
    protected int itemResourceId;
    protected int itemTextResourceId;
    private List<DataSetObserver> observers;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside 0 to count minus 1 returns null instead of a view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            // Inflated against the parent to get its layout parameters, but not attached to it.
            view = itemResourceId == 0 ? new TextView(context) : inflater.inflate(itemResourceId, parent, false);
        }
        // With no text id and a TextView item, the item itself holds the text. Otherwise the id is
        // looked up, and if nothing matches the view is returned unfilled.
        TextView textView = itemTextResourceId == 0 && view instanceof TextView
                ? (TextView) view : (TextView) view.findViewById(itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null item text is shown as empty.
            textView.setText(text == null ? "" : text);
        }
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Returns a blank View when there is nothing to reuse.
        return convertView != null ? convertView : new View(context);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            observers = new LinkedList<>();
        }
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }
}
