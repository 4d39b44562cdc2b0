/*
 * Base fragment that inflates its layout once, keeps that root view across view re-creations and
 * binds ButterKnife fields to it, then hands the root to subclasses through initView. Subclasses
 * supply getLayoutId and initView, and may override createView to build the view differently.
 * Helper methods add, replace and remove fragments through the child manager, the manager holding
 * this fragment, or the activity's manager, giving untagged fragments a random tag. onDestroy
 * clears mActivity and releases the ButterKnife binding, so the toast helpers and any code reading
 * bound fields must run before that.
 */
package com.chinaums.dysmk.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * 基础Fragment
 */
public abstract class OpenBasicFragment extends OpenBaseFragment {
    /**
     * Inflater from the first onCreateView call; set only when the root view is first built.
     */
    protected LayoutInflater inflater;
    /**
     * Cached root view; non-null after the first onCreateView, so later calls reuse it instead of
     * inflating again.
     */
    protected ViewGroup rootView;

    private Unbinder unbinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On restore with a tag, the first fragment in this fragment's manager carrying the same
        // tag is removed before super.onCreate; the transaction is committed even when nothing
        // matched, and it runs later, not at once.
        if (savedInstanceState != null && getTag() != null) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && getTag().equals(fragment.getTag())) {
                        transaction.remove(fragment);
                        break;
                    }
                }
            }
            transaction.commit();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("basicfragment", "rootview:" + rootView);
        // The first call inflates, binds and calls initView once; later calls detach the cached
        // view from its old parent, because a view that still has a parent cannot be added to a
        // new container.
        if (rootView == null) {
            // The cast requires the layout's root element to be a ViewGroup.
            rootView = (ViewGroup) createView(inflater, container, savedInstanceState);
            unbinder = ButterKnife.bind(this, rootView);
            this.inflater = inflater;
            initView(rootView);
        } else {
            ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(rootView);
            }
        }

        // Rebinds when no binding is held, such as after onDestroy released it while rootView was
        // kept.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    protected View createView(final LayoutInflater inflater, final ViewGroup container,
                              final Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from the XML are not resolved
        // against the container.
        return inflater.inflate(getLayoutId(), null, false);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    protected void addFragment(final int resId, final Fragment fragment, final String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(resId, fragment, tag);
        transaction.commit();
    }

    protected void addFragment(final int resId, final Fragment fragment) {
        // A tag-less fragment gets a 32-character random printable ASCII tag, so it cannot later
        // be found by a known tag.
        addFragment(resId, fragment, fragment.getTag() == null ? RandomStringUtils.randomAscii(32) : fragment.getTag());
    }

    protected void addFragmentToActivity(final int resId, final Fragment fragment) {
        // Adds to the hosting activity's manager rather than the child manager; getActivity() is
        // null once the fragment is detached.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(resId, fragment, fragment.getTag() == null ? RandomStringUtils.randomAscii(32) : fragment.getTag());
        transaction.commit();
    }

    protected void addFragmentToParentFragment(final int resId, final Fragment fragment) {
        // Uses the manager that holds this fragment, so the new fragment becomes a sibling of this
        // one.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(resId, fragment, fragment.getTag() == null ? RandomStringUtils.randomAscii(32) : fragment.getTag());
        transaction.commit();
    }

    protected void replaceFragment(int resId, Fragment fragment) {
        replaceFragment(resId, fragment, fragment.getTag() == null ? RandomStringUtils.randomAscii(32) : fragment.getTag());
    }

    protected void replaceFragment(int resId, Fragment fragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace removes the fragments already added to resId in the child manager before adding
        // this one.
        transaction.replace(resId, fragment, tag);
        transaction.commit();
    }

    protected void removeFragment(final Fragment fragment) {
        getChildFragmentManager().beginTransaction().remove(fragment).commit();
    }

    protected void removeThis() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    protected void showToast(int res) {
        // Uses mActivity, which onDestroy sets to null, so call the toast helpers only while the
        // fragment is alive.
        Toast.makeText(mActivity, getText(res), Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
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
        // mActivity is cleared before super.onDestroy; the binding is released after it, and
        // unbinder is nulled so a repeated call does not unbind twice.
        mActivity = null;

        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
