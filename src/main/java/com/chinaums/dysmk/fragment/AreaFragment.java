/*
 * Shows a fixed list of five service entries in a vertical RecyclerView and opens a matching
 * business pack when a row is tapped. The entries are built in initViews and handed to
 * NewsAdapter, which keeps the same list so that its click handler can map a tapped row back to
 * its title. Each recognised title is tied to one pack id, which is looked up in
 * DynamicResourceManager, checked with BizPackPreconditionChecker and then opened through the
 * PackOpenHelper field. That helper is created in a task posted to the activity's decor view, so
 * it stays null until that task has run.
 */
package com.chinaums.dysmk.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chinaums.dysmk.adapter.BaseAdapter;
import com.chinaums.dysmk.adapter.BaseHolder;
import com.chinaums.dysmk.utils.BizPackPreconditionChecker;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.utils.ToastUtils;
import com.chinaums.dysmk.view.defineviews.NewsTitleView;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * refreshLayout and recycler are not declared here, so they are inherited from RecyclerFragment
 * and must already exist when initViews runs.
 */
public class AreaFragment extends RecyclerFragment {


    /**
     * Assigned only inside the Runnable posted from initViews, and used by every case in
     * NewsAdapter.onClick.
     */
    private PackOpenHelper helper;

    @Override
    protected void initViews() {
        // The order of these adds fixes each row's adapter position, from 0 for the first entry to
        // 4 for the last; all five share the same right-arrow drawable.
        List<NewsTitleView.Bean> beans = new ArrayList<>();
        beans.add(new NewsTitleView.Bean("社保服务",
                "社保基础信息、缴费信息、待遇信息等查询",
                getResources().getDrawable(R.drawable.wybl),
                getResources().getDrawable(fenrevex.ebank.app.R.drawable.arrow_right)));
        beans.add(new NewsTitleView.Bean("公积金",
                "公积金账户信息、贷款信息、支付记录等查询",
                getResources().getDrawable(R.drawable.wycx),
                getResources().getDrawable(fenrevex.ebank.app.R.drawable.arrow_right)));
        beans.add(new NewsTitleView.Bean("东营银行专区",
                "理财产品、代销产品、存款产品、贷款产品等",
                getResources().getDrawable(R.drawable.dongyingbank),
                getResources().getDrawable(fenrevex.ebank.app.R.drawable.arrow_right)));
        beans.add(new NewsTitleView.Bean("东营出行", "东营公交",
                getResources().getDrawable(R.drawable.wyyy),
                getResources().getDrawable(fenrevex.ebank.app.R.drawable.arrow_right)));
        beans.add(new NewsTitleView.Bean("工资查询",
                "政府机构在职人员工资、离退人员待遇等查询",
                getResources().getDrawable(com.lib.dybanksec.R.drawable.default_gesture_user_head),
                getResources().getDrawable(fenrevex.ebank.app.R.drawable.arrow_right)));

        // The adapter keeps a reference to this same list, and onClick reads titles from it by
        // position.
        NewsAdapter newsAdapter = new NewsAdapter(beans);

        // Both the refresh layout and its direct parent are stretched to fill their containers in
        // both directions.
        ViewGroup.LayoutParams layoutParams = refreshLayout.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        refreshLayout.setLayoutParams(layoutParams);

        // The cast throws ClassCastException if the parent of refreshLayout is not a LinearLayout.
        LinearLayout parent = (LinearLayout) refreshLayout.getParent();
        ViewGroup.LayoutParams layoutParams1 = parent.getLayoutParams();
        layoutParams1.height = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams1.width = LinearLayout.LayoutParams.MATCH_PARENT;
        parent.setLayoutParams(layoutParams1);

        // Posting to the decor view defers building the helper until the main thread handles the
        // queued task, after initViews has returned.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The tag is the fragment's class name, not the anonymous Runnable's.
                helper = new PackOpenHelper(getActivity(), AreaFragment.this.getClass().getName()) {
                    @Nullable
                    @Override
                    protected String getPackParams(BasePack mBasePack) {
                        // Whatever PackDecorator builds for the given pack is returned as that
                        // pack's parameters.
                        return PackDecorator.decorate(mBasePack);
                    }
                };
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(newsAdapter);
        // With nested scrolling off, the list does not pass its scroll gestures to an enclosing
        // scrolling parent.
        recycler.setNestedScrollingEnabled(false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_gray));
        recycler.addItemDecoration(itemDecoration);
    }


    /**
     * A single adapter instance serves as the click listener for every row, so onClick has to find
     * out which row was tapped.
     */
    class NewsAdapter extends BaseAdapter<NewsTitleView.Bean, RecyclerView.ViewHolder> implements View.OnClickListener {
        List<NewsTitleView.Bean> datas;

        public NewsAdapter(List<NewsTitleView.Bean> datas) {
            super(datas);
            this.datas = datas;
        }

        @Override
        protected void bindView(RecyclerView.ViewHolder holder, NewsTitleView.Bean bean, int position) {
            // This cast holds because onCreateViewHolder always wraps a NewsTitleView, with one
            // view type for all rows.
            NewsTitleView titleView = (NewsTitleView) holder.itemView;
            titleView.setBean(bean);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // The listener is reattached on every bind, so recycled views keep it; the row is
            // identified later from the view rather than from this position.
            holder.itemView.setOnClickListener(this);
        }

        // 单项布局与点击事件
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseHolder(new NewsTitleView(getContext()));
        }

        @Override
        public void onClick(View view) {
            String s = "testBtn";
            // For a tap on the third row, index is 2 and the logged tag text becomes "testBtn2".
            int index = recycler.getChildAdapterPosition(view);
            s += String.valueOf(index);
            Log.d("onClick", s);
            BizPack bizPack;
            // Dispatch is keyed on the displayed title, so a title changed in initViews must also
            // be changed in its case label; a title that matches no case does nothing.
            switch (datas.get(index).getTitle()) {
                case "东营银行专区":
                    // Every case runs the same steps: look up the pack by id, show a toast and
                    // stop if the lookup returns null, stop if the precondition check fails, and
                    // otherwise open the pack by that same id.
                    bizPack = DynamicResourceManager.getInstance().getBiz("BIZ-LOCAL-SD-DY-DYYH_YHZQ");
                    if (null == bizPack) {
                        ToastUtils.show(getContext(), "功能已下架！");
                        return;
                    }
                    // When the check fails, this method returns without a toast of its own.
                    if (!BizPackPreconditionChecker.ischeckPreconditions(getActivity(), bizPack, "1")) {
                        return;
                    }
                    // No extra parameters are passed here; this line needs helper to have been
                    // assigned by the posted task.
                    helper.openPackWithExtraParas("BIZ-LOCAL-SD-DY-DYYH_YHZQ", null);
                    break;
                case "工资查询":
                    bizPack = DynamicResourceManager.getInstance().getBiz("BIZ-LOCAL-SD_DY-GZCX");
                    if (null == bizPack) {
                        ToastUtils.show(getContext(), "功能已下架！");
                        return;
                    }
                    if (!BizPackPreconditionChecker.ischeckPreconditions(getActivity(), bizPack, "1")) {
                        return;
                    }
                    helper.openPackWithExtraParas("BIZ-LOCAL-SD_DY-GZCX", null);
                    break;
                case "公积金":
                    bizPack = DynamicResourceManager.getInstance().getBiz("BIZ-LOCAL-SD_DY-GJJ");
                    if (null == bizPack) {
                        ToastUtils.show(getContext(), "功能已下架！");
                        return;
                    }
                    if (!BizPackPreconditionChecker.ischeckPreconditions(getActivity(), bizPack, "1")) {
                        return;
                    }
                    helper.openPackWithExtraParas("BIZ-LOCAL-SD_DY-GJJ", null);
                    break;
                case "东营出行":
                    bizPack = DynamicResourceManager.getInstance().getBiz("BIZ-LOCAL-SD_DY-SSGJ");
                    if (null == bizPack) {
                        ToastUtils.show(getContext(), "功能已下架！");
                        return;
                    }
                    if (!BizPackPreconditionChecker.ischeckPreconditions(getActivity(), bizPack, "1")) {
                        return;
                    }
                    helper.openPackWithExtraParas("BIZ-LOCAL-SD_DY-SSGJ", null);
                    break;
                // Case order does not matter, because each title matches at most one label; this
                // entry is the first row even though it is handled last.
                case "社保服务":
                    bizPack = DynamicResourceManager.getInstance().getBiz("BIZ-LOCAL-SD_DY-SBFW");
                    if (null == bizPack) {
                        ToastUtils.show(getContext(), "功能已下架！");
                        return;
                    }
                    if (!BizPackPreconditionChecker.ischeckPreconditions(getActivity(), bizPack, "1")) {
                        return;
                    }
                    helper.openPackWithExtraParas("BIZ-LOCAL-SD_DY-SBFW", null);
                    break;
            }

        }
    }

}
