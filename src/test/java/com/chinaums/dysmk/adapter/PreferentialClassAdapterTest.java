package com.chinaums.dysmk.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chinaums.dysmk.adapter.preferential.PreferentialAdapter;
import com.chinaums.dysmk.callback.ResPonse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferentialClassAdapterTest {

    /** A product row shows its amount and terms and reports its map; "更多" reports the list's type. */
    @Test
    public void rowAndMoreReportWhatTheListsOpen() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Map<String, Object> row = new HashMap<>();
        row.put("title", "创业担保贷款");
        row.put("content", " ¥ 300,000");
        row.put("lv", "4.35%");
        row.put("dknx", "36");
        List<Map> rows = new ArrayList<>();
        rows.add(row);
        ClassAdapter.TitleBean<Map> group = new ClassAdapter.TitleBean<>();
        group.setName("金融超市");
        group.setShowRight(1);
        group.setList(rows);
        List<ClassAdapter.TitleBean> groups = new ArrayList<>();
        groups.add(group);
        Object[] got = new Object[2];
        PreferentialClassAdapter adapter = new PreferentialClassAdapter(groups, PreferentialAdapter.Type.FINAN,
                new ResPonse<PreferentialAdapter.Type>() {
                    @Override
                    public void doSomething(PreferentialAdapter.Type type) {
                        got[0] = type;
                    }
                }, new ResPonse<Map>() {
                    @Override
                    public void doSomething(Map map) {
                        got[1] = map;
                    }
                });

        FrameLayout parent = new FrameLayout(activity);
        ClassHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("更多", holder.txtRight.getText().toString());
        holder.txtRight.performClick();
        assertSame(PreferentialAdapter.Type.FINAN, got[0]);

        RecyclerView.Adapter inner = holder.classRecycler.getAdapter();
        RecyclerView.ViewHolder item = inner.onCreateViewHolder(holder.classRecycler, 0);
        inner.onBindViewHolder(item, 0);
        assertEquals(" ¥ 300,000", ((TextView) item.itemView.findViewById(com.chinaums.sddysmk.R.id.txt_pre_content)).getText().toString());
        assertEquals("利率 4.35%  期限 36", ((TextView) item.itemView.findViewById(com.chinaums.sddysmk.R.id.txt_pre_detail)).getText().toString());
        item.itemView.performClick();
        assertSame(row, got[1]);
    }
}
