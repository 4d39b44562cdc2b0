/*
 * A base for view-building items: onCreateItemView inflates and returns a view, and onBindItem
 * then fills it with a value of type T.
 */
package com.chinaums.dysmk.adapter.item;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Item<T> {

    public abstract View onCreateItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    public abstract void onBindItem(@NonNull T data);

}
