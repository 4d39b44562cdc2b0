/*
 * The contract a wheel view uses to get its item count, item and empty-slot views that may reuse a
 * cached view, and data-change observers.
 */
package com.chinaums.dysmk.view.spinnerwheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    int getItemsCount();

    View getItem(int index, View cachedView, ViewGroup parent);

    View getEmptyItem(View cachedView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
