/*
 * Shows dialogs and a loading indicator for requests that arrive over a WebView JavaScript bridge,
 * and reports button taps back through the bridge's response callback. Requests enter through
 * handle, which passes the request, callback and a fixed number to a routine in an external native
 * library. The private helpers build a confirm dialog with optional aligned content and up to two
 * JSON-supplied buttons, a single-button alert dialog, and a progress dialog. Replies to the page
 * are sent through the stored callback field, and the progress dialog field is shared by the show
 * and hide helpers.
 */
package fenrevex.ebank.app.jsbridge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.misarel.andJni.JniLib1555402549;
import com.fenrevex.jsbridge.core.RequestHandler;
import com.fenrevex.jsbridge.core.WebViewJavaScriptBridgeBase;
import com.fenrevex.jsbridge.util.ResponseDataUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.view.AutoSplitTextView;
import fenrevex.ebank.app.view.dialog.CommonDialog;
import fenrevex.ebank.app.view.dialog.ProgramingDialog;

/**
 * 消息管理器
 */
public class NotificationHandler extends RequestHandler {

    private String handName;
    private ProgramingDialog programingDialog;
    /**
     * Callback that every reply to the page goes through; the helpers read this field, not the
     * parameter of the same name in handle.
     */
    private WebViewJavaScriptBridgeBase.WVJBResponseCallback wvjbResponseCallback;

    /**
     * 数据响应处理
     *
     * @param json 请求消息
     * @param wvjbResponseCallback 响应回调
     */
    @Override
    public void handle(JSONObject json, WebViewJavaScriptBridgeBase.WVJBResponseCallback wvjbResponseCallback) {
        // The request, its callback and the constant 641 are handed unchanged to the native
        // routine; no other work happens here.
        JniLib1555402549.cV(this, json, wvjbResponseCallback, 641);
    }

    /**
     * 显示自定义对话框
     *
     * @param title    标题
     * @param align    对齐方式
     * @param content  内容
     * @param btnsArry 按钮-JSONArray
     */
    private void showConfirmDialog(String title, String align, String content, JSONArray btnsArry) {
        final CommonDialog confirmDialog = new CommonDialog(mContext, false, "", "", "", "", null);
        ScrollView scrollview = new ScrollView(mContext);
        LinearLayout ll = new LinearLayout(mContext);
        ll.setScrollbarFadingEnabled(true);
        ll.setOrientation(LinearLayout.VERTICAL);
        // With empty or null content no custom view is set, so the dialog shows only its title and
        // buttons.
        if (!TextUtils.isEmpty(content)) {
            LinearLayout ll_horizontal = new LinearLayout(mContext);
            ll_horizontal.setOrientation(LinearLayout.HORIZONTAL);
            AutoSplitTextView contentTV = new AutoSplitTextView(mContext);
            // The dimension is read in pixels and passed to setTextSize as a pixel size.
            contentTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.prompt_fount_size));
            contentTV.setTextColor(Color.BLACK);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            contentTV.setLayoutParams(params);
            contentTV.setText(content);
            contentTV.setGravity(Gravity.LEFT);
            // Any align value other than left, center or right leaves the row at its default
            // gravity.
            if ("left".equals(align)) {
                ll_horizontal.setGravity(Gravity.LEFT);
            } else if ("center".equals(align)) {
                ll_horizontal.setGravity(Gravity.CENTER);
            } else if ("right".equals(align)) {
                ll_horizontal.setGravity(Gravity.RIGHT);
            }
            ll_horizontal.addView(contentTV);
            ll.addView(ll_horizontal);
            ll.setHorizontalScrollBarEnabled(true);
            ll.setGravity(Gravity.CENTER);
            scrollview.addView(ll);
            confirmDialog.setView(scrollview, 0);
        }
        confirmDialog.setTitle(title);
        confirmDialog.setCancelable(false);
        setDialogBtn(btnsArry, confirmDialog);
        confirmDialog.setListenner(new CommonDialog.DialogBtnListenner() {
            @Override
            public void onBtnListenner(int position, AlertDialog dialog) {
                responseConfirmIndex(position);
            }
        });
        // A back-key cancel only dismisses the dialog and sends nothing to the page, unlike a
        // button tap.
        confirmDialog.create().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {//按返回键
                dialog.dismiss();
            }
        });
        confirmDialog.show();

    }

    /**
     * 设置对话框按钮
     *
     * @param btnsArry 按钮
     * @param dialog   对话框
     */
    private void setDialogBtn(JSONArray btnsArry, CommonDialog dialog) {
        //设置按钮，按顺序修改
        String[] btnLabelNames;
        // A null, empty or unreadable array falls back to two empty labels, so the dialog still
        // gets a positive and a negative button text.
        if (null == btnsArry || btnsArry.length() == 0) {
            btnLabelNames = new String[]{"", ""};
        } else {
            try {
                btnLabelNames = new String[btnsArry.length()];
                for (int i = 0; i < btnsArry.length(); i++) {
                    // JSON null entries become empty labels instead of the string produced by
                    // getString.
                    btnLabelNames[i] = btnsArry.isNull(i) ? "" : btnsArry.getString(i);
                }
            } catch (Exception e) {
                btnLabelNames = new String[]{"", ""};
            }
        }
        // Two or more labels start the loop at slot 0, so labels[0] goes to the positive and
        // labels[1] to the negative button; labels past the second are ignored. One label starts
        // at slot 1, so labels[0] becomes the negative text and the positive text is never set.
        int btnCount = btnLabelNames.length >= 2 ? 0 : 1;
        dialog.setJSConfirmItemNum(btnCount);
        for (int i = btnCount, j = 0; i < 2; i++, j++) {
            if (i == 0) {
                dialog.setPositiveBtnText(btnLabelNames[j]);
            } else if (i == 1) {
                dialog.setNegativeBtnText(btnLabelNames[j]);
            }
        }
    }


    /**
     * 响应confirm的点击行为
     *
     * @param position 位置
     */
    private void responseConfirmIndex(int position) {
        JSONObject resultData = new JSONObject();
        try {
            // The index is sent as a string, for example a tap on position 1 sends "1"; if put
            // throws, the empty object is still sent.
            resultData.put("positionIndex", position + "");//按钮索引，0，1，2...
        } catch (JSONException e) {
        }
        // The success flag is always true; which button was pressed is carried only by
        // positionIndex.
        ResponseDataUtil.sendDataToJs(true, resultData, wvjbResponseCallback);
    }

    /**
     * 显示提示信息对话框
     *
     * @param title        标题
     * @param content      内容
     * @param confirmTitle 确认按钮信息
     */
    private void showAlertDialog(String title, String content, String confirmTitle) {
        CommonDialog dialog = new CommonDialog(mContext, false, title, content, confirmTitle, "", null);
        dialog.setJSConfirmItemNum(0);//不显示第二个按钮
        dialog.create().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {//按返回键与按确定键的响应一样
                ResponseDataUtil.sendDataToJs(true, null, wvjbResponseCallback);
            }
        });
        dialog.setListenner(new CommonDialog.DialogBtnListenner() {
            @Override
            public void onBtnListenner(int position, AlertDialog dialog) {
                // Only position 0 replies; taps reporting any other position send nothing to the
                // page.
                if (position == 0) {
                    ResponseDataUtil.sendDataToJs(true, null, wvjbResponseCallback);
                }
            }
        });
        dialog.show();
    }

    /**
     * 显示进度条(菊花)
     */
    private void showLoading() {
        String title = "";
        // The dialog is created once and reused by later calls until hideLoading clears it.
        if (programingDialog == null) {
            programingDialog = new ProgramingDialog(mContext, false, title);
        }
        programingDialog.show();
    }

    /**
     * 隐藏进度条
     */
    private void hideLoading() {
        if (programingDialog != null) {
            programingDialog.dismiss();
            // Clearing the field makes the next showLoading build a fresh dialog.
            programingDialog = null;
        }
    }
}
