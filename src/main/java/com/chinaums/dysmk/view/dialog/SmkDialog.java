/*
 * The Builder records texts, listeners, flags and an optional custom layout. In build it picks the
 * content view, lets the caller bind it, then applies it to a new untitled dialog. With no custom
 * layout it composes one itself: an optional title, the message, and a row holding an optional
 * cancel button and a confirm button. Every button closes the dialog before calling its listener.
 */
package com.chinaums.dysmk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's dialog: a message with a cancel and a confirm button, or a layout of the caller's own.
 */
public class SmkDialog extends Dialog {

    /**
     * Receives the chosen content view before it is set on the dialog, so callers can find and
     * fill its children.
     */
    public interface OnBindViewsListener {
        void onBindView(View view);
    }

    /**
     * Private, so instances are created only by the Builder.
     */
    private SmkDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private CharSequence message;
        private String cancelText;
        private String confirmText;
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnClickListener cancelListener;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private View layout;
        /**
         * Zero means no layout resource was given.
         */
        private int layoutRes;
        private OnBindViewsListener bindViewsListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfrimText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        /**
         * Same as setConfrimText; both names set the confirm label.
         */
        public Builder setConfirmText(String confirmText) {
            return setConfrimText(confirmText);
        }

        public Builder setConfrimListener(DialogInterface.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancleListener(DialogInterface.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * The last injcetLayout call decides the bind listener; in build, a View passed here wins
         * over a resource id.
         */
        public Builder injcetLayout(View layout, OnBindViewsListener listener) {
            this.layout = layout;
            this.bindViewsListener = listener;
            return this;
        }

        public Builder injcetLayout(int layoutRes, OnBindViewsListener listener) {
            this.layoutRes = layoutRes;
            this.bindViewsListener = listener;
            return this;
        }

        public SmkDialog build() {
            SmkDialog dialog = new SmkDialog(context);
            View content = layout;
            // The content is chosen in this order: an injected View, then an inflated resource,
            // then the built-in message layout.
            if (content == null && layoutRes != 0) {
                // Inflated without a parent, so layout parameters on the resource's root element
                // are not applied.
                content = LayoutInflater.from(context).inflate(layoutRes, null);
            }
            if (content == null) {
                content = messageLayout(dialog);
            }
            if (bindViewsListener != null) {
                // This also runs for the built-in message layout.
                bindViewsListener.onBindView(content);
            }
            dialog.setContentView(content);
            dialog.setCancelable(cancelable);
            // Outside touches close the dialog only if it is cancelable at all:
            // setCancelable(false) with setCanceledOnTouchOutside(true) still gives false.
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            return dialog;
        }

        private View messageLayout(SmkDialog dialog) {
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            if (title != null) {
                TextView tvTitle = new TextView(context);
                tvTitle.setText(title);
                tvTitle.setGravity(Gravity.CENTER);
                root.addView(tvTitle);
            }
            TextView tvMessage = new TextView(context);
            tvMessage.setText(message);
            tvMessage.setGravity(Gravity.CENTER);
            root.addView(tvMessage);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // With no cancel text, the row holds only the confirm button.
            if (cancelText != null) {
                buttons.addView(button(dialog, cancelText, cancelListener, DialogInterface.BUTTON_NEGATIVE));
            }
            // The confirm button is always added; it gets a default label when no text was set.
            buttons.addView(button(dialog, confirmText != null ? confirmText : "确定", confirmListener,
                    DialogInterface.BUTTON_POSITIVE));
            root.addView(buttons);
            return root;
        }

        private Button button(SmkDialog dialog, String text, DialogInterface.OnClickListener listener, int which) {
            Button button = new Button(context);
            button.setText(text);
            // Width 0 with weight 1 shares the row equally, so two buttons each take half.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            button.setOnClickListener(v -> {
                // The dialog is dismissed first; the listener then receives this dialog and
                // BUTTON_NEGATIVE or BUTTON_POSITIVE as which.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            });
            return button;
        }
    }
}
