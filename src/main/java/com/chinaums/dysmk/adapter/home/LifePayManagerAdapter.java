/*
 * Shows a list of life-pay groups, each row holding the group name, a drag handle and a nested
 * list of that group's cards. Touching a handle asks the host to start a drag through
 * OnStartDragListener. The DragCallBack methods then reorder the shared list and end the drag.
 * Deleting a card calls the server to unbind it and, on success, removes it from the group's list
 * and refreshes the nested adapter. setDragStartListener must be called before any handle is
 * touched or a drag ends, because the listener is used without a null check.
 */
package com.chinaums.dysmk.adapter.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.dysmk.callback.DragCallBack;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.immigration.JsonObserverWithLoading;
import com.chinaums.dysmk.utils.immigration.QueryVirtualGroupAction;
import com.chinaums.dysmk.utils.immigration.UnBindVirtualCardAction;
import com.chinaums.dysmk.view.recyclerview.RecycleViewItemDecoration;
import com.chinaums.sddysmk.R;

import java.util.Collections;
import java.util.List;

public class LifePayManagerAdapter extends RecyclerView.Adapter<LifePayManagerAdapter.ViewHolder1> implements DragCallBack {


    /**
     * The list is the caller's own reference, not a copy, so swaps made while dragging reorder the
     * caller's data too.
     */
    List<QueryVirtualGroupAction.Response> lifeList;

    private OnStartDragListener mDragStartListener;

    private Activity activity;

    public LifePayManagerAdapter(Activity activity, List<QueryVirtualGroupAction.Response> lifeList) {
        this.activity = activity;
        this.lifeList = lifeList;
    }

    @NonNull
    @Override
    public ViewHolder1 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_life_pay_list_manage, parent, false);

        ViewHolder1 viewHolder = new ViewHolder1(view);

        return viewHolder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder1 holder, int position) {
        holder.tvLifeType.setText(lifeList.get(position).getGroupName());
        // The drag starts on ACTION_DOWN without waiting for a long press. Returning false leaves
        // the touch event unconsumed, so other handlers still receive it.
        holder.ivLifePayManager.setOnTouchListener((v, event) -> {
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                mDragStartListener.onStartDrag(holder);
            }
            return false;
        });
        // Groups with a null card list get no nested adapter, so any list a recycled holder
        // showed before is cleared.
        QueryVirtualGroupAction.Response group = lifeList.get(position);
        if (lifeList.get(position).getCardList() != null) {
            // A fresh layout manager and nested adapter are built on every bind. Auto-measure lets
            // the inner list size to its content inside the row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setAutoMeasureEnabled(true);
            holder.rvLifeList.setLayoutManager(layoutManager);
            LifePayListItemManageAdapter adapter = new LifePayListItemManageAdapter(lifeList.get(position).getCardList());
            // po is the card's position within this group's nested list. The card type and number
            // are read when the delete is clicked, so they match the list as it is at that moment.
            adapter.serOnDeleteClickLister(po -> {
                //删除
                ServerAPI.unBindVirtualCard(group.getCardList().get(po).getVcardType(), group.getCardList().get(po).getVcardNo()).subscribe(new JsonObserverWithLoading<UnBindVirtualCardAction.Response>(activity) {
                    @Override
                    public void onSuccess(UnBindVirtualCardAction.Response response) {
                        // The card list is changed only in onSuccess, and the whole nested list is
                        // redrawn afterwards. The parent row itself stays in place even if the
                        // group is now empty.
                        group.getCardList().remove(group.getCardList().get(po));
                        adapter.notifyDataSetChanged();
                    }
                });
            });
            holder.rvLifeList.setAdapter(adapter);
        } else {
            holder.rvLifeList.setAdapter(null);
        }

    }

    @Override
    public int getItemCount() {
        return lifeList.size();
    }

    class ViewHolder1 extends RecyclerView.ViewHolder {

        private TextView tvLifeType;
        private ImageView ivLifePayManager;
        private RecyclerView rvLifeList;


        ViewHolder1(View view) {
            super(view);
            tvLifeType = (TextView) view.findViewById(R.id.tv_life_type);
            ivLifePayManager = (ImageView) view.findViewById(R.id.iv_life_pay_manager);
            rvLifeList = (RecyclerView) view.findViewById(R.id.rv_life_list);
            // The divider is added once per holder, since RecyclerView keeps every decoration added.
            rvLifeList.addItemDecoration(new RecycleViewItemDecoration(activity, R.drawable.recyclerview_life_divider));
        }
    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Collections.swap exchanges the two entries. For example, [A, B, C] with onItemMove(0, 1)
        // becomes [B, A, C], and notifyItemMoved animates that same move.
        Collections.swap(lifeList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemMoved() {
        // Called once the drag finishes, so the host can react to the final order.
        mDragStartListener.onEndDrag();
    }

    public void setDragStartListener(OnStartDragListener mDragStartListener) {
        this.mDragStartListener = mDragStartListener;
    }

    /**
     * Implemented by the host, which performs the actual drag start and finish.
     */
    public interface OnStartDragListener {

        /**
         * Called when a view is requesting a start of a drag.
         *
         * @param viewHolder The holder of the view to drag.
         */
        void onStartDrag(RecyclerView.ViewHolder viewHolder);

        /**
         * Called when a view is requesting a finish of a drag.
         */
        void onEndDrag();

    }


}
