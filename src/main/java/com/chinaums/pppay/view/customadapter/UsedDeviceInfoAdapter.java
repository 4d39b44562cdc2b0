/*
 * Supplies rows for a list of previously used devices, each showing the device model and the
 * first-use time behind a prefix read from string resources. getView inflates
 * temp_trusty_devices_item only when no recycled row is given and caches the row's views in a
 * StringHolder tag. On every call it sets the text and the separator visibility again. The list is
 * held by reference, and updateList only swaps it, so notifyDataSetChanged has to be called
 * afterwards for shown rows to change.
 */
package com.chinaums.pppay.view.customadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.pppay.R;
import com.chinaums.pppay.model.UsedDeviceInfo;

import java.util.List;

/**
 * 自定义Adapter
 * 用于已使用设备：加载已使用的设备 R.layout.temp_trusty_devices_item
 */
public class UsedDeviceInfoAdapter extends BaseAdapter {
    /**
     * Read by position in every getter and must not be null, since getCount calls size on it.
     */
    public List<UsedDeviceInfo> list;
    public int viewId;
    public Context con;

    public UsedDeviceInfoAdapter(Context con, List<UsedDeviceInfo> list) {
        this.con = con;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of an element.
        if (position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    public String getItemDeviceFirstTime(int position) {
        if (position < list.size()) {
            // Same bounds rule as getItem, returning the first-use time string of that device.
            return list.get(position).fistTime;
        }
        return null;
    }

    public String getItemDeviceModel(int position) {
        if (position < list.size()) {
            return list.get(position).deviceModel;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Unlike getItem, this reads the list without a bounds check, so position must be inside
        // the list.
        final String content = list.get(position).deviceModel;
        final String time = list.get(position).fistTime;
        StringHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(con).inflate(
                    R.layout.temp_trusty_devices_item, parent, false);
            holder = new StringHolder();
            holder.content = (TextView) convertView.findViewById(R.id.device_model);
            holder.time = (TextView) convertView.findViewById(R.id.first_time);

            // The separator lines are looked up when the row is inflated and shown for the
            // current position each time the row is bound, so recycled views stay correct.
            holder.firstLine = (ImageView) convertView.findViewById(R.id.first_split_line);
            holder.lastLine = (ImageView) convertView.findViewById(R.id.last_split_line);
            holder.splitLine = (ImageView) convertView.findViewById(R.id.split_line);

            // The tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (StringHolder) convertView.getTag();
        }

        // For three rows: row 0 shows the top line and the split line, row 1 only the split line,
        // row 2 the bottom line; a single row shows both top and bottom lines and no split line.
        boolean isLast = position == list.size() - 1;
        holder.firstLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.lastLine.setVisibility(isLast ? View.VISIBLE : View.GONE);
        holder.splitLine.setVisibility(isLast ? View.GONE : View.VISIBLE);

        holder.content.setText(content);
        String default_time = con.getResources().getString(R.string.device_item_default_time);
        // The time is appended directly after the resource prefix with no added separator.
        holder.time.setText(default_time + time);
        return convertView;
    }

    public void updateList(List<UsedDeviceInfo> list) {
        // Existing rows keep their old text until the adapter is notified of the change.
        this.list = list;
    }

    class StringHolder {
        public TextView content;
        public TextView time;
        public ImageView firstLine;
        public ImageView lastLine;
        public ImageView splitLine;
    }
}
