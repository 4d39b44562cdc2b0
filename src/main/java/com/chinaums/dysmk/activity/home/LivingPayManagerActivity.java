/*
 * Lets the user reorder living-payment groups. The group list arrives as a JSON string in the
 * "groups" extra and is parsed with Gson into QueryVirtualGroupAction.Response objects. Those
 * objects are shown in a RecyclerView through LifePayManagerAdapter. Dragging is wired as a loop:
 * the adapter reports a drag start from a row, and the ItemTouchHelper built on
 * DragLivingPayItemCallback, which holds the same adapter, begins the drag. Companion.start
 * launches the screen under REQUEST_MANAGE_GROUP, and LivingPaymentActivity reloads its groups
 * whenever that request returns, whatever the result code.
 */
package com.chinaums.dysmk.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.adapter.home.LifePayManagerAdapter;
import com.chinaums.dysmk.callback.DragLivingPayItemCallback;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.utils.immigration.QueryVirtualGroupAction;
import com.chinaums.sddysmk.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组管理: the living-payment groups handed over as JSON (extra "groups"), sorted by dragging a
 * group's handle; a card's delete icon unbinds it.
 */
public class LivingPayManagerActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    /**
     * Keeps the extra key "groups" read in onCreate paired with the request code that
     * LivingPaymentActivity checks in onActivityResult.
     */
    public static final class Companion {
        public static void start(Activity activity, String groupsJson) {
            Intent intent = new Intent(activity, LivingPayManagerActivity.class);
            intent.putExtra("groups", groupsJson);
            // Started for result because the caller's onActivityResult uses this request code as
            // the signal to reload its groups.
            activity.startActivityForResult(intent, LivingPaymentActivity.REQUEST_MANAGE_GROUP);
        }
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText("分组管理");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_living_pay_manager, this);
        // Gson.fromJson returns null for a null or empty string, which is what a missing extra
        // produces. The check below turns that case into an empty list, so the adapter never
        // receives null.
        List<QueryVirtualGroupAction.Response> groups = new Gson().fromJson(getIntent().getStringExtra("groups"),
                new TypeToken<List<QueryVirtualGroupAction.Response>>() {
                }.getType());
        if (groups == null) {
            groups = new ArrayList<>();
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_living_pay_manager);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LifePayManagerAdapter adapter = new LifePayManagerAdapter(this, groups);
        // The callback and the drag listener below both act on this one adapter instance; the
        // helper is attached to the RecyclerView before any drag can be started.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new DragLivingPayItemCallback(adapter));
        touchHelper.attachToRecyclerView(recyclerView);
        adapter.setDragStartListener(new LifePayManagerAdapter.OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                // The adapter calls this when the user starts dragging a row, for example by
                // touching a handle, and the helper then starts the drag on that row's ViewHolder.
                touchHelper.startDrag(viewHolder);
            }

            // Left empty: this screen takes no action when a drag ends.
            @Override
            public void onEndDrag() {
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
