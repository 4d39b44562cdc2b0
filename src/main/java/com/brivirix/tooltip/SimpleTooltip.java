/*
 * Shows text in a PopupWindow placed next to an anchor view. Builder collects the anchor, text,
 * layout, placement and touch options, and build refuses a missing anchor. show then inflates the
 * layout, fills and styles its TextView, measures it, and places the window centred on the anchor:
 * above it for Gravity.TOP, below it otherwise. Each show makes a new PopupWindow, and isShowing
 * and dismiss act on the latest one; before the first show they do nothing.
 */
package com.brivirix.tooltip;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text bubble over an anchor view, shown in a PopupWindow; built with {@link Builder}.
 */
public class SimpleTooltip {
    private final Builder builder;
    private PopupWindow popup;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        View content = LayoutInflater.from(builder.context).inflate(builder.contentLayout, null);
        // The layout must hold a TextView with textViewId; otherwise the cast fails or setText
        // throws.
        TextView text = (TextView) content.findViewById(builder.textViewId);
        text.setText(builder.text);
        // The sign of textBgDirection picks the bubble: negative gives left, positive gives right,
        // and zero (the default) gives centre.
        if (builder.textBgDirection < 0) {
            text.setBackgroundResource(R.drawable.left_tooltips);
        } else if (builder.textBgDirection > 0) {
            text.setBackgroundResource(R.drawable.right_tooltips);
        } else {
            text.setBackgroundResource(R.drawable.center_tooltips);
        }
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, builder.focusable);
        popup.setOutsideTouchable(builder.dismissOnOutsideTouch);
        if (builder.dismissOnInsideTouch) {
            // Closes the popup when the finger lifts, and returns false so the touch is not
            // consumed and the content's own handling still runs.
            content.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return false;
            });
        }
        int[] location = new int[2];
        builder.anchorView.getLocationOnScreen(location);
        // The content has not been laid out yet, so it is measured here to learn its size before
        // it is placed.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres on the anchor: an anchor at x 100 with width 200 and content 80 wide gives 100 +
        // (200 - 80) / 2 = 160. Content wider than the anchor starts to the left of it.
        int x = location[0] + (builder.anchorView.getWidth() - content.getMeasuredWidth()) / 2;
        // Above the anchor: an anchor top of 500 minus a content height of 40 gives 460. Any
        // gravity but TOP, including the default BOTTOM, places it at the anchor's bottom edge.
        int y = builder.gravity == Gravity.TOP ? location[1] - content.getMeasuredHeight()
                : location[1] + builder.anchorView.getHeight();
        popup.showAtLocation(builder.anchorView, Gravity.NO_GRAVITY, x, y);
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean dismissOnOutsideTouch = true;
        private boolean dismissOnInsideTouch = true;
        private boolean showArrow = true;
        private int contentLayout = R.layout.tooltip_custom;
        private int textViewId = R.id.tv_text;
        private boolean focusable;
        private int textBgDirection;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) { this.anchorView = anchorView; return this; }
        public Builder text(CharSequence text) { this.text = text; return this; }
        public Builder gravity(int gravity) { this.gravity = gravity; return this; }
        public Builder dismissOnOutsideTouch(boolean b) { this.dismissOnOutsideTouch = b; return this; }
        public Builder dismissOnInsideTouch(boolean b) { this.dismissOnInsideTouch = b; return this; }
        public Builder showArrow(boolean b) { this.showArrow = b; return this; }
        public Builder contentView(int layout, int textViewId) { this.contentLayout = layout; this.textViewId = textViewId; return this; }
        public Builder focusable(boolean b) { this.focusable = b; return this; }
        public Builder setCustomTextBgDirection(int direction) { this.textBgDirection = direction; return this; }

        /**
         * show reads the anchor's position, so a missing anchor is rejected here rather than
         * failing later.
         */
        public SimpleTooltip build() {
            if (anchorView == null) {
                throw new IllegalArgumentException("Anchor view not specified.");
            }
            return new SimpleTooltip(this);
        }
    }
}
