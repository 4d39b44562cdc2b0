/*
 * Base for MVP screens. The subclass supplies a presenter through createPresenter, which is
 * checked for null, attached after the base onCreate and detached in onDestroy. The IView loading
 * calls are passed on to BaseActivity's loading methods.
 */
package com.chinaums.dysmk.activitymvp;

import android.os.Bundle;

import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.utils.CommonUtils;

public abstract class AbsBaseActivity<T extends BasePresenter> extends BaseActivity implements IView {

    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so subclasses can rely on what createPresenter set up.
        mPresenter = createPresenter();
        CommonUtils.checkNotNull(mPresenter, "mPresenter cannot be null");
        super.onCreate(savedInstanceState);
        // Attached only after the base onCreate has run, so the presenter receives a view whose
        // base setup is complete.
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached after the base teardown, so a presenter still working after this point sees a
        // null view.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract T createPresenter();

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void dissMissLoadingView() {
        dismissLoading();
    }
}
