/*
 * A base support Fragment that inflates a subclass-chosen layout once, binds ButterKnife fields to
 * it and passes it to initView, then keeps that same root view for later view recreations. It also
 * offers helpers that add, replace and remove fragments through the child manager, the manager
 * holding this fragment, or the activity's manager, plus toasts and login launches. mActivity is
 * set in onAttach and cleared in onDestroy, where every stored request tag is also cancelled. The
 * loading indicator is delegated to the host when it is a BaseActivity, otherwise a lazily created
 * dialog is used.
 */
package com.chinaums.dysmk.fragment.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.callback.ILoadingProgress;
import com.chinaums.dysmk.manager.LoginHelper;
import com.chinaums.dysmk.net.RequestLauncher;
import com.chinaums.dysmk.net.RequestTag;
import com.chinaums.dysmk.utils.DialogUtil;
import com.eldero.android.weexlib.ElderoWeex;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.RandomStringUtils;

public abstract class BasicFragment extends Fragment implements ILoadingProgress {
    protected Activity mActivity;
    private Dialog loadingDialog;
    protected ViewGroup rootView;
    protected LayoutInflater inflater;

    /**
     * In onDestroy each tag here is passed to RequestLauncher.cancelByTag, and then the list is
     * set to null, so it must not be touched after destruction.
     */
    private List<RequestTag> tags = new ArrayList<>();//所运行的请求标签
    private Unbinder unbinder;

    /**
     * Returns the fragment itself, so callers reach the showLoading and dismissLoading methods
     * below.
     */
    public ILoadingProgress getLoading() {
        return this;
    }

    /**
     * 获取布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化布局文件
     */
    protected abstract void initView(View view);

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root and attachToRoot false; onCreateView casts the result to
        // ViewGroup, so the layout's root element must be a ViewGroup.
        return inflater.inflate(getLayoutId(), null, false);
    }

    /**
     * On restore from saved state, and only when this fragment has a tag, the first fragment in
     * the manager whose tag equals this one is removed before super.onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //移除恢复时与当前tag相同的第一个fragment
        if (null != savedInstanceState && null != getTag()) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            List<Fragment> fragmentList = fm.getFragments();
            if (null != fragmentList && fragmentList.size() > 0) {
                for (Fragment fr : fragmentList) {
                    if (null != fr && getTag().equals(fr.getTag())) {
                        fragmentTransaction.remove(fr);
                        break;
                    }
                }
            }
            // Committed even when no fragment matched, giving an empty transaction.
            fragmentTransaction.commit();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is cached across view recreations, so initView runs only the first time; on
        // later calls the cached view is detached from its old parent, because a view can have
        // only one parent and returning it while still attached would fail.
        if (rootView == null) {
            rootView = (ViewGroup) createView(inflater, container, savedInstanceState);
            //在这里加入ButterKnife注入
            unbinder = ButterKnife.bind(this, rootView);
            this.inflater = inflater;

            initView(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // onDestroyView nulls unbinder, so when the cached rootView is reused the fields are bound
        // again here.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    protected void addFragment(int resId, Fragment fragment, String tag) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(resId, fragment, tag);
        ft.commit();
    }

    protected void addFragment(int resId, Fragment fragment) {
        // Uses the fragment's own tag or a random 32-character printable ASCII string, so every
        // fragment added this way gets a non-null tag.
        String tag = fragment.getTag() == null ? RandomStringUtils.randomAscii(32) : fragment.getTag();
        addFragment(resId, fragment, tag);
    }

    protected void addFragmentToActivity(int resId, Fragment fragment) {
        // getActivity() must be non-null here, so this works only while the fragment is attached.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        String tag = fragment.getTag() == null ? RandomStringUtils.randomAscii(32) : fragment.getTag();

        ft.add(resId, fragment, tag);
        ft.commit();
    }

    protected void addFragmentToParentFragment(int resId, Fragment fragment) {
        // getFragmentManager() is the manager that holds this fragment, so the new fragment
        // becomes its sibling rather than its child.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        String tag = fragment.getTag() == null ? RandomStringUtils.randomAscii(32) : fragment.getTag();
        ft.add(resId, fragment, tag);
        ft.commit();
    }

    protected void replaceFragment(int resId, Fragment fragment) {
        String tag = fragment.getTag() == null ? RandomStringUtils.randomAscii(32) : fragment.getTag();
        replaceFragment(resId, fragment, tag);
    }

    protected void replaceFragment(int resId, Fragment fragment, String tag) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever fragments the child manager has in the resId container before
        // adding this one.
        ft.replace(resId, fragment, tag);
        ft.commit();
    }

    /**
     * 移除子Fragment
     */
    protected void removeFragment(Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);
        ft.commit();
    }

    protected void removeThis() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this);
        ft.commit();
    }

    /**
     * 设置Toast
     */
    protected void showToast(int resId) {
        // Uses mActivity, which is null before onAttach and after onDestroy.
        Toast.makeText(mActivity, getText(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置Toast
     */
    protected void showToast(String text) {
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mActivity = null;
        // tags is nulled after cancelling, so a second onDestroy skips this loop.
        if (tags != null) {
            for (RequestTag tag : tags) {
                RequestLauncher.cancelByTag(tag);
            }
            tags = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Only the bound fields are released; rootView stays cached for the next onCreateView.
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void showLoading() {
        if (getActivity() instanceof BaseActivity){
            ((BaseActivity) getActivity()).showLoading();
        } else {
            // The dialog is created once and reused; isShowing keeps a second call from showing it
            // again.
            if (null == loadingDialog) {
                loadingDialog = DialogUtil.createLoadingDialog(getActivity(), false);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity){
            ((BaseActivity) getActivity()).dismissLoading();
        } else {
            // Does nothing if showLoading never created the dialog.
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
        }
    }

    public void jumpLogin(int requestCode){
        LoginHelper.login(mActivity,requestCode);
    }

    public void identityLogin(int requestCode){
        ElderoWeex.intnetLoginForResult(getActivity(),requestCode);
    }

    public void jumpLogin(Intent extras, int requestCode){
        // When extras is null no login is started at all.
        if (extras!=null){
            LoginHelper.login(mActivity,requestCode,extras);
        }
    }
}
