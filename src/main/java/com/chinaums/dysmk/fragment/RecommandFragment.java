/*
 * Shows a recycler with two sections. The first is a fixed "might need" section. The second is a
 * personal section, built from saved service codes or, when none are saved, from up to seven packs
 * of one category, whose codes are then saved. A tap is resolved to an IconPack and handed to the
 * resPonse callback, except the "全部" entry, which opens MoreBizActivity. A second adapter callback
 * opens PersonMadeActivity for result 100. On RESULT_OK, and whenever a registered workspace
 * observable calls updateFun0, the personal section at list index 1 is rebuilt. Observers are
 * registered in initViews and removed in onDestroy.
 */
package com.chinaums.dysmk.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.chinaums.dysmk.activity.home.MoreBizActivity;
import com.chinaums.dysmk.activity.home.PersonMadeActivity;
import com.chinaums.dysmk.adapter.ClassAdapter;
import com.chinaums.dysmk.adapter.ServiceAdapter;
import com.chinaums.dysmk.callback.ResPonse;
import com.chinaums.dysmk.manager.DbManager;
import com.chinaums.dysmk.manager.workspacechange.HighAppChangeObservable;
import com.chinaums.dysmk.manager.workspacechange.IHighAppWorkSpaceChangeObserver;
import com.chinaums.dysmk.manager.workspacechange.IResWorkSpaceChangeObserver;
import com.chinaums.dysmk.manager.workspacechange.ResWorkSpaceChangeObservable;
import com.chinaums.dysmk.view.defineviews.MenuImgView;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.model.StdIconPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.ResourceManager;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ValidFragment is suppressed because a constructor takes a callback; a fragment the system
 * re-creates by reflection uses the no-argument constructor and gets no callback.
 */
@SuppressLint("ValidFragment")
public class RecommandFragment extends RecyclerFragment implements IResWorkSpaceChangeObserver, IHighAppWorkSpaceChangeObserver {

    /**
     * Log tag, used by onActivityResult.
     */
    final String TAG = "RecommandFragment";
    ClassAdapter adapter;
    /**
     * Receives the IconPack chosen by the user; it is null when the system re-creates the fragment.
     */
    ResPonse<IconPack> resPonse;
    /**
     * Section list shown by the adapter: index 0 holds addNeed and index 1 holds addMine, and only
     * index 1 is ever replaced.
     */
    List<ClassAdapter.TitleBean> list;

    /**
     * Leaves resPonse null, so taps on packs are resolved but not delivered.
     */
    public RecommandFragment() {
    }

    public RecommandFragment(ResPonse<IconPack> resPonse) {
        this.resPonse = resPonse;
    }

    @Override
    protected void initViews() {
        list = new ArrayList<>();
        list.add(addNeed());
        list.add(addMine());
        // The first callback opens PersonMadeActivity with request code 100, which
        // onActivityResult matches; the second receives the tapped menu bean.
        adapter = new ServiceAdapter(list, new ResPonse<Object>() {
            @Override
            public void doSomething(Object o) {
                    Intent intent = new Intent(getContext(), PersonMadeActivity.class);
                startActivityForResult(intent, 100);
            }
        }, new ResPonse<MenuImgView.Bean>() {
            @Override
            public void doSomething(MenuImgView.Bean o) {
                // Checked first because the "全部" bean from addMine carries a null pack, which
                // would otherwise fall into the lookup below.
                if (o.getText().equals("全部")) {
                    Intent moreBiz = new Intent(getContext(), MoreBizActivity.class);
                    startActivity(moreBiz);
                    return;
                }
                // Beans from addNeed carry a null pack, so those taps take the lookup branch.
                StdIconPack iconPack = ((StdIconPack) o.getT());
                if (iconPack == null) {
                    DynamicResourceManager.getInstance().getLastPersonalList();
                    String text = o.getText();
                    // fixed entries carry no pack; look one up by business code
                    switch (text) {
                        // Each case label must equal a text in addNeed exactly; any other text
                        // leaves iconPack null and nothing is delivered. For example, a tap on
                        // "公积金" looks up the pack whose code ends in GJJ.
                        case "社保服务":
                            iconPack = GetBizByCode("BIZ-LOCAL-SD_DY-SBFW");
                            break;
                        case "公积金":
                            iconPack = GetBizByCode("BIZ-LOCAL-SD_DY-GJJ");
                            break;
                        case "公交乘车":
                            iconPack = GetBizByCode("BIZ-LOCAL-SD_DY-SSGJ");
                            break;
                        case "工资查询":
                            iconPack = GetBizByCode("BIZ-LOCAL-SD_DY-GZCX");
                            break;
                    }
                    // Delivery needs both a pack found in the personal list and a callback passed
                    // in through the constructor.
                    if (iconPack != null && resPonse != null)
                        resPonse.doSomething(iconPack);
                    return;
                }
                // Beans built from a pack in addMine already carry it, so it goes straight to the
                // callback.
                if (resPonse != null)
                    resPonse.doSomething(((IconPack) o.getT()));
            }
        });
        // -1 is MATCH_PARENT; both the refresh layout and its parent are stretched to full height.
        // The parent must be a LinearLayout, or the cast below throws.
        ViewGroup.LayoutParams layoutParams1 = refreshLayout.getLayoutParams();
        layoutParams1.height = -1;
        refreshLayout.setLayoutParams(layoutParams1);
        LinearLayout parent = (LinearLayout) refreshLayout.getParent();
        ViewGroup.LayoutParams layoutParams2 = parent.getLayoutParams();
        layoutParams2.height = -1;
        parent.setLayoutParams(layoutParams2);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);
        // Nested scrolling is off, and the recycler is made focusable in touch mode.
        recycler.setNestedScrollingEnabled(false);
        recycler.setFocusableInTouchMode(true);
        recycler.setFocusable(true);
        // Registered only after list and adapter exist, because updateFun0 uses both as soon as an
        // observable calls it.
        ResWorkSpaceChangeObservable.getInstance().registerObserver(this);
        HighAppChangeObservable.getInstance().registerObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing both registrations stops the observables from calling updateFun0 on a destroyed
        // fragment.
        ResWorkSpaceChangeObservable.getInstance().unRegisterObserver(this);
        HighAppChangeObservable.getInstance().unRegisterObserver(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, String.format("requestCode:%s, resultCode:%s, data:%s", requestCode, resultCode, data));
        // Only a RESULT_OK reply to the request started with code 100 rebuilds the section; a
        // cancel leaves it as it was.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Remove then insert at index 1 replaces the personal section while addNeed stays at
            // index 0; notifyDataSetChanged redraws both.
            list.remove(1);
            list.add(1, addMine());
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Linear scan of the last personal list that returns the first pack whose code equals code, or
     * null when none matches.
     */
    public StdIconPack GetBizByCode(String code) {
        for (StdIconPack iconPack : DynamicResourceManager.getInstance().getLastPersonalList()) {
            if (iconPack.getCode().equals(code)){
                return iconPack;
            }
        }
        return null;
    }

    @Override
    public void updateFun0() {
        list.remove(1);
        list.add(1, addMine());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateFun1(Object o) {
    }

    /**
     * Four fixed entries with icons but no pack; their packs are found by text at tap time.
     */
    public ClassAdapter.TitleBean addNeed() {
        List<MenuImgView.Bean<IconPack>> list = new ArrayList<>();
        list.add(new MenuImgView.Bean<>("", "工资查询", getResources().getDrawable(R.mipmap.icon_finance), null));
        list.add(new MenuImgView.Bean<>("", "社保服务", getResources().getDrawable(R.mipmap.icon_social), null));
        list.add(new MenuImgView.Bean<>("", "公积金", getResources().getDrawable(R.mipmap.icon_surplus), null));
        list.add(new MenuImgView.Bean<>("", "公交乘车", getResources().getDrawable(R.mipmap.icon_bus), null));
        ClassAdapter.TitleBean<MenuImgView.Bean<IconPack>> titleBean = new ClassAdapter.TitleBean();
        titleBean.setName("您可能需要");
        titleBean.setShow_border(false);
        titleBean.setList(list);
        return titleBean;
    }

    public ClassAdapter.TitleBean addMine() {
        List<MenuImgView.Bean<IconPack>> list = new ArrayList<>();
        List<IconPack> iconPacks = new ArrayList<>();
        // The saved setting is a JSON array of business code strings.
        String serviceItem = DbManager.querySettingService(getActivity());
        if (!TextUtils.isEmpty(serviceItem)) {
            List<String> list2 = JSON.parseArray(serviceItem, String.class);
            for (String code : list2) {
                try {
                    Log.i("RecommandFragment","biz   code:"+code);
                    // Takes the first shown pack for each code. A code with no pack makes get(0)
                    // throw, and the empty catch skips that code.
                    List<StdIconPack> showStdIconPacks = ResourceManager.getInstance().getShowStdIconPacks(null, code);
                    StdIconPack temp = showStdIconPacks.get(0);
                    iconPacks.add(temp);
                } catch (Exception e) {

                }
            }
        } else {
            try {
                // No saved codes: take up to seven packs of this category and save their codes, so
                // later calls use the saved branch. For example, with 10 packs, packs 0 to 6 are
                // shown and their 7 codes are stored.
                List<IconPack> serviceIconPacks = DynamicResourceManager.getInstance().getIconPackByCategory("5300500000005");
                List<String> codeList = new ArrayList<>();
                for (int i = 0; i < serviceIconPacks.size()&&i<7; i++) {
                    codeList.add(serviceIconPacks.get(i).getCode());
                    iconPacks.add(serviceIconPacks.get(i));
                }
                DbManager.insertService(getActivity(), JSON.toJSONString(codeList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (IconPack iconPack : iconPacks) {
            // Each bean is built from the context and its pack, so a tap on it carries the pack
            // itself.
            list.add(new MenuImgView.Bean<IconPack>(getContext(), iconPack));
        }
        // "全部" is always appended last with a null pack, so the section has one more entry than
        // there are packs.
        list.add(new MenuImgView.Bean<IconPack>("", "全部", getResources().getDrawable(R.mipmap.icon_all), null));
        ClassAdapter.TitleBean<MenuImgView.Bean<IconPack>> titleBean = new ClassAdapter.TitleBean();
        titleBean.setName("个性定制");
        titleBean.setShow_border(true);
        titleBean.setShowRight(2);
        titleBean.setList(list);
        return titleBean;
    }

    /**
     * Logs the fields of pack under the "homefragment" tag. A null pack logs nothing, and an
     * exception from any getter ends the logging without being reported.
     */
    public static void printPack(BasePack pack) {
        if (pack == null)
            return;
        try {
            Log.e("homefragment", "class:" + pack.getClass().getSimpleName());
            Log.e("homefragment", "getStatus:" + pack.getStatus());
            Log.e("homefragment", "getAppId:" + pack.getAppId());
            Log.e("homefragment", "getCode:" + pack.getCode());
            Log.e("homefragment", "getDescription:" + pack.getDescription());
            Log.e("homefragment", "getName:" + pack.getName());
            Log.e("homefragment", "getOpenUrl:" + pack.getOpenUrl());
            Log.e("homefragment", "getParams:" + pack.getParams());
            Log.e("homefragment", "getPinyin:" + pack.getPinyin());
            Log.e("homefragment", "getResSign:" + pack.getResSign());
            Log.e("homefragment", "getResProcessPath:" + pack.getResProcessPath());
            Log.e("homefragment", "getResUrl:" + pack.getResUrl());
            Log.e("homefragment", "getTip:" + pack.getTip());
            Log.e("homefragment", "getType:" + pack.getType());
            Log.e("homefragment", "getApiLevel:" + pack.getApiLevel());
            Log.e("homefragment", "getRequestParam:" + pack.getRequestParam());
        } catch (Exception e) {

        }
    }

}
