/*
 * Base fragment that ties a presenter's lifetime to the fragment. The subclass supplies the
 * presenter in onCreate, it is attached to the view once the view exists, and it is detached when
 * the fragment is destroyed. Loading indicators are handed to the host activity.
 */
package com.chinaums.dysmk.activitymvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.fragment.base.OpenBasicFragment;
import com.chinaums.dysmk.utils.CommonUtils;

public abstract class AbsOpenBasicFragment<T extends BasePresenter> extends OpenBasicFragment implements IView {

    protected T mPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so the presenter exists for everything that follows,
        // including the attach in onViewCreated.
        mPresenter = createPresenter();
        CommonUtils.checkNotNull(mPresenter, "mPresenter cannot be null");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract T createPresenter();

    /**
     * Requires the host to be a BaseActivity: any other host fails the cast, and a detached
     * fragment has no activity.
     */
    @Override
    public void showLoadingView() {
        ((BaseActivity) getActivity()).showLoading();
    }

    @Override
    public void dissMissLoadingView() {
        ((BaseActivity) getActivity()).dismissLoading();
    }

}
