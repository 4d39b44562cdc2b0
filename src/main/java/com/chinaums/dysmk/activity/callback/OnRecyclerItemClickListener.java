/*
 * Turns raw touch events on a RecyclerView into item click and long-click callbacks. Both the
 * intercept hook and the touch hook feed every event into one gesture detector. Its listener finds
 * the child view under the tap or press and hands that child's ViewHolder to the abstract
 * onItemClick or onItemLongClick. Interception always returns false, so the RecyclerView and its
 * children keep handling touches normally.
 */
package com.chinaums.dysmk.activity.callback;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnItemTouchListener;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnRecyclerItemClickListener implements OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetectorCompat mGestureDetector;

    public abstract void onItemClick(ViewHolder viewHolder);

    public abstract void onItemLongClick(ViewHolder viewHolder);

    /**
     * The detector is built from the RecyclerView's context, and the same RecyclerView is kept to
     * locate the children under each event.
     */
    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }

    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        this.mGestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        this.mGestureDetector.onTouchEvent(motionEvent);
    }

    public void onRequestDisallowInterceptTouchEvent(boolean b) {
    }

    private class ItemTouchHelperGestureListener extends SimpleOnGestureListener {
        private ItemTouchHelperGestureListener() {
        }

        /**
         * A tap that lands on no child, such as in padding, reports nothing. Returning true
         * consumes the tap for the detector.
         */
        public boolean onSingleTapUp(MotionEvent e) {
            View childView = OnRecyclerItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                OnRecyclerItemClickListener.this.onItemClick(OnRecyclerItemClickListener.this.recyclerView.getChildViewHolder(childView));
            }
            return true;
        }

        public void onLongPress(MotionEvent e) {
            // A press over no child is ignored in the same way.
            View childView = OnRecyclerItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                OnRecyclerItemClickListener.this.onItemLongClick(OnRecyclerItemClickListener.this.recyclerView.getChildViewHolder(childView));
            }
        }
    }
}
