/*
 * Builds the library's loading dialog, a transparent-themed Dialog whose layout shows an animated
 * spinner and, when a message is given, a text line. Each constructor only stores the message and
 * flags, and onCreate applies them, so they take effect when the dialog is first shown. Back
 * presses close it only when canCancel is true.
 */
package com.chinaums.smartcity.commonlib.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdara.commonlib.R;

public class DialogFactory {


    /**
     * 加载中的Dialog
     */
    public static class DialogProgressView extends Dialog {
        private Context context;
        private TextView msg;
        private ImageView imgView;
        private boolean canCancel = true;
        private String message;
        /**
         * When 1, onCreate turns off cancel-on-touch-outside; any other value leaves the dialog's
         * default.
         */
        private int style_2 = 0;

        public DialogProgressView(Context context, String message, boolean canCancel) {
            super(context, R.style.sccl_dialog_transparent_bg_theme);
            this.message = message;
            this.context = context;
            this.canCancel = canCancel;
        }

        public DialogProgressView(Context context, String message, boolean canCancel, int style_2) {
            super(context, R.style.sccl_dialog_transparent_bg_theme);
            this.message = message;
            this.context = context;
            this.canCancel = canCancel;
            this.style_2 = style_2;
        }

        public DialogProgressView(Context context, String message, boolean canCancel, int style_2, int style) {
            super(context, R.style.sccl_dialog_transparent_bg_theme);
            this.message = message;
            this.context = context;
            this.canCancel = canCancel;
            this.style_2 = style_2;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.sccl_dialog_progress_notext);
            msg = (TextView) findViewById(R.id.msg);
            // A null or empty message leaves the text view at the visibility set in the layout.
            if (!TextUtils.isEmpty(message)) {
                msg.setVisibility(View.VISIBLE);
                msg.setText(message);
            }
            imgView = (ImageView) findViewById(R.id.iv_loading);
            if (style_2 == 1) {
                this.setCanceledOnTouchOutside(false);
            }
            imgView.setImageResource(R.drawable.sccl_progress_drawable_white_passwdlib);
            // The cast needs the drawable resource to be an animation list; start() then runs its
            // frames.
            AnimationDrawable progressDrawable = (AnimationDrawable) imgView.getDrawable();
            progressDrawable.start();
        }

        @Override
        public void onBackPressed() {
            // Only the back key is gated here; whether the dialog is cancelable at all, or closes
            // on outside taps, is set separately through setCancelable and style_2.
            if (canCancel) {
                if (isShowing())
                    cancel();
            }
        }

    }
}
