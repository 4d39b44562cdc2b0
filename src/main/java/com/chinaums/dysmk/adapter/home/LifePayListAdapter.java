/*
 * Shows virtual cards grouped by the query response. The outer list has one row per group, and
 * each row holds its own swipe list of that group's cards through LifePayListItemAdapter. One
 * popup menu is shared by all rows. It opens from a row's manage icon, dims the activity window
 * and records that row in selectPosition. Its two entries either pass the position to
 * OnLifeClickListener or open the group manager with every group serialized as JSON. Swiping a
 * card offers modify, which opens a local business pack, and delete, which calls the unbind API
 * and removes the card on success.
 */
package com.chinaums.dysmk.adapter.home;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.dysmk.activity.home.LivingPayManagerActivity;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.utils.immigration.JsonObserverWithLoading;
import com.chinaums.dysmk.utils.immigration.QueryVirtualGroupAction;
import com.chinaums.dysmk.utils.immigration.UnBindVirtualCardAction;
import com.chinaums.dysmk.view.recyclerview.RecycleViewItemDecoration;
import com.chinaums.sddysmk.R;
import com.chinaums.smartcity.commonlib.rxBase.RxViewUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class LifePayListAdapter extends RecyclerView.Adapter<LifePayListAdapter.ViewHolder> {

    List<QueryVirtualGroupAction.Response> lifeList;
    private Activity activity;
    private PackOpenHelper openBizPackControl;
    private PopupWindow popMenu;
    /**
     * Set to the row whose manage icon opened the popup. It stays -1 until an icon is tapped.
     */
    private int selectPosition = -1;
    private OnLifeClickListener mItemClickListener;

    public LifePayListAdapter(Activity context, List<QueryVirtualGroupAction.Response> lifeListBean, PopupWindow popMenu) {
        this.lifeList = lifeListBean;
        this.activity = context;
        // Built from the activity and its class name, and shared by the swipe modify action and
        // every inner adapter.
        this.openBizPackControl = new PackOpenHelper(context, context.getClass().getName());

        // The popup content is inflated once per adapter, so a single menu serves every group row.
        View content = LayoutInflater.from(context).inflate(R.layout.popup_life_pay, null);
        View newPay = content.findViewById(R.id.ll_new_pay);
        View groupManage = content.findViewById(R.id.ll_group_manage);
        // Reads selectPosition at tap time. serOnLifeClickLister must have been called first,
        // because the listener is called without a check.
        RxViewUtils.click(newPay, o -> {
            mItemClickListener.onClickNewPay(selectPosition);
            this.popMenu.dismiss();
        });
        RxViewUtils.click(groupManage, o -> {
            // Hands over the whole group list as a JSON string, not only the selected group.
            LivingPayManagerActivity.Companion.start(activity, JSON.toJSONString(lifeList));
            this.popMenu.dismiss();
        });
        this.popMenu = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        this.popMenu.setBackgroundDrawable(new BitmapDrawable());
        this.popMenu.setOutsideTouchable(true);
        // Focusable lets the popup take the back key.
        this.popMenu.setFocusable(true);
        this.popMenu.setOnDismissListener(() -> {
            if (!popMenu.isShowing()) {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                context.getWindow().setAttributes(lp);
            }
        });
        // Restores window alpha to 1 after the 0.4 dim that is applied when the menu is shown.
        popMenu.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = 1f;
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            context.getWindow().setAttributes(lp);
        });
    }

    /**
     * Adds two right-side items in a fixed order: modify at index 0 and delete at index 1. The
     * click handler in onCreateViewHolder picks the action from that index. Both items take the
     * dp_60 width in pixels and fill the row's height.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = activity.getResources().getDimensionPixelSize(R.dimen.dp_60);

            SwipeMenuItem modifyItem = new SwipeMenuItem(activity)
                    .setBackgroundColor(activity.getResources().getColor(R.color.bg_life_pay_xiu))
                    .setText("修改")
                    .setTextColor(activity.getResources().getColor(R.color.text_life_pay))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(modifyItem);

            SwipeMenuItem deleteItem = new SwipeMenuItem(activity)
                    .setBackgroundColor(activity.getResources().getColor(R.color.bg_life_pay_del))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);

        }
    };

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_life_pay_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The swipe list takes its menu creator and menu listener only before its first setAdapter,
        // so each holder gets them once; the listener works on the group the holder shows now.
        holder.rvLifeList.setSwipeMenuCreator(swipeMenuCreator);
        holder.rvLifeList.addItemDecoration(new RecycleViewItemDecoration(activity, R.drawable.recyclerview_line_divider));
        holder.rvLifeList.setSwipeMenuItemClickListener(menuBridge -> {
            // Read at click time, so a recycled holder acts on the group it shows now. i is the
            // card's index inside that group's inner list.
            int position = holder.getAdapterPosition();
            // The inner adapter is captured now so the asynchronous success callback can refresh
            // it.
            RecyclerView.Adapter listItemAdapter = holder.rvLifeList.getOriginAdapter();
            int i = menuBridge.getAdapterPosition();
            // The menu closes before either action runs, so the row slides back whether or not the
            // action succeeds.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int menuPosition = menuBridge.getPosition();
            // -1: menu on the right side
            if (direction == -1) {
                // Only two items exist, so any index other than 0 is treated as delete.
                if (menuPosition == 0) {
                    QueryVirtualGroupAction.Response.CardListBean cardListBean = lifeList.get(position).getCardList().get(i);
                    JSONObject ext = new JSONObject();
                    ext.put("groupId", lifeList.get(position).getGroupId());
                    ext.put("groupName", lifeList.get(position).getGroupName());
                    // Passes the card's propJson and an extra object holding the group id and
                    // name. The pack id and flag are fixed strings.
                    openBizPackControl.openPackWithExtraParas("BIZ-LOCAL-SD_DY-ZLSJF", cardListBean.getPropJson(), "2", ext);
                } else {
                    // Unbinds by card type and number. The observer is tied to the activity and
                    // shows loading while the call runs.
                    ServerAPI.unBindVirtualCard(lifeList.get(position).getCardList().get(i).getVcardType(), lifeList.get(position).getCardList().get(i).getVcardNo())
                          .subscribe(new JsonObserverWithLoading<UnBindVirtualCardAction.Response>(activity){
                              @Override
                              public void onSuccess(UnBindVirtualCardAction.Response response) {
                                  // On success, the card at the captured group and card indices is
                                  // removed from the shared list, and the inner adapter is
                                  // redrawn.
                                  lifeList.get(position).getCardList().remove(lifeList.get(position).getCardList().get(i));
                                  listItemAdapter.notifyDataSetChanged();
                              }
                          });
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvLifeType.setText(lifeList.get(position).getGroupName());
        // Groups whose card list is null get no inner list.
        if (lifeList.get(position).getCardList() != null) {
            // A new layout manager and inner adapter are made on every bind, because a
            // RecyclerView cannot share one layout manager. Auto-measure lets the nested list size
            // itself to its cards inside the outer row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setAutoMeasureEnabled(true);
            LifePayListItemAdapter listItemAdapter = new LifePayListItemAdapter(lifeList.get(position).getCardList(), openBizPackControl);

            holder.rvLifeList.setLayoutManager(layoutManager);

            holder.rvLifeList.setAdapter(listItemAdapter);

        } else {
            // A null adapter clears cards a recycled holder may still show from an earlier group.
            holder.rvLifeList.setAdapter(null);
        }
        // The listener is set again on every bind, so it captures this bind's position.
        holder.ivLifePayManager.setOnClickListener(v -> {
            popMenu.showAsDropDown(holder.ivLifePayManager);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Dims the window to 40 percent while the popup is open. The dismiss listener sets it
            // back to 1.
            lp.alpha = 0.4f;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
            selectPosition = position;
        });
    }

    @Override
    public int getItemCount() {
        // One row per group, so lifeList must be non-null before the list is laid out.
        return lifeList.size();
    }

    /**
     * Looks up the group name, the inner swipe list and the manage icon once per holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvLifeType;
        private SwipeMenuRecyclerView rvLifeList;
        private ImageView ivLifePayManager;

        public ViewHolder(View view) {
            super(view);
            tvLifeType = (TextView) view.findViewById(R.id.tv_life_type);
            rvLifeList = (SwipeMenuRecyclerView) view.findViewById(R.id.rv_life_list);
            ivLifePayManager = (ImageView) view.findViewById(R.id.iv_life_pay_manager);
        }
    }

    public void serOnLifeClickLister(OnLifeClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnLifeClickListener {
        void onClickNewPay(int position);
    }
}
