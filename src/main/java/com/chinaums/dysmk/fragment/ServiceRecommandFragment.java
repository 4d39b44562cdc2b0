/*
 * Shows a vertical list of sections whose first entry is always a custom group of service icons,
 * rebuilt from a saved list of codes for the current type. initViews builds the list and adapter,
 * sizes the views to fill the parent and registers for workspace-change events, which onDestroy
 * removes. Tapping a group's header opens PersonMadeTypeActivity for a result, and when that
 * returns OK, or when updateFun0 fires, section 0 is rebuilt and the whole list redrawn. Tapping
 * an icon opens MoreBizActivity for the "全部" entry and otherwise hands the icon's pack to the
 * callback given to the constructor.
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
import com.chinaums.dysmk.activity.home.PersonMadeTypeActivity;
import com.chinaums.dysmk.adapter.ClassAdapter;
import com.chinaums.dysmk.adapter.ServiceAdapter;
import com.chinaums.dysmk.callback.ResPonse;
import com.chinaums.dysmk.manager.DbManager;
import com.chinaums.dysmk.manager.workspacechange.IResWorkSpaceChangeObserver;
import com.chinaums.dysmk.manager.workspacechange.ResWorkSpaceChangeObservable;
import com.chinaums.dysmk.view.defineviews.MenuImgView;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.model.StdIconPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.ResourceManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ServiceRecommandFragment extends RecyclerFragment implements IResWorkSpaceChangeObserver {

    final String TAG = "RecommandFragment";
    ClassAdapter adapter;
    /**
     * Sections shown by the adapter; index 0 holds the group made by addMine, and both refresh
     * paths replace only that slot.
     */
    List<ClassAdapter.TitleBean> list;
    /**
     * Used both as the settings key in addMine and as the "type" extra for PersonMadeTypeActivity;
     * it stays 0 when the no-argument constructor is used.
     */
    int type;
    /**
     * Receives the pack of a tapped icon; it stays null when the no-argument constructor is used.
     */
    ResPonse<IconPack> resPonse;

    public ServiceRecommandFragment(int type, ResPonse<IconPack> resPonse) {
        this.resPonse = resPonse;
        this.type = type;
    }

    public ServiceRecommandFragment() {
    }
    @Override
    protected void initViews() {
        list = new ArrayList<>();
        list.add(addMine());

        // The first callback handles the group's header action, and the second handles taps on
        // single icons.
        adapter = new ServiceAdapter(list, new ResPonse<Object>() {
            @Override
            public void doSomething(Object o) {
                Intent intent = new Intent(getContext(), PersonMadeTypeActivity.class);
                intent.putExtra("type", type);
                // Request code 100 is the only one onActivityResult acts on.
                startActivityForResult(intent, 100);
            }
        }, new ResPonse<MenuImgView.Bean>() {
            @Override
            public void doSomething(MenuImgView.Bean menubean) {
                if(menubean.getText().equals("全部")) {
                        Intent intent = new Intent(getContext(), MoreBizActivity.class);
                        startActivity(intent);
                } else {
                    // The cast expects each non-"全部" bean to carry a StdIconPack; any other
                    // non-null type throws ClassCastException.
                    StdIconPack stdIconPack = (StdIconPack) menubean.getT();
                    if (stdIconPack == null) {
                        DynamicResourceManager.getInstance().getLastPersonalList();
                        if(stdIconPack  != null) {
                            resPonse.doSomething(stdIconPack);
                        }

                    } else {
                          resPonse.doSomething((IconPack) menubean.getT());
                    }
                }
            }
        });
        // Sets the refresh layout's height, and then its parent's, to MATCH_PARENT; the cast
        // requires that parent to be a LinearLayout.
        ViewGroup.LayoutParams rparams = refreshLayout.getLayoutParams();
        rparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        refreshLayout.setLayoutParams(rparams);

        LinearLayout linearLayout = (LinearLayout) refreshLayout.getParent();
        ViewGroup.LayoutParams linearLayoutParams = linearLayout.getLayoutParams();
        linearLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        linearLayout.setLayoutParams( linearLayoutParams);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);
        recycler.setNestedScrollingEnabled(false);
        recycler.setFocusableInTouchMode(true);
        recycler.setFocusable(true);
        // Registration here pairs with the removal in onDestroy, so updateFun0 only runs after
        // list and adapter exist.
        ResWorkSpaceChangeObservable.getInstance().registerObserver(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ResWorkSpaceChangeObservable.getInstance().unRegisterObserver(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e(TAG, String.format("requestCode:%s, resultCode:%s, data:%s",
                requestCode, resultCode, data));

        // Other request codes, and results other than RESULT_OK, are only logged.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // Removing and reinserting at index 0 swaps the custom group while keeping every
                // later section in place.
                list.remove(0);
                list.add(0, addMine());

                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Scans the latest personal list in order and returns the first pack whose code equals the
     * argument, or null when none match.
     */
    public StdIconPack GetBizByCode(String code) {
        List<StdIconPack> iconPacks = DynamicResourceManager.getInstance().getLastPersonalList();
        for (StdIconPack item :
                iconPacks) {
            if (item.getCode().equals(code)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The stored setting is a JSON string array of codes saved under the type as text (type 3
     * gives key "3"). For a value like ["a","b"], each code is looked up and the first matching
     * pack is kept, in the stored order. A code with no match fails on get(0), and the swallowed
     * exception skips it. An empty or missing setting still returns the titled group, with no
     * icons.
     */
    public ClassAdapter.TitleBean addMine() {
        List<MenuImgView.Bean> list1 = new ArrayList<>();
        String sortFunc = DbManager.querySettingService(getActivity(), type+"");
        List<IconPack> packs = new ArrayList<>();
        if (!TextUtils.isEmpty(sortFunc)) {
            List<String> codes = JSON.parseArray(sortFunc,String.class);
            for(String bizcode : codes){
                try{
                    Log.i(TAG,"biz   code:"+bizcode);
                    List<StdIconPack> setbean = ResourceManager.getInstance().getShowStdIconPacks(null, bizcode);
                    packs.add(setbean.get(0));
                }catch (Exception e){}
            }
        }

        for (IconPack item:packs) {
            list1.add(new MenuImgView.Bean(getContext(),item));
        }
        ClassAdapter.TitleBean<MenuImgView.Bean> titleBean0 = new ClassAdapter.TitleBean<>();
        titleBean0.setName("个人定制");
        titleBean0.setShow_border(true);
        titleBean0.setShowRight(2);
        titleBean0.setList(list1);
        return titleBean0;
    }

    /**
     * Logs each field of a pack at error level under the tag "homefragment" and ignores null. An
     * exception from any getter silently skips the remaining lines.
     */
    public static void printPack(BasePack iconPack) {
        if(iconPack == null){
            return;
        }
        try {
            Log.e("homefragment", "class:"+ iconPack.getClass().getSimpleName());
            Log.e("homefragment", "getStatus:"+ iconPack.getStatus());
            Log.e("homefragment", "getAppId:"+ iconPack.getAppId());
            Log.e("homefragment", "getCode:"+ iconPack.getCode());
            Log.e("homefragment", "getDescription:"+ iconPack.getDescription());
            Log.e("homefragment", "getName:"+ iconPack.getName());
            Log.e("homefragment", "getOpenUrl:"+ iconPack.getOpenUrl());
            Log.e("homefragment", "getParams:"+ iconPack.getParams());
            Log.e("homefragment", "getPinyin:"+ iconPack.getPinyin());
            Log.e("homefragment", "getResSign:"+ iconPack.getResSign());
            Log.e("homefragment", "getResProcessPath:"+ iconPack.getResProcessPath());
            Log.e("homefragment", "getResUrl:"+ iconPack.getResUrl());
            Log.e("homefragment", "getTip:"+ iconPack.getTip());
            Log.e("homefragment", "getType:"+ iconPack.getType());
            Log.e("homefragment", "getApiLevel:"+ iconPack.getApiLevel());
            Log.e("homefragment", "getRequestParam:"+ iconPack.getRequestParam());
        }catch (Exception e){

        }
    }
    @Override
    public void updateFun0() {
        list.remove(0);
        list.add(0, addMine());
        adapter.notifyDataSetChanged();
    }
}
