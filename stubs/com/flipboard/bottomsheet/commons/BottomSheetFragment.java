// Stand-in for Flipboard's BottomSheetFragment: shows the fragment's view in the activity's
// BottomSheetLayout of the given id.
package com.flipboard.bottomsheet.commons;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.flipboard.bottomsheet.BottomSheetLayout;

public class BottomSheetFragment extends Fragment {
    private int bottomSheetLayoutId;
    private BottomSheetLayout bottomSheetLayout;

    public void show(FragmentManager manager, int bottomSheetLayoutId) {
        this.bottomSheetLayoutId = bottomSheetLayoutId;
        manager.beginTransaction().add(this, String.valueOf(bottomSheetLayoutId)).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (bottomSheetLayout == null && getView() != null && getActivity() != null) {
            bottomSheetLayout = (BottomSheetLayout) getActivity().findViewById(bottomSheetLayoutId);
            if (bottomSheetLayout != null) bottomSheetLayout.showWithSheetView(getView());
        }
    }

    public void dismiss() {
        if (bottomSheetLayout != null && bottomSheetLayout.getSheetView() == getView()) {
            bottomSheetLayout.dismissSheet();
        }
        bottomSheetLayout = null;
        if (isAdded() && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        if (bottomSheetLayout != null) dismiss();
        super.onDestroyView();
    }
}
