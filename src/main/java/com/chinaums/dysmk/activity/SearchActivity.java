/*
 * A search screen over the displayable business packs. Each keystroke filters the pack list by
 * name and shows at most seven name suggestions, while the search button or a tap on a suggestion
 * shows full result rows. Submitted keys are kept as a JSON string list in SpUtils under "search",
 * dropping the oldest once three are stored, and are shown in four history text views on start.
 * Tapping a result passes the pack to PackOpenHelper, and CheckResult events from the event bus
 * are handed back to that helper in onEventMainThread.
 */
package com.chinaums.dysmk.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.adapter.BaseAdapter;
import com.chinaums.dysmk.adapter.BaseHolder;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.model.CheckResult;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.view.defineviews.LinearLayoutWithText;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.UmsEventBusUtils;
import com.chinaums.sddysmk.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    /**
     * 输入框
     */
    @BindView(R.id.edit_input)
    EditText edit;
    /**
     * 图标
     */
    @BindView(R.id.img_left)
    ImageView imgBack;
    /**
     * 搜索
     */
    @BindView(R.id.txt_search)
    TextView txtSearch;
    /**
     * 提示区
     */
    @BindView(R.id.lin_tip)
    LinearLayout linTip;
    /**
     * 搜索结果与提示列表
     */
    @BindView(R.id.recyclerView)
    RecyclerView recycler;

    private PackOpenHelper helper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Registration lets CheckResult events reach onEventMainThread; onDestroy undoes it.
        UmsEventBusUtils.register(this);
        //读取搜索历史
        searchdata = SpUtils.getString(this, "search");
        data = new ArrayList<>();
        if (!searchdata.isEmpty()) {
            Gson gson = new Gson();
            // Stored history is oldest first; the switch fills up to four history views and
            // ignores any later entries.
            data = gson.fromJson(searchdata, new TypeToken<List<String>>() {
            }.getType());
            // Saved entries fill history_1 onward in saved order.
            for (int i = 0; i < data.size(); i++) {
                switch (i) {
                    case 0:
                        history_1.setText(data.get(i));
                        break;
                    case 1:
                        history_2.setText(data.get(i));
                        break;
                    case 2:
                        history_3.setText(data.get(i));
                        break;
                    case 3:
                        history_4.setText(data.get(i));
                        break;
                }
            }
        }
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                String key = edit.getText().toString();
                // Non-empty input hides the tip area and shows the list; clearing the input
                // restores the tip area.
                if (key.length() > 0) {
                    linTip.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                } else {
                    linTip.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }
                List<BasePack> mlist = search(key);
                //只取前几条数据
                if (mlist.size() > 7) {
                    // count is fixed before removal starts, so each pass drops the current last
                    // element; for 10 matches count is 3 and the first 7 remain.
                    for (int i = 0, count = mlist.size() - 7; i < count; i++) {
                        int positon = mlist.size() - 1;
                        mlist.remove(positon);
                    }
                }
                TipAdapter adapter = new TipAdapter(mlist);
                recycler.setAdapter(adapter);
            }
        });
        txtSearch.setOnClickListener((view) -> {
            String key = edit.getText().toString();
            if (key.isEmpty()) {
                return;
            }
            // The history keeps at most three keys: with [a, b, c] stored, searching d gives [b,
            // c, d]. A repeated key is appended again rather than moved.
            if (data.size() >= 3) {
                data.remove(0);
            }
            data.add(key);
            SpUtils.saveString(this, "search", new Gson().toJson(data));
            List<BasePack> mlist = search(key);
            // Unlike the suggestion list, submitted results are not cut to seven.
            BizAdapter adapter = new BizAdapter(mlist);
            recycler.setAdapter(adapter);
        });
        imgBack.setOnClickListener((view) -> {
            onBackPressed();
        });

        helper = new PackOpenHelper(this, getClass().getName()) {
            @Nullable
            @Override
            protected String getPackParams(BasePack pack) {
                return PackDecorator.decorate(pack);
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // list is filled once here; later searches filter this snapshot rather than fresh data
        // from DynamicResourceManager.
        list.addAll(DynamicResourceManager.getInstance().getLastAllDisplayBizList());
    }


    /**
     * Receives the CheckResult events this activity registered for, logs them and passes each to
     * helper.checkCallback.
     */
    public void onEventMainThread(CheckResult result) {
        Log.e(TAG, "result:" + result);
        helper.checkCallback(result);
    }


    final String TAG = "SearchActivity";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.onDestroy();
        UmsEventBusUtils.unregister(this);
    }

    @BindView(R.id.history_1)
    TextView history_1;
    @BindView(R.id.history_2)
    TextView history_2;
    @BindView(R.id.history_3)
    TextView history_3;
    @BindView(R.id.history_4)
    TextView history_4;

    private String searchdata;
    /**
     * Search history, oldest first; replaced by the parsed JSON when any is stored.
     */
    List<String> data;

    /**
     * All displayable business packs, the source that search filters.
     */
    List<BasePack> list = new ArrayList<>();

    /**
     * Full result rows: each row is a LinearLayoutWithText showing the pack name, a remotely
     * loaded icon on the left and an arrow on the right.
     */
    class BizAdapter extends BaseAdapter<BasePack, RecyclerView.ViewHolder> {

        public BizAdapter(List<BasePack> list) {
            super(list);
        }

        @Override
        protected void bindView(RecyclerView.ViewHolder viewHolder, final BasePack basePack, int position) {
            // The cast holds because onCreateViewHolder below always creates a
            // LinearLayoutWithText as the item view.
            final LinearLayoutWithText lin = (LinearLayoutWithText) viewHolder.itemView;
            lin.setTitle(basePack.getName());
            // The icon arrives asynchronously through Glide and is set as the left drawable only
            // once it has loaded.
            Glide
                    .with(SearchActivity.this.mContext)
                    .load(basePack.getResUrl())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            lin.setLeftCompoundDrawables(resource);
                        }
                    });
            lin.setRightCompoundDrawables(getResources().getDrawable(fenrevex.ebank.app.R.drawable.arrow_right));
            lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pack check starts before the history update, so a tap with an empty
                    // input still checks the pack but saves nothing.
                    helper.checkBizPack(basePack);
                    String key = edit.getText().toString();
                    if (key.isEmpty()) {
                        return;
                    }
                    if (SearchActivity.this.data.size() >= 3) {
                        SearchActivity.this.data.remove(0);
                    }
                    SearchActivity.this.data.add(key);
                    SpUtils.saveString(SearchActivity.this, "search", new Gson().toJson(SearchActivity.this.data));
                }
            });
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LinearLayoutWithText lin = new LinearLayoutWithText(SearchActivity.this.mContext);
            return new BaseHolder(lin);
        }
    }

    /**
     * 按名称筛选包列表
     */
    public List<BasePack> search(String s) {
        List<BasePack> temp = new ArrayList<>();
        for (BasePack basePack : list) {
            if (basePack.getName().indexOf(s) > -1) {
                temp.add(basePack);
            }
        }
        return temp;
    }

    /**
     * Suggestion rows showing only the pack name; tapping one swaps the list to full result rows
     * for that name without saving it to history.
     */
    class TipAdapter extends BaseAdapter<BasePack, TipHolder> {

        public TipAdapter(List<BasePack> list) {
            super(list);
        }

        @Override
        protected void bindView(TipHolder holder, BasePack data, int position) {
            holder.textView.setText(data.getName());
            holder.textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Matching on the full name can still return several packs, since any pack
                    // whose name contains this one matches too.
                    List<BasePack> mlist = search(data.getName());
                    BizAdapter adapter = new BizAdapter(mlist);
                    recycler.setAdapter(adapter);
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new TipHolder(getRootView(viewGroup, R.layout.item_text));
        }
    }

    class TipHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public TipHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(org.litepal.R.id.text);
        }
    }

}
