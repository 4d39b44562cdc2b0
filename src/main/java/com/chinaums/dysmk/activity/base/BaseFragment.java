/*
 * Base fragment with lazy loading. onCreateView inflates the layout id from setContentId and binds
 * its views with ButterKnife. onViewCreated marks the view prepared, runs initView, initData and
 * initListener in that order, and then tries the first load. loadDataForNet runs at most once per
 * instance, when one of onViewCreated, setUserVisibleHint or onHiddenChanged finds the fragment
 * both prepared and visible. loadDate is the hook that repeats each time the fragment becomes
 * visible again.
 */
package com.chinaums.dysmk.activity.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chinaums.dysmk.cons.UiInterface;
import com.chinaums.dysmk.utils.ToastUtils2Show;

public abstract class BaseFragment extends Fragment implements UiInterface {

    /**
     * Cleared just before loadDataForNet runs and never reset, so even a recreated view does not
     * repeat the network load.
     */
    private boolean isFirstLoad = true;    // 是否第一次加载
    public View contentView;
    /**
     * Set in onViewCreated and never cleared, not even in onDestroyView.
     */
    public boolean isPrepared;
    protected boolean isVisible;  //是否可见状态
    private Unbinder butterKnife;

    public void showMessage(String msg) {
        ToastUtils2Show.ShowMessage(getActivity(), msg);
    }

    private ProgressDialog myDialog;

    /**
     * Follows the activity version: the hint is applied only when the dialog is created, and
     * hideProgress nulls it so the next call builds a new one.
     */
    public void showProgress(String hint) {
        if (TextUtils.isEmpty(hint)) {
            hint = "正在加载...";
        }
        if (myDialog == null) {
            myDialog = new ProgressDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
            myDialog.setMessage(hint);
            myDialog.setCanceledOnTouchOutside(false);
            myDialog.show();
        } else {
            myDialog.setCancelable(false);
            myDialog.show();
        }
    }

    public void hideProgress() {
        if (myDialog != null) {
            myDialog.dismiss();
            myDialog = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout parameters are not resolved against the
        // container.
        contentView = inflater.inflate(setContentId(), null);
        butterKnife = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        isPrepared = true;
        // A fragment added plainly gets no visibility hint nor hide/show call, so its visibility is
        // taken from the fragment itself: a pager page off screen has a false hint, a hidden one is hidden.
        isVisible = getUserVisibleHint() && !isHidden();
        initView();
        initData();
        initListener();
        // Covers fragments that became visible before their view existed (setUserVisibleHint then
        // skipped the load because isPrepared was false) and fragments added plainly.
        lazyLoad();
    }

    public void loadDataForNet() {
    }

    public void loadDate() {
    }

    /**
     * 设置ui可见属性(for 单个页面)
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If this arrives before the view exists, isPrepared is false, so loadDate is skipped and
        // the lazyLoad in onVisible does nothing; onViewCreated then takes over. Once prepared,
        // loadDate runs before onVisible, so on the first visible call both loadDate and then
        // loadDataForNet run.
        if (getUserVisibleHint()) {
            if (isPrepared) {
                loadDate();
            }
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 设置ui可见属性(for多个页面)
     *
     * @param hidden 隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            onVisible();
            // Unlike setUserVisibleHint, this calls loadDate without checking isPrepared, and only
            // after onVisible has tried the one-time load.
            loadDate();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    private void onInvisible() {
    }

    /**
     * 延迟加载：视图就绪且可见时，仅首次调用 loadDataForNet
     */
    private void lazyLoad() {
        if (isPrepared && isVisible && isFirstLoad) {
            // Because the flag is cleared before the call, a visibility change during
            // loadDataForNet cannot start it a second time.
            isFirstLoad = false;
            loadDataForNet();
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
