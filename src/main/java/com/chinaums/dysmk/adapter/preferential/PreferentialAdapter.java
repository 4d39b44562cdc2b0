/*
 * Binds one map per row into a title, a content line and a detail line. The detail depends on the
 * type: for FINAN it joins rate, term and phone, and for any other type it is the time. Content or
 * detail that comes out empty hides that line. Tapping a row hands its map to the item callback.
 */
package com.chinaums.dysmk.adapter.preferential;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chinaums.dysmk.adapter.BaseAdapter;
import com.chinaums.dysmk.callback.ResPonse;
import com.chinaums.sddysmk.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the enterprise lists (policies, financial products, ...). A row is a map with "title"
 * and, by type, "time" (policy) or "content", "lv", "dknx", "telphone" (financial product).
 */
public class PreferentialAdapter extends BaseAdapter<Map, PreferentialAdapter.Holder> {

    /**
     * Only FINAN is treated differently in bindView; every other value shares the content-and-time
     * layout.
     */
    public enum Type {
        POLICY, TECHNOLOGY, FINAN, TALENTS, COMPANY
    }

    private final Type type;
    private final ResPonse<Map> itemPonse;

    public PreferentialAdapter(List<Map> data, Type type, ResPonse<Map> itemPonse) {
        super(data);
        this.type = type;
        this.itemPonse = itemPonse;
    }

    @Override
    protected void bindView(Holder holder, Map bean, int position) {
        // Missing keys show as blank text, so rows with gaps still bind.
        holder.title.setText(text(bean.get("title")));
        StringBuilder detail = new StringBuilder();
        if (type == Type.FINAN) {
            holder.content.setText(text(bean.get("content")));
            // Each present part ends in two spaces and the trim below drops the last ones: lv
            // "4.35", no dknx and telphone "123" give "利率 4.35  123".
            if (bean.get("lv") != null) detail.append("利率 ").append(text(bean.get("lv"))).append("  ");
            if (bean.get("dknx") != null) detail.append("期限 ").append(text(bean.get("dknx"))).append("  ");
            if (bean.get("telphone") != null) detail.append(text(bean.get("telphone")));
        } else {
            holder.content.setText(text(bean.get("content")));
            detail.append(text(bean.get("time")));
        }
        holder.detail.setText(detail.toString().trim());
        // The visibility is set both ways, so a recycled row that hid a line for an earlier map
        // shows it again when needed.
        holder.content.setVisibility(holder.content.length() == 0 ? View.GONE : View.VISIBLE);
        holder.detail.setVisibility(holder.detail.length() == 0 ? View.GONE : View.VISIBLE);
        // The listener is replaced on every bind, so a recycled row reports the map it shows now;
        // with no callback a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (itemPonse != null) itemPonse.doSomething(bean);
        });
    }

    private static String text(Object o) {
        // Non-string values such as numbers show through toString.
        return o == null ? "" : o.toString();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Returns a Holder, which is what BaseAdapter's cast to VH expects.
        return new Holder(getRootView(parent, R.layout.item_preferential));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        TextView detail;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt_pre_title);
            content = itemView.findViewById(R.id.txt_pre_content);
            detail = itemView.findViewById(R.id.txt_pre_detail);
        }
    }
}
