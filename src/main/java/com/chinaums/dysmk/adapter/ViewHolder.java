/*
 * Row helper for CommonAdapter. The first call for a row inflates the layout and stores the holder
 * as the view's tag; later calls with the recycled view read the holder back and update its
 * position. getView caches lookups by id, and the setters return the holder so calls can chain.
 */
package com.chinaums.dysmk.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of CommonAdapter: inflates the row once, keeps it as the row's tag and caches the
 * views looked up in it.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    /**
     * Rewritten on every reuse, so it is the position the row shows now.
     */
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder when the view comes back as convertView.
        convertView.setTag(this);
    }

    /**
     * context, parent and layoutId are used only for a new row; a reused view keeps the layout it
     * was first inflated with.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A convertView that was not made here has no ViewHolder tag and fails this cast.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A missing id caches null and is looked up again next time.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The id must name a TextView; any other view fails the unchecked cast in getView.
     */
    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /** Black text, or the grey of secondary text. */
    public ViewHolder setTextColor(int viewId, boolean black) {
        return setTextColor(viewId, black ? 0xFF333333 : 0xFF999999);
    }

    /**
     * The id must name an ImageView, just as setText needs a TextView.
     */
    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /** Shown, or gone. */
    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Shown, or invisible (keeps its space). */
    public ViewHolder setVisible2(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }
}
