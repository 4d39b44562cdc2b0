/*
 * Lists one category of preferential entries in a RecyclerView and fills it from the bank shop
 * list request. The constructor stores the group list and the category type. initViews stretches
 * the layout, builds a PreferentialClassAdapter over that same list with two callbacks, and then
 * calls initdata. The first callback opens a business pack for the category, and the second opens
 * a policy detail page for a row. initdata sends the request; on success it clears the first
 * group's rows, refills them for some types, and notifies the adapter.
 */
package com.chinaums.dysmk.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chinaums.dysmk.activity.PolicyDetailActivity;
import com.chinaums.dysmk.adapter.ClassAdapter;
import com.chinaums.dysmk.adapter.PreferentialClassAdapter;
import com.chinaums.dysmk.adapter.preferential.PreferentialAdapter;
import com.chinaums.dysmk.callback.ResPonse;
import com.chinaums.dysmk.net.action.BankShopAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallListener;
import com.chinaums.dysmk.utils.BizPackPreconditionChecker;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ValidFragment is suppressed because the class takes constructor arguments instead of having only
 * a no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class ItemPreFerentialFragment extends RecyclerFragment {


    ClassAdapter adapter;

    /**
     * These are the row groups handed to the adapter. initdata only rewrites the rows of the
     * element at index 0, so the list must hold at least one group before a successful response
     * arrives.
     */
    List<ClassAdapter.TitleBean> list;


    /**
     * This selects the branch taken by the group callback in initViews and by initdata. It is also
     * stored in each row map under "type".
     */
    PreferentialAdapter.Type type;
    /**
     * This is assigned in the Runnable posted from initViews. The group callback uses it to open
     * packs by id.
     */
    private PackOpenHelper helper;


    public ItemPreFerentialFragment(List<ClassAdapter.TitleBean> data, PreferentialAdapter.Type type) {
        this.list = data;
        this.type = type;

    }

    @Override
    protected void initViews() {

        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The helper is built on a later main-thread pass, tagged with this fragment's
                // class name, and it decorates every pack it opens through PackDecorator.
                helper = new PackOpenHelper(getActivity(), ItemPreFerentialFragment.this.getClass().getName()) {
                    @Nullable
                    @Override
                    protected String getPackParams(BasePack pack) {
                        return PackDecorator.decorate(pack);
                    }
                };
            }
        });

        // The refresh layout and its parent are both forced to MATCH_PARENT height. The parent is
        // cast to LinearLayout, so refreshLayout must sit directly inside one.
        ViewGroup.LayoutParams layoutParams = refreshLayout.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;

        refreshLayout.setLayoutParams(layoutParams);

        LinearLayout linearLayout = (LinearLayout) refreshLayout.getParent();
        ViewGroup.LayoutParams layout = linearLayout.getLayoutParams();
        layout.height = LinearLayout.LayoutParams.MATCH_PARENT;
        linearLayout.setLayoutParams(layout);

        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the RecyclerView does not hand its scroll deltas to a
        // nested-scrolling parent.
        recycler.setNestedScrollingEnabled(false);
        recycler.setFocusableInTouchMode(true);
        recycler.setFocusable(true);
        // The adapter is given the same list instance that initdata later edits. It is followed by
        // two callbacks: the first receives a Type and the second receives a row map.
        adapter = new PreferentialClassAdapter(list
                , type, new ResPonse<PreferentialAdapter.Type>() {
            @Override
            public void doSomething(PreferentialAdapter.Type type) {

                // FINAN opens its own pack, while COMPANY, TALENTS and TECHNOLOGY all open the
                // same pack id. Each pack opens only when the checker returns true, and any other
                // Type value does nothing.
                switch (type) {
                    case FINAN:
                        BizPack biz = DynamicResourceManager.getInstance().getBiz("HQ-JRCS");

                        if (BizPackPreconditionChecker.ischeckPreconditions(getActivity(), biz, "1")) {
                            helper.openPackWithExtraParas("HQ-JRCS", null);
                        }
                        break;
                    case COMPANY:


                        // This reuses the biz variable declared in the FINAN case, because all
                        // cases of a switch share one scope.
                        biz = DynamicResourceManager.getInstance().getBiz("BIZ-LOCAL-SD_DY-SBXX");

                        if (BizPackPreconditionChecker.ischeckPreconditions(getActivity(), biz, "1")) {
                            helper.openPackWithExtraParas("BIZ-LOCAL-SD_DY-SBXX", null);
                        }
                        break;
                    case TALENTS:
                        biz = DynamicResourceManager.getInstance().getBiz("BIZ-LOCAL-SD_DY-SBXX");

                        if (BizPackPreconditionChecker.ischeckPreconditions(getActivity(), biz, "1")) {
                            helper.openPackWithExtraParas("BIZ-LOCAL-SD_DY-SBXX", null);
                        }
                        break;
                    case TECHNOLOGY:
                        biz = DynamicResourceManager.getInstance().getBiz("BIZ-LOCAL-SD_DY-SBXX");

                        if (BizPackPreconditionChecker.ischeckPreconditions(getActivity(), biz, "1")) {
                            helper.openPackWithExtraParas("BIZ-LOCAL-SD_DY-SBXX", null);
                        }
                        break;

                }

            }
        }, new ResPonse<Map>() {
            @Override
            public void doSomething(Map map) {

                // The string form of the row's "type" entry, which initdata sets from this
                // fragment's type field, is compared against FINAN and COMPANY; rows of any other
                // type open nothing. The map must carry both "type" and "id", because toString is
                // called on each.
                switch (map.get("type").toString()) {
                    case "FINAN":

                        Intent intent = new Intent();
                        intent.setClass(getContext(), PolicyDetailActivity.class);
                        // Both cases load the same bundled HTML page from the app's assets and
                        // pass the row id as its id query parameter; for example, id 42 gives
                        // jrcsdetail.html?id=42. bShowTitleBar is set to true for
                        // PolicyDetailActivity to read.
                        intent.putExtra("url", "file:///android_asset/policy/views/jrcsdetail.html?id=" + map.get("id").toString());
                        intent.putExtra("bShowTitleBar", true);
                        startActivity(intent);
                        break;
                    case "COMPANY":
                        intent = new Intent();
                        intent.setClass(getContext(), PolicyDetailActivity.class);
                        intent.putExtra("url", "file:///android_asset/policy/views/jrcsdetail.html?id=" + map.get("id").toString());
                        intent.putExtra("bShowTitleBar", true);
                        startActivity(intent);

                        break;


                }

            }
        });


        recycler.setAdapter(adapter);

        initdata();
    }

    // Inserts a comma every three digits, counting from the right.
    public String fenGeNumber(String money) {

        StringBuffer sb = new StringBuffer(money);
        // Insertions move from right to left, so each new index lies left of the commas already
        // added and is never shifted by them. For "1234567", i is 4 and then 1, giving "1234,567"
        // and then "1,234,567". Strings of three characters or fewer, including the empty string,
        // come back unchanged because the loop needs i > 0.
        for (int i = money.length() - 3; i > 0; i = i - 3) {
            sb.insert(i, ",");
        }
        return sb.toString();
    }

    /**
     * Every category fetches the same bank shop list; only FINAN and COMPANY turn the entries
     * into rows, and the others just clear the list.
     */
    public void initdata() {


        Map<String, Object> map = new HashMap<>();

        // Every branch makes the same getBankShoplist call. They differ only in whether and how
        // each returned entry becomes a row map.
        switch (type) {
            case TALENTS:
                ServerAPI.getBankShoplist(getActivity(), new AbsNetCallListener<BankShopAction.Response>() {
                    @Override
                    public void onSuccess(Context context, BankShopAction.Response response) {
                        // Only error code "0000" changes the rows, and any other code leaves the
                        // previous rows in place. On success the first group is cleared before the
                        // loop, and TALENTS adds nothing back, so it ends with an empty group.
                        if (response.getErrorCode().equals("0000")) {
                            String temp = response.getData();
                            Gson gson = new Gson();
                            list.get(0).getList().clear();
                            // The data string is parsed by Gson into DataBean2, and its getCount()
                            // entries are walked in order.
                            for (BankShopAction.Response.DataBean.DataBean2.CountBean acountBean : gson.fromJson(temp, BankShopAction.Response.DataBean.DataBean2.class).getCount()) {


                            }

                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            case COMPANY:
                ServerAPI.getBankShoplist(getActivity(), new AbsNetCallListener<BankShopAction.Response>() {
                    @Override
                    public void onSuccess(Context context, BankShopAction.Response response) {

                        if (response.getErrorCode().equals("0000")) {
                            String temp = response.getData();
                            Gson gson = new Gson();
                            list.get(0).getList().clear();
                            for (BankShopAction.Response.DataBean.DataBean2.CountBean acountBean : gson.fromJson(temp, BankShopAction.Response.DataBean.DataBean2.class).getCount()) {

                                // COMPANY rows carry only "title", "id" and the Type, which are
                                // the keys the row callback in initViews reads.
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("title", acountBean.getDkcpmc());
                                map.put("id", acountBean.getId());
                                map.put("type", type);
                                list.get(0).getList().add(map);
                            }

                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            case TECHNOLOGY:
                ServerAPI.getBankShoplist(getActivity(), new AbsNetCallListener<BankShopAction.Response>() {
                    @Override
                    public void onSuccess(Context context, BankShopAction.Response response) {
                        if (response.getErrorCode().equals("0000")) {
                            String temp = response.getData();
                            Gson gson = new Gson();
                            // As with TALENTS, the rows are cleared and none are added.
                            list.get(0).getList().clear();
                            for (BankShopAction.Response.DataBean.DataBean2.CountBean acountBean : gson.fromJson(temp, BankShopAction.Response.DataBean.DataBean2.class).getCount()) {


                            }

                            adapter.notifyDataSetChanged();
                        }


                    }
                });
                break;

            case FINAN:
                ServerAPI.getBankShoplist(getActivity(), new AbsNetCallListener<BankShopAction.Response>() {
                    @Override
                    public void onSuccess(Context context, BankShopAction.Response response) {

                        if (response.getErrorCode().equals("0000")) {
                            String temp = response.getData();
                            Gson gson = new Gson();
                            list.get(0).getList().clear();
                            for (BankShopAction.Response.DataBean.DataBean2.CountBean acountBean : gson.fromJson(temp, BankShopAction.Response.DataBean.DataBean2.class).getCount()) {

                                // FINAN rows hold the COMPANY keys plus "lv", "dknx" (getKdqx
                                // turned into a String by concatenation with ""), "telphone", and
                                // a formatted amount under "content".
                                Map<String, Object> map = new HashMap<>();

                                map.put("title", acountBean.getDkcpmc());
                                map.put("id", acountBean.getId());
                                map.put("type", type);
                                map.put("lv", acountBean.getLvqj());
                                map.put("dknx", acountBean.getKdqx() + "");
                                map.put("telphone", acountBean.getLxdh());
                                String money = acountBean.getKded();

                                // split takes a regex, so the dot is escaped. str[0] is the text
                                // before the first dot, or the whole string when there is no dot.
                                String[] str = money.split("\\.");
                                // Four zeros are appended to the integer part before grouping, so
                                // "50.5" becomes "50", then "500000", then " ¥ 500,000".
                                String tttt = " ¥ " + fenGeNumber(str[0] + "0000");
                                map.put("content", tttt);
                                list.get(0).getList().add(map);
                            }

                            adapter.notifyDataSetChanged();
                        }

                    }
                });

                break;
            default:
                // Any other Type value also clears the first group and adds no rows.
                ServerAPI.getBankShoplist(getActivity(), new AbsNetCallListener<BankShopAction.Response>() {
                    @Override
                    public void onSuccess(Context context, BankShopAction.Response response) {


                        if (response.getErrorCode().equals("0000")) {
                            String temp = response.getData();
                            Gson gson = new Gson();
                            list.get(0).getList().clear();
                            for (BankShopAction.Response.DataBean.DataBean2.CountBean acountBean : gson.fromJson(temp, BankShopAction.Response.DataBean.DataBean2.class).getCount()) {




                            }
                            adapter.notifyDataSetChanged();
                        }



                    }
                });

                break;
        }


    }
}
