/*
 * Builds and shows a confirm dialog for the notification plugin. The constructor only stores its
 * arguments, and all the work happens in run(). run() puts the first message entry in a scrolling
 * layout, sets the title, and applies the button labels through the plugin. It then passes this
 * object to the button and cancel listeners, so they can reach the callback context and the
 * plugin.
 */
package fenrevex.ebank.app.cordovaplugin;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONException;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.view.AutoSplitTextView;
import fenrevex.ebank.app.view.dialog.CommonDialog;

class ConfirmRunnable implements Runnable {
    /**
     * These fields are final and set once, and the listeners read them through the runnable they
     * receive.
     */
    final boolean showCancelBtn;
    final JSONArray message;
    final String title;
    final NotificationPlugin plugin;
    final JSONArray buttonLabels;
    final CallbackContext callbackContext;
    final CordovaInterface cordova;

    ConfirmRunnable(NotificationPlugin callbackPlugin, CordovaInterface cordova, boolean showCancelBtn, JSONArray message, String title, JSONArray buttonLabels, CallbackContext callbackContext) {
        this.plugin = callbackPlugin;
        this.cordova = cordova;
        this.showCancelBtn = showCancelBtn;
        this.message = message;
        this.title = title;
        this.buttonLabels = buttonLabels;
        this.callbackContext = callbackContext;
    }

    @Override
    public void run() {
        // showCancelBtn goes straight to CommonDialog, and the content view is attached later only
        // when there is a message.
        CommonDialog dialog = new CommonDialog(cordova.getActivity(), showCancelBtn, "", "", "", "", null);
        ScrollView scrol1 = new ScrollView(cordova.getActivity());

        LinearLayout parent = new LinearLayout(cordova.getActivity());
        parent.setScrollbarFadingEnabled(true);

        parent.setOrientation(LinearLayout.VERTICAL);

        final List<EditText> valueView = new ArrayList<EditText>();
        final List<Boolean> mendatory = new ArrayList<Boolean>();
        // Only the first message entry is shown and any later entries are ignored; with an empty
        // array no content view is set, so the dialog shows just the title and buttons.
        if (message.length() > 0) {
            LinearLayout promptLayout = new LinearLayout(cordova.getActivity());
            promptLayout.setOrientation(LinearLayout.HORIZONTAL);
            AutoSplitTextView textView = new AutoSplitTextView(cordova.getActivity());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, cordova.getActivity().getResources().getDimensionPixelSize(R.dimen.prompt_fount_size));
            textView.setTextColor(Color.BLACK);
            textView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            try {
                textView.setText(message.getString(0).trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            textView.setGravity(Gravity.LEFT);
            promptLayout.addView(textView);
            promptLayout.setGravity(Gravity.CENTER);
            parent.addView(promptLayout);

            parent.setHorizontalScrollBarEnabled(true);
            parent.setGravity(Gravity.CENTER);
            scrol1.addView(parent);
            dialog.setView(scrol1, 0);
        }
        dialog.setTitle(title);
        // With cancelling turned off, the Back key does not dismiss the dialog, so the answer
        // comes from a button.
        dialog.setCancelable(false);
        // 设置按钮
        plugin.setDialogBtn(buttonLabels, dialog);
        //点击事件
        dialog.setListenner(new ConfirmButtonListener(this));
        // The cancel listener is set on the AlertDialog returned by create(), before show() is
        // called.
        dialog.create().setOnCancelListener(new ConfirmCancelListener(this));
        dialog.show();
    }
}
