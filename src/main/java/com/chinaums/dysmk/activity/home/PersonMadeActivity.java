/*
 * Lets the user pick and order up to seven favourite services. mAppList backs the top grid. It is
 * filled from the saved code list, or from a fixed category when nothing resolves, can be
 * reordered by long-press drag, and shrinks when an item is tapped. Below it, one title row and
 * one grid per category are built from the server response, and tapping an available service
 * appends it to mAppList. refreshWithDelete keeps the select flags of the category grids in step
 * with mAppList, and Done writes the codes, in mAppList's order, back to the database.
 */
package com.chinaums.dysmk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.callback.DragItemTouchCallback;
import com.chinaums.dysmk.activity.callback.OnRecyclerItemClickListener;
import com.chinaums.dysmk.adapter.ClassAdapter;
import com.chinaums.dysmk.adapter.biz.BizItemChangeAdapter;
import com.chinaums.dysmk.callback.HandleDialogData;
import com.chinaums.dysmk.callback.ResPonse;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.DbManager;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.model.MyPack;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.utils.PxToDpUtils;
import com.chinaums.dysmk.view.defineviews.MenuImgView;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.ResourceManager;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 管理常用服务：上方为已选的常用服务（可拖动排序、点击移除），下方为按分类列出的全部服务（点击添加）。
 */

public class PersonMadeActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher,
        View.OnClickListener {

    /**
     * Set by drag, add or remove; when true, Back asks for confirmation instead of leaving at
     * once.
     */
    private boolean dataChange = false;
    private ArrayList<MyPack> mAppList = new ArrayList<>();    //常用服务
    private ArrayList<MyPack> mGovernmentList = new ArrayList<>(); //政务便民
    private ArrayList<MyPack> mPublicList = new ArrayList<>(); //公共服务
    private ArrayList<MyPack> mOtherList = new ArrayList<>(); //生活娱乐

    private BizItemChangeAdapter functionAdapter;

    private LinearLayout ll_bizlist;
    /**
     * Every category grid created by createitemconnect, kept so refreshWithDelete can update their
     * flags.
     */
    private List<RecyclerView> recyclerViews;
    // 初始化背包帮助类
    private PackOpenHelper helper;

    /**
     * Attached only to the top grid and built from mAppList and functionAdapter, the same list
     * that Done saves.
     */
    private ItemTouchHelper mItemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_dysmk_service_manager, this);
        enableTitleBar();
        initViews();
    }

    private void initViews() {
        RecyclerView rv_own_service= (RecyclerView) findViewById(R.id.rv_own_service);
       ll_bizlist= (LinearLayout) findViewById(R.id.ll_bizlist);

        rv_own_service.setNestedScrollingEnabled(false);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        //setAutoMeasureEnable如果为true，就跟xml布局中指定宽高一样，RecyclerView的实际大小是由子View的大小来决定的，
        //此属性就是为嵌套RecyclerView的机制而生的。
        manager.setAutoMeasureEnabled(true);
        rv_own_service.setLayoutManager(manager);


        functionAdapter = new BizItemChangeAdapter(this, mAppList);
        rv_own_service.setAdapter(functionAdapter);
        // Pack params come from this activity's getPackParams, so a subclass override also changes
        // what the helper uses.
        helper = new PackOpenHelper(this, this.getClass().getName()) {
            @Nullable
            @Override
            protected String getPackParams(BasePack pack) {
                return PersonMadeActivity.this.getPackParams(pack);
            }
        };

        recyclerViews = new ArrayList<>();
        mItemTouchHelper = new ItemTouchHelper(new DragItemTouchCallback(mAppList, functionAdapter));

        mItemTouchHelper.attachToRecyclerView(rv_own_service);
        functionAdapter.setOnItemClickListener(new OnRecyclerItemClickListener(rv_own_service) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Tapping a chosen service removes it from mAppList, then refreshWithDelete(...,
                // 0) marks the same service as available again in each category grid. Any
                // exception here, such as one from an unbound position, is ignored.
                int adapterPosition = vh.getAdapterPosition();
                try {
                    MyPack bd = functionAdapter.functions.get(adapterPosition);
                    mAppList.remove(bd);
                    functionAdapter.notifyDataSetChanged();
                    refreshWithDelete(bd, 0);
                } catch (Exception e) {
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Long-press starts a drag and counts as a change even if the order ends up the
                // same.
                mItemTouchHelper.startDrag(vh);
                dataChange = true;
            }
        });




        // refreshData runs synchronously before the server request, so mAppList is already filled
        // when createitemconnect marks which category services are chosen. A failure is only
        // logged and leaves mAppList empty.
        try {
            refreshData();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

      //个人和商户的列表不同
        showLoading();
        // The request is posted to the decor view's queue, so it starts after the current setup
        // pass on the main thread.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {

                ServerAPI.getAllServicesByLegal((BaseActivity) mContext, new ResPonse<Map<String,List<ClassAdapter.TitleBean>>>() {
                    @Override
                    public void doSomething(Map<String,List<ClassAdapter.TitleBean>> namedata) {
                        List<ClassAdapter.TitleBean> data=null;
                        //SPtools 获取当前功能是 商户版还是个人版。再获取相应的数据
                       int loginRole = SpUtils.getInt(PersonMadeActivity.this, "data_key_user_login_role");
                        // Login role 0 uses the person list; any other value uses the legal list.
                        if(loginRole==0){
                            data=namedata.get("person");
                        }else {
                            data=namedata.get("legal");
                        }

                        // For each category, a title row and then its grid are appended, so
                        // categories appear in the order the server returned them.
                        for (ClassAdapter.TitleBean titleBean : data) {

                            createitemtitle(titleBean.getName());
                            List<MenuImgView.Bean<IconPack>> list = titleBean.getList();
                            createitemconnect(list);

                        }
                        dismissLoading();
                    }
                });

            }
        });


    }

    /**
     * 动态创建列表
     */
    private void createitemtitle(String stringtitle) {
        // Builds a white header row 35 dp high with a 2 dp top gap. It holds a 3×12 dp blue bar 12
        // dp from the left and the title in 15 sp text 7 dp after it. Here -1 and -2 are
        // MATCH_PARENT and WRAP_CONTENT.
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params_layout=new LinearLayout.LayoutParams(-1, PxToDpUtils.getPixelsFromDp(this,35));
        params_layout.topMargin = PxToDpUtils.getPixelsFromDp(this, 2);
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setGravity(4);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(params_layout);

        View view_blue=new View(this);
        LinearLayout.LayoutParams params_layout1=new LinearLayout.LayoutParams(PxToDpUtils.getPixelsFromDp(this,3), PxToDpUtils.getPixelsFromDp(this,12));
        params_layout1.gravity=Gravity.CENTER_VERTICAL;
        params_layout1.leftMargin=PxToDpUtils.getPixelsFromDp(this,12);
        view_blue.setLayoutParams(params_layout1);
        view_blue.setBackground(getResources().getDrawable(R.drawable.bg_blue1_corners_20));
        linearLayout.addView(view_blue);
        TextView textView=new TextView(this);
        LinearLayout.LayoutParams text_layparams=new LinearLayout.LayoutParams(-1, -2);
        text_layparams.gravity=Gravity.CENTER_VERTICAL;
        text_layparams.leftMargin=PxToDpUtils.getPixelsFromDp(this,7);
        textView.setLayoutParams(text_layparams);

        textView.setText(stringtitle);
        textView.setTextColor(getResources().getColor(R.color.black_333));
        textView.setTextSize(15);
        linearLayout.addView(textView);

        ll_bizlist.addView(linearLayout);

    }

    /**
     * 动态创建列表
     */
    private void createitemconnect(List list) {
        // Builds a four-column grid for one category and adds it under the title row created just
        // before.
        RecyclerView rv = new RecyclerView(this);
        rv.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        rv.setBackgroundColor(Color.WHITE);
        //设置GridLayoutManager中列数为4
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setAutoMeasureEnabled(true);
        rv.setLayoutManager(layoutManager);
        ll_bizlist.addView(rv);

        ArrayList<MyPack> dataList = new ArrayList<MyPack>();

        // Each entry starts with select 2 and becomes 1 when a service of the same name is already
        // in mAppList; elements of the raw list are cast to MenuImgView.Bean of IconPack.
        for (int i = 0; i < list.size(); i++) {
            MyPack bd = null;
            MenuImgView.Bean<IconPack> temp = (MenuImgView.Bean<IconPack>) list.get(i);
            bd = new MyPack(2, temp.getT());

            for (MyPack bd1 : mAppList) {
                if (TextUtils.equals(temp.getT().getName(), bd1.getIconPack().getName())) {
                    bd.setSelect(1);
                    break;
                }
            }
            dataList.add(bd);
        }
        // Registered before any tap can reach refreshWithDelete, which walks recyclerViews.
        recyclerViews.add(rv);
        BizItemChangeAdapter bizadapter = new BizItemChangeAdapter(this, dataList, mAppList);
        bizadapter.setOnItemClickListener(new OnRecyclerItemClickListener(rv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int adapterPosition = vh.getAdapterPosition();
                BizItemChangeAdapter myAdapter = (BizItemChangeAdapter) rv.getAdapter();
                MyPack bd = myAdapter.functions.get(adapterPosition);
                // Only entries whose select value is other than 0 or 1, such as 2 for available,
                // are added; taps on chosen entries do nothing.
                if (bd.getSelect() == 0 || bd.getSelect() == 1) {
                } else {
                    refreshWithDelete(bd, 1);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        rv.setAdapter(bizadapter);
        bizadapter.notifyDataSetChanged();
    }

    /**
     * Action 0 is a removal already applied to mAppList; action 1 adds bd. Example: with six
     * chosen services, tapping an available one adds a copy with select 0, giving seven, and sets
     * the matching grid entry to 1. A further add shows the limit toast and changes nothing.
     */
    private void refreshWithDelete(MyPack bd, int action) {
        if (action == 1) {
            if (mAppList.size() == 7) {
                showToast("最多添加7个服务");
                return;
            }
            MyPack newBd = new MyPack(0, bd.getIconPack());
            mAppList.add(newBd);
            functionAdapter.notifyDataSetChanged();
        }
        // Every category grid is updated, since the service may appear in more than one category.
        for (int i = 0; i < recyclerViews.size(); i++) {
            // Matching is by icon pack name, and only the first match in each grid is updated
            // before moving on to the next grid.
            for (MyPack bd1 : ((BizItemChangeAdapter) recyclerViews.get(i).getAdapter()).functions) {
                if (TextUtils.equals(bd.getIconPack().getName(), bd1.getIconPack().getName())) {
                    if (action == 0) {
                        bd1.setSelect(2);
                    } else if (action == 1) {
                        bd1.setSelect(1);
                    }
                    recyclerViews.get(i).getAdapter().notifyDataSetChanged();
                    break;
                }
            }
        }

        // Every item in the top list is reset to select 0 after any change.
        for (MyPack bd1 : mAppList) {
            bd1.setSelect(0);
        }
        dataChange = true;
    }

    @Nullable
    protected String getPackParams(BasePack pack) {
        return PackDecorator.decorate(pack);
    }

    /** The saved list of the user's services (a JSON array of codes). */
    protected String querySavedServices() {
        return DbManager.querySettingService(this);
    }

    /**
     * Stores the JSON array string built in onClick.
     */
    protected void saveServices(String codes) {
        DbManager.insertService(this, codes);
    }

    /**
     * Throws if the saved text is not a JSON array of strings; initViews catches and logs that.
     */
    private void refreshData() throws Exception {
        List<IconPack> showIconPackList = new ArrayList<IconPack>();

        // 获取已保存的常用服务
        String savedCodes = querySavedServices();

        List<String> codes = null;
        if (!TextUtils.isEmpty(savedCodes)) {
            codes = JSON.parseArray(savedCodes, String.class);
            // Each code maps to its first shown icon pack; a code that yields none or fails is
            // skipped after its stack trace is printed.
            for (String code : codes) {
                try {
                    showIconPackList.add(ResourceManager.getInstance().getShowStdIconPacks(null, code).get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Falls back to the icon packs of a fixed category when no saved code could be resolved,
        // including when nothing was saved.
        if (showIconPackList.isEmpty()) {
            try {
                showIconPackList = DynamicResourceManager.getInstance().getIconPackByCategory("5300500000005");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<MyPack> showMyPacks = new ArrayList<MyPack>();
        // Only the first seven packs are kept; if the fallback also gives nothing, mAppList is
        // left unchanged.
        if (showIconPackList != null && !showIconPackList.isEmpty()) {
            for (IconPack bp : showIconPackList) {
                MyPack myPack = new MyPack(0, bp);
                showMyPacks.add(myPack);
                if (showMyPacks.size() == 7) {
                    //TODO 先取前七个
                    break;
                }
            }
            mAppList.clear();
            mAppList.addAll(showMyPacks);
            functionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        // The menu text 完成, with 40 px right padding, is the only view wired to onClick.
        titleBarBean.getTv_titleText().setText("管理服务");
        TextView tv_menu1 = titleBarBean.getTv_menuText();
        tv_menu1.setText("完成");
        tv_menu1.setPadding(0, 0, 40, 0);
        tv_menu1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Collects codes in mAppList's current order, so the drag order and any adds or removes
        // are what get saved, then returns RESULT_OK.
        ArrayList<String> codes = new ArrayList<>();
        for (MyPack pack : mAppList) {
            codes.add(pack.getIconPack().getCode());
        }
        saveServices(JSON.toJSONString(codes));

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // With changes pending, a confirm dialog appears, and confirming returns RESULT_CANCELED
        // without saving; otherwise Back behaves as usual.
        if (dataChange) {
            Common.showHintDialogNoTitle(this,
                    getString(R.string.hint_back_press_custom_apppack),
                    new HandleDialogData() {
                        @Override
                        public void handle() {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }


}
