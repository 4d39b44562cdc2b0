/*
 * Supplies a borderless loading dialog: DialogProgressView inflates its own layout in onCreate,
 * shows a fixed loading label beside a frame animation, and decides for itself whether the back
 * key and outside touches may close it. The constructors only store settings, and nothing is built
 * until the dialog is first shown and onCreate runs.
 */
package com.galdara.inputpasswdlib.net.progressbar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.chinaums.sddysmk.R;

/**
 * <功能描述>
 * 加载进度对话框，可设置是否可取消
 */

public class DialogFactory {

    public static class DialogProgressView extends Dialog {

        private AppCompatImageView imgView;
        private String message;
        private TextView msg;
        private Context context;
        /**
         * Defaults to true, but each constructor overwrites it from its argument.
         */
        private boolean canCancel = true;
        /**
         * A value of 1 turns off closing by a touch outside the dialog; any other value, including
         * the default 0, leaves the Dialog default in place.
         */
        private int style = 0;

        public DialogProgressView(Context context, String message, boolean canCancel) {
            super(context, R.style.ipl_dialog_transparent_bg_theme);
            this.message = message;
            this.context = context;
            this.canCancel = canCancel;
        }

        public DialogProgressView(Context context, String message, boolean canCancel, int style) {
            super(context, R.style.ipl_dialog_transparent_bg_theme);
            this.message = message;
            this.context = context;
            this.canCancel = canCancel;
            this.style = style;
        }

        public DialogProgressView(Context context, String message, boolean canCancel, int style, int theme) {
            super(context, R.style.ipl_dialog_transparent_bg_theme);
            this.message = message;
            this.context = context;
            this.canCancel = canCancel;
            this.style = style;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_dialog_progress_notext_passwdlib);
            msg = (TextView) findViewById(com.chinaums.opensdk.R.id.msg);
            msg.setVisibility(View.VISIBLE);
            msg.setText("加载中");
            imgView = (AppCompatImageView) findViewById(com.chinaums.opensdk.R.id.iv_loading);
            if (style == 1) {
                this.setCanceledOnTouchOutside(false);
            }
              imgView.setImageResource(R.drawable.progress_drawable_white_passwdlib);
            // The drawable set above must be an AnimationDrawable or this cast throws
            // ClassCastException; a frame animation does not run until start() is called.
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) imgView.getDrawable();
            mAnimationDrawable.start();

        }

        @Override
        public void onBackPressed() {
            // Back is consumed without calling super, so when canCancel is false the key does
            // nothing; cancel() also fires any cancel and dismiss listeners.
            if (canCancel && this.isShowing()) {
                this.cancel();

            }
        }
    }




}
