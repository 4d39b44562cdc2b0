/*
 * Builds a screen of business-pack categories. onCreate fills a fixed list of four records, each
 * with an id string, a colour and a title. initView then gives each record its own vertical
 * container inside lstBizPacks and hosts a DysmkSupportFragmentBiz there, so the list must already
 * be filled when initView runs. Activity results that reach this fragment are handed on to every
 * child fragment.
 */
package com.chinaums.dysmk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.fragment.base.OpenBasicFragment;
import com.chinaums.dysmk.model.BizPackCategoryData;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;

public class GovernmentServiceBizFragment extends OpenBasicFragment {
    @BindView(com.lib.dybanksec.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lst_biz_packs)
    LinearLayout lstBizPacks;


    ArrayList<BizPackCategoryData> bizCategoryDatas;

    /**
     * Id for the next container. It grows by one per container, so containers made by one instance
     * get distinct ids, and it is never reset between calls.
     */
    int IDBase = 0x7f0b017c;

    /**
     * Upper bound on categories; above it no container or child fragment is built.
     */
    private static final int MAX_CATEGORY = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goverment_service_biz;
    }

    @Override
    protected void refreshData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void initView(View view) {
        addBizPacksFragment();
    }

    private void initData() {
        bizCategoryDatas = new ArrayList<>();
        // The colour is resolved here from resources, so each record carries a ready colour value
        // rather than a resource id.
        bizCategoryDatas.add(new BizPackCategoryData("5300500000005", getResources().getColor(R.color.service_red), getString(R.string.title_recommend_service)));
        bizCategoryDatas.add(new BizPackCategoryData("5300500000006", getResources().getColor(R.color.service_red), getString(R.string.title_government_service)));
        bizCategoryDatas.add(new BizPackCategoryData("5300500000007", getResources().getColor(R.color.service_blue), getString(R.string.title_public_service)));
        bizCategoryDatas.add(new BizPackCategoryData("5300500000008", getResources().getColor(R.color.service_green), getString(R.string.title_other_service)));
    }

    private void addBizPacksFragment() {
        // With more than MAX_CATEGORY records, for example 11, only a toast is shown and nothing
        // is added. The four records set in initData always pass.
        if (bizCategoryDatas.size() > MAX_CATEGORY) {
            showToast(getString(R.string.hint_biz_pack_category_num_over_flow));
            return;
        }
        for (int i = 0; i < bizCategoryDatas.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(mActivity);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The container gets its id before addFragment receives that id, and the
            // post-increment leaves the next container the following value.
            linearLayout.setId(IDBase++);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // The container is placed in lstBizPacks before its fragment is added, so the id
            // already exists in the view tree.
            lstBizPacks.addView(linearLayout);
            DysmkSupportFragmentBiz fragment = new DysmkSupportFragmentBiz();
            fragment.setData(bizCategoryDatas.get(i));
            addFragment(linearLayout.getId(), fragment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child gets the same request code, result code and data, so each child must check
        // requestCode to tell whether the result is its own.
        for (Fragment fragment:getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
