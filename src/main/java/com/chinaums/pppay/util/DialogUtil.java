/*
 * Shows Android dialogs and toasts from static helpers. One loading dialog at a time is kept in a
 * static field: showLoading creates and shows it, updateLoading changes its text, and
 * cancelLoading dismisses it and clears the field. The field must be cleared before another
 * loading dialog can appear. The style code picks both the window theme here and the layout and
 * animation in DialogProgressbar.onCreate. The other helpers build a new, untracked dialog on each
 * call, so the caller never has to dismiss them.
 */
package com.chinaums.pppay.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.pppay.R;
import com.chinaums.pppay.app.DeviceInfo;

public class DialogUtil {
    /**
     * Holds the one shared loading dialog; while it is non-null every showLoading call returns at
     * once, and only cancelLoading or a back press on a cancelable dialog sets it to null.
     */
    public static DialogProgressbar dialogLoading;

    public static void showLoading(Context context, int resId, boolean canCancel) {
        // Resolves the resource to text and delegates to the String overload; toString() drops any
        // styling the resource text carried.
        showLoading(context, context.getResources().getText(resId).toString(), canCancel);
    }
    //显示带背景的菊花对话框
    public static int dialogLoadingTransparentRotationStyleCode = 1; //带旋转的背景框
    public static int dialogLoadingShadowGlideStyleCode = 2; //无背景，横向滑动
    public static int dialogLoadingTransparentGlideStyleCode = 3; //带背景框，横向滑动
    public static int dialogLoadingTransparentRotationBottonStyleCode = 4; //带旋转框，拉到最下面
    public static int dialogLoadingRotationStyleCode = 5; //白色的，带旋转效果的菊花对话框

    /**
     * Resolves the text and delegates; style is one of the codes above, but the code compares the
     * literal numbers 1 to 5, not these non-final fields, so changing a field's value has no
     * effect on behavior.
     */
    public static void showLoading(Context context, int resId, boolean canCancel, int style) {
        showLoading(context, context.getResources().getText(resId).toString(), canCancel, style);
    }

    /**
     * @param context
     * @param msg       提示消息
     * @param canCancel 是否提供后退按钮使菊花对话框消失
     */
    public static void showLoading(final Context context, final String msg, boolean canCancel) {
        // A second request while one is shown is dropped, not queued, so the old message stays;
        // updateLoading is the way to change the text.
        if (dialogLoading != null)
            return;

        // A dialog window cannot be added to a finishing activity, so such contexts and a null
        // context show nothing.
        if (context == null
                || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // The field is set before show(), so if show() throws it stays non-null and later
        // showLoading calls are ignored until cancelLoading runs.
        dialogLoading = new DialogProgressbar(context, msg, canCancel);
        try {
            dialogLoading.show();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public static void showLoading(final Context context, final String msg, boolean canCancel, int style) {
        if (dialogLoading != null)
            return;

        if (context == null
                || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // Styles 1, 3, 4 and 5 use the transparent-background theme; 2 and any other value, 0
        // included, use the gray one; for example style 2 gives the gray theme.
        if (1 == style || 3 == style || 4 == style || 5 == style) {
            dialogLoading = new DialogProgressbar(context, msg, canCancel, style, R.style.umsLoadingDialogTransparentBGStyle);
        } else {
            dialogLoading = new DialogProgressbar(context, msg, canCancel, style, R.style.umsLoadingDialogGrayBGStyle);
        }

        try {
            dialogLoading.show();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public static void updateLoading(Context context, int resId, String dotstr) {
        updateLoading(context, context.getResources().getString(resId), dotstr);
    }

    public static void updateLoading(final Context context, final String msg, String dotString) {
        // Nothing to update when no loading dialog exists; the text is not stored for a later
        // dialog.
        if (dialogLoading == null) {
            return;
        }

        if (context == null
                || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }

        // A null dotString counts as empty, so "Loading" with "..." shows "Loading...", and with
        // null shows "Loading".
        dialogLoading.setContent(msg + (dotString == null ? "" : dotString));

    }

    /**
     * Dismisses only a showing dialog, but always clears the field so the next showLoading can
     * create a new one; an exception from dismiss() is printed and swallowed.
     */
    public static void cancelLoading() {
        if (dialogLoading != null) {
            try {
                if (dialogLoading != null && dialogLoading.isShowing()) {
                    dialogLoading.dismiss();
                }

                dialogLoading = null;
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
        // When dismiss() throws, the assignment inside the try is skipped, so this line still
        // clears the field.
        dialogLoading = null;
    }

    /**
     * A null context shows nothing; the button gets the confirm string, and the runnable, which
     * may be null, runs after the dialog closes.
     */
    public static void showDialog(Context context, String msg,
                                  Runnable runnable) {
        if (context != null)
            new DialogOneButton(context, msg, runnable).show();
    }

    /**
     * A prompt with one message and one button that neither the back key nor an outside touch can
     * close; only the button dismisses it.
     */
    public static class DialogOneButton extends Dialog implements View.OnClickListener {
        private TextView msg;
        private Button bn_dialog;
        private String message;
        private String bn_str;
        private Runnable runnable;
        private Context context;

        public DialogOneButton(Context context, String message,
                               String bn_str, Runnable runnable) {
            super(context, R.style.umsDialogStyle);
            this.message = message;
            this.bn_str = bn_str;
            this.runnable = runnable;
            this.context = context;
        }

        public DialogOneButton(Context context, String message,
                               Runnable runnable) {
            super(context, R.style.umsDialogStyle);
            this.context = context;
            this.message = message;
            this.runnable = runnable;
            // With no label given, the button text comes from R.string.confirm.
            this.bn_str = context.getResources().getString(R.string.confirm);
        }

        @Override
        public void onClick(View v) {
            // The dialog closes first and the runnable runs after that; with a null runnable the
            // click only closes the dialog.
            dismiss();

            if (runnable != null)
                runnable.run();
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_prompt_one);
            bn_dialog = (Button) findViewById(R.id.bn_dialog_prompt_ob);
            msg = (TextView) findViewById(R.id.msg_dilaog_peompt_ob);
            bn_dialog.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.big_text_size));
            msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.big_text_size));

            // The sizes come from the screen height: message width is 74% of it, message height
            // 37% of that width, and button height 35% of the message height; for a height of 1920
            // that gives 1420, 525 and 183 pixels after int truncation.
            ViewGroup.LayoutParams declareParm = msg.getLayoutParams();

            double height = DeviceInfo.getScreenHeight();
            declareParm.width = (int) (height * 0.74);
            declareParm.height = (int) (declareParm.width * 0.37);
            bn_dialog.setHeight((int) (declareParm.height * 0.35));
            msg.setLayoutParams(declareParm);
            msg.setText(message);
            bn_dialog.setText(bn_str);
            bn_dialog.setOnClickListener(this);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }

    }

    /**
     * The loading dialog itself; canCancel picks between a per-style layout that ignores the back
     * key and a full-screen layout with a back view, and style also picks a sliding or spinning
     * animation for the progress image.
     */
    public static class DialogProgressbar extends Dialog implements View.OnClickListener {
        public TextView msg;
        public TextView back;
        private Context context;
        private String message;
        public LinearLayout loadRootView;
        private boolean canCancel = false;
        /**
         * Stays 0 when the three-argument constructor is used, which gives the default rotation
         * layout in onCreate.
         */
        private int style = 0;
        public ImageView anim_imageView;

        public DialogProgressbar(Context context, String message, boolean canCancel) {
            super(context, R.style.umsLoadingDialogGrayBGStyle);
            this.message = message;
            this.context = context;
            this.canCancel = canCancel;
        }

        public DialogProgressbar(Context context, String message, boolean canCancel, int style, int defaultStyle) {
            super(context, defaultStyle);
            this.message = message;
            this.context = context;
            this.canCancel = canCancel;
            this.style = style;
        }

        /**
         * Registered on the back view in the cancelable layouts; clicks on it do nothing.
         */
        @Override
        public void onClick(View v) {
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without canCancel the layout follows the style and the back key is disabled.
            if (!canCancel) {
                WindowManager.LayoutParams WMLP = this.getWindow().getAttributes();
                switch (style) {
                    case 1:
                        setContentView(R.layout.dialog_progressbar_rotation_style_blue);
                        // The window is shifted 15dp down from its gravity position;
                        // onWindowAttributesChanged applies the edited parameters to the window.
                        WMLP.x = 0;
                        WMLP.y = Common.dip2px(context, 15f);
                        onWindowAttributesChanged(WMLP);
                        break;
                    case 5:
                        setContentView(R.layout.dialog_progressbar_rotation_style_white);
                        WMLP.x = 0;
                        WMLP.y = Common.dip2px(context, 15f);
                        onWindowAttributesChanged(WMLP);
                        break;
                    case 2:
                        setContentView(R.layout.dialog_progressbar);
                        break;
                    case 3:
                        setContentView(R.layout.dialog_progressbar_blue);
                        WMLP.x = 0;
                        WMLP.y = Common.dip2px(context, 15f);
                        onWindowAttributesChanged(WMLP);
                        break;
                    case 4:
                        setContentView(R.layout.dialog_progressbar_rotation_style_blue_special);
                        // Style 4 alone moves the window to the bottom, then sits 15dp from that
                        // edge.
                        WMLP.gravity = Gravity.BOTTOM;
                        WMLP.x = 0;
                        WMLP.y = Common.dip2px(context, 15f);
                        onWindowAttributesChanged(WMLP);
                        break;
                    // Style 0 and any unknown code fall to the plain rotation layout without
                    // moving the window.
                    case 0:
                    default:
                        setContentView(R.layout.dialog_progressbar_rotation_style);
                        break;
                }
                loadRootView = (LinearLayout) findViewById(R.id.loadRootView);
                setCancelable(false);
            } else {
                // In the cancelable branch styles 2 and 3 get the non-rotating layout and all
                // others the rotating one; both include a back view.
                if (2 == style || 3 == style)
                    setContentView(R.layout.dialog_progressbar_can_cancel);
                else
                    setContentView(R.layout.dialog_progressbar_rotation_style_can_cancel);
                back = (TextView) findViewById(R.id.back);
                loadRootView = (LinearLayout) findViewById(R.id.loadRootView);
                // The root view is stretched to the full display size in pixels, so the cancelable
                // dialog covers the whole screen.
                ViewGroup.LayoutParams declareParm = loadRootView.getLayoutParams();
                declareParm.width = context.getResources().getDisplayMetrics().widthPixels;
                declareParm.height = context.getResources().getDisplayMetrics().heightPixels;
                loadRootView.setLayoutParams(declareParm);

                back.setOnClickListener(this);
            }
            // Every layout chosen above must define msg and progress_bar, since both branches
            // reach these lookups and the views are used at once.
            msg = (TextView) findViewById(R.id.msg);
            anim_imageView = (ImageView) findViewById(R.id.progress_bar);

            final  Animation animation;
            if (2 == style || 3 == style) {
                // Styles 2 and 3 slide the image from 15 pixels left to 15 right every 1.2
                // seconds, restarting from the left each time, without end.
                TranslateAnimation translateAnimation = new TranslateAnimation(-15, 15, 0, 0);
                translateAnimation.setDuration(1200);
                translateAnimation.setRepeatCount(Animation.INFINITE);
                animation =  translateAnimation;
            } else {
                // All other styles spin the image about a pivot at 49% of its width and 50% of its
                // height, one turn per 800 ms at constant speed, without end.
                final RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                        Animation.RELATIVE_TO_SELF, 0.49f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                rotateAnimation.setDuration(800);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setRepeatMode(Animation.RESTART);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                animation = rotateAnimation;
            }
            anim_imageView.startAnimation(animation);
            // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
            // scaling it twice.
            msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.normal_text_size));
            msg.setText(message);
            setCanceledOnTouchOutside(false);
        }


        /**
         * When canCancel is false, onCreate called setCancelable(false) and the superclass ignores
         * the key; when true, cancelLoading dismisses the dialog and clears the shared field so
         * later showLoading calls work again.
         */
        @Override
        public void onBackPressed() {
            if (canCancel)
                cancelLoading();
            super.onBackPressed();
        }

        /**
         * msg is looked up in onCreate, which first runs on show(), so this is only usable after
         * the dialog has been shown.
         */
        public void setContent(String message) {
            msg.setText(message);
        }
    }

    /**
     * handle must not be null, since the button calls it on every click; an empty bleft keeps the
     * layout's own button text.
     */
    public static void showSingleBtnDialog(Context context, String top,
                                           String content, String bleft, int gravity, boolean cancelable, final HandleDialogData handle) {
        final Dialog mDialog = new Dialog(context, R.style.POSPassportDialog);
        mDialog.setContentView(R.layout.common_dialog_single_button);
        mDialog.setCanceledOnTouchOutside(false);

        TextView title = (TextView) mDialog.findViewById(R.id.title);
        title.setText(top);
        TextView contentTextView = (TextView) mDialog.findViewById(R.id.content);
        contentTextView.setText(content);
        contentTextView.setGravity(gravity);
        // cancelable only controls the back key; touches outside stay disabled.
        mDialog.setCancelable(cancelable);
        Button btn = (Button) mDialog.findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(bleft)) {
            btn.setText(bleft);
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                handle.handle();
            }
        });
        mDialog.show();
    }

    /**
     * A new dialog is built and shown on each call. A null or empty title hides the title view,
     * and an empty button text hides that button. gravity aligns both the title and the message.
     */
    public static void showConfirmDialog(Context context, String top,
                                         String content, int gravity, String textLeft, String textRight,
                                         final View.OnClickListener left, final View.OnClickListener right) {
        final Dialog mDialog = new Dialog(context, R.style.POSPassportDialog);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(R.layout.dialog_confirm_no_title);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // The window is sized from the display: for 1080 by 1920 pixels the height is 1920*85/284
        // = 574 and the width is 1080*27/32 = 911, with integer division after the multiply.
        lp.height = context.getResources().getDisplayMetrics().heightPixels * 85 / 284;
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 27 / 32;
        mDialog.getWindow().setAttributes(lp);

        TextView title = (TextView) mDialog.findViewById(R.id.tv_title);
        title.setGravity(gravity);
        if (!Common.isNullOrEmpty(top)) {
            title.setVisibility(View.VISIBLE);
            title.setText(top);
        } else {
            title.setVisibility(View.GONE);
        }

        TextView contentTextView = (TextView) mDialog.findViewById(R.id.tv_msg);
        contentTextView.setGravity(gravity);
        contentTextView.setText(content);
        //左侧按钮，一般为取消按钮
        final Button btnLeft = (Button) mDialog.findViewById(R.id.left_button);
        //文字不为空的时候才显示
        if (!Common.isNullOrEmpty(textLeft)) {
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setText(textLeft);
            // The caller's listener, if any, runs first and the dialog is cancelled afterwards, so
            // the dialog closes whatever the listener does.
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != left) left.onClick(v);
                    mDialog.cancel();
                }
            });
        } else {
            btnLeft.setVisibility(View.GONE);
        }

        //右侧按钮，一般为确认按钮
        final Button btnRight = (Button) mDialog.findViewById(R.id.right_button);
        if (!Common.isNullOrEmpty(textRight)) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(textRight);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != right) right.onClick(v);
                    mDialog.cancel();
                }
            });
        } else {
            btnRight.setVisibility(View.GONE);
        }


        mDialog.show();
    }

    /**
     * Unlike the overload above, both buttons are always shown with whatever text is given, even
     * null or empty. The title view keeps the layout's own state. The window size follows the same
     * 85/284 and 27/32 ratios.
     */
    public static void showConfirmDialog(Context context, String content, int gravity, String textLeft, String textRight,
                                         final View.OnClickListener left, final View.OnClickListener right) {
        final Dialog mDialog = new Dialog(context, R.style.POSPassportDialog);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(R.layout.dialog_confirm_no_title);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.height = context.getResources().getDisplayMetrics().heightPixels * 85 / 284;
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 27 / 32;
        mDialog.getWindow().setAttributes(lp);

        TextView contentTextView = (TextView) mDialog.findViewById(R.id.tv_msg);
        contentTextView.setGravity(gravity);
        contentTextView.setText(content);
        //左侧按钮，一般为取消按钮
        final Button btnLeft = (Button) mDialog.findViewById(R.id.left_button);
        btnLeft.setText(textLeft);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != left) left.onClick(v);
                mDialog.cancel();
            }
        });

        //右侧按钮，一般为确认按钮
        final Button btnRight = (Button) mDialog.findViewById(R.id.right_button);
        btnRight.setText(textRight);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != right) right.onClick(v);
                mDialog.cancel();
            }
        });


        mDialog.show();
    }


    /**
     * Builds a single-button dialog with an empty title, centered text and the confirm label that
     * the back key can close. The empty handler is there because showSingleBtnDialog calls its
     * handler on every click.
     */
    public static void showAlert(String msg, Context context) {
        showSingleBtnDialog(context, "", msg, context.getResources().getString(R.string.confirm), Gravity.CENTER, true,
                new HandleDialogData() {
                    @Override
                    public void handle() {
                    }
                });
    }

    /**
     * Uses the long toast duration.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, int resourceId) {
        // The resource is resolved to a string first and then shown the same way as the String
        // overload.
        String msg = context.getResources().getString(resourceId);
        // Uses the long duration constant, like the String overload.
        Toast.makeText(context, msg,
                Toast.LENGTH_LONG).show();
    }

}
