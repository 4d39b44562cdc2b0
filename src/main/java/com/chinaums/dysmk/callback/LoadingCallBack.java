/*
 * Implements the network loading callback with empty show and dismiss steps and a constructor that
 * builds nothing. Timeouts and errors are reported as toasts, the same way as in
 * AbsLoadingCallBack. createLoding inflates a progress layout, places it over the activity's
 * content, and leaves it hidden.
 */
package com.chinaums.dysmk.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseTranslucentStatusActivity;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.net.BaseResponse;
import com.chinaums.dysmk.net.base.ILoadingViewCallBack;
import com.chinaums.sddysmk.R;
import com.chinaums.ucfa.util.ToastUtils;

/**
 * 加载view控制
 */

public abstract class LoadingCallBack implements ILoadingViewCallBack {
    private boolean isLoadView = true;
    private View loadingView;
    private TextView tv_loadingText;
    private ImageView iv_progress;
    public LoadingCallBack(Activity activity) {
    }

    /**
     * Inflates the progress layout and sets its message only when loadingText is non-empty. The
     * view is added to the activity's content frame, padded down below the title and status bars,
     * and starts as GONE.
     */
    private void createLoding(Activity activity,String loadingText) {
        if(TextUtils.isEmpty(loadingText)){
            loadingView  = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_progress,null);
        }else{
            loadingView  = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_progress,null);
            // The message view id comes from a different R class than the layout.
            tv_loadingText = (TextView) loadingView.findViewById(com.chinaums.opensdk.R.id.msg);
            tv_loadingText.setText(loadingText);
        }
        // android.R.id.content is the frame that holds the activity's layout, so the view is laid
        // on top of it.
        ViewGroup view = (ViewGroup) activity.findViewById(android.R.id.content);
        int offY = 0;
        // The padding adds up per activity type. A title bar of 48 px and a status bar of 24 px
        // give 72 px; an activity of neither type gets 0.
        if(activity instanceof AbsLayoutActivity){//如果含有标题，会将标题内容的高度也加上
            offY = offY+ ((AbsLayoutActivity)activity).getTitleBarHeight();
        }
        if(activity instanceof BaseTranslucentStatusActivity){//添加状态栏高度
            offY = offY+ ((BaseTranslucentStatusActivity)activity).getStatusHeight();
        }
        loadingView.setPadding(0,offY,0,0);
        view.addView(loadingView);
        iv_progress = (ImageView) loadingView.findViewById(R.id.progress_bar);
        loadingView.setVisibility(View.GONE);

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }


    @Override
    public void onTimeOut(BaseResponse response, String msgCode, String msgInfo) {
        ToastUtils.show(MyApplication.getInstance(), R.string.network_timeout);
    }

    @Override
    public void onError(BaseResponse response, String msgCode, String msgInfo) {
        // A null or empty msgInfo falls back to a fixed network error text.
        ToastUtils.show(MyApplication.getInstance(), TextUtils.isEmpty(msgInfo) ? "网络异常" : msgInfo);
    }
}
