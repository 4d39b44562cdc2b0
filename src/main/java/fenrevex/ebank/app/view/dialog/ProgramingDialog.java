/*
 * A loading dialog in the programingDialog style that touching outside does not close. onCreate
 * sets the layout and animates the loading image, either as a frame animation or as a GIF through
 * Glide, depending on the isLoadingGIF string resource. Text can be set before or after showing:
 * it is stored and applied whenever the text view can be found.
 */
package fenrevex.ebank.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import fenrevex.ebank.app.R;

/**
 * @Title:加载进度条
 */
public class ProgramingDialog extends Dialog {
    Context mContext;
    private String contentText;
    private String subText;

    public ProgramingDialog(Context context) {
        super(context, R.style.programingDialog);
        mContext = context;
        init();
    }

    public ProgramingDialog(Context context, boolean cancelable, String text) {
        this(context);
        setCancelable(cancelable);
        // Only stored here. It appears when showDialog() or setContentText() runs once the layout
        // exists.
        contentText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_programing_dialog);
        ImageView loadingImage = (ImageView) findViewById(R.id.loading);

        String isLoadingGIF = getContext().getResources().getString(R.string.isLoadingGIF);
        // "0" selects a frame animation, whose drawable must be an AnimationDrawable or the cast
        // fails. "1" loads the image through Glide, and any other value leaves the image as the
        // layout defines it.
        if (isLoadingGIF.equals("0")) {
            loadingImage.setImageResource(R.drawable.loading_logo_png);
            AnimationDrawable ad = (AnimationDrawable) loadingImage.getDrawable();
            ad.start();
        } else if (isLoadingGIF.equals("1")) {
            try {
                Glide.with(mContext).load(R.drawable.loading_logo).into(loadingImage);
            } catch (Exception e) {
                // A Glide failure is only printed, and the dialog stays open with its default
                // image.
                e.printStackTrace();
            }
        }
    }

    /** The text under the loading image (a second line when subText is given). */
    public void setContentText(String text, String subText) {
        this.contentText = text;
        this.subText = subText;
        showContentText();
    }

    private void showContentText() {
        TextView tv = (TextView) findViewById(R.id.tv_programing_text);
        // Before onCreate sets the layout the view is not found, so the text stays stored. A null
        // contentText leaves the view untouched.
        if (tv != null && contentText != null) {
            // For example, "Loading" with subText "Please wait" shows two lines. A null subText
            // shows only the main text.
            tv.setText(subText == null ? contentText : contentText + "\n" + subText);
            tv.setVisibility(android.view.View.VISIBLE);
        }
    }

    public void setMsg(String msg) {
        // A null subText clears any second line set earlier.
        setContentText(msg, null);
    }

    public void showDialog() {
        if (!isShowing()) {
            // The first show() runs onCreate, so the text view exists for the showContentText call
            // that follows.
            show();
        }
        showContentText();
    }

    private void init() {
        // Only outside touches are blocked here. The back key still depends on setCancelable.
        this.setCanceledOnTouchOutside(false);
    }
}
