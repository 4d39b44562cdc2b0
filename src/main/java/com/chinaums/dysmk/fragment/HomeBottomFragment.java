/*
 * Shows a bottom sheet of place choices laid out by a FlowRadioGroup. When the checked choice
 * changes, every listed county option shows a toast and the city option does nothing. In every
 * case the listener then calls onDestroyView.
 */
package com.chinaums.dysmk.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.chinaums.dysmk.utils.ToastUtils;
import com.chinaums.dysmk.view.defineviews.FlowRadioGroup;
import com.chinaums.sddysmk.R;
import com.flipboard.bottomsheet.commons.BottomSheetFragment;

public class HomeBottomFragment extends BottomSheetFragment {
    View rootView;
    FlowRadioGroup flow;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView holds its own inflation of item_addr. The view inflated again and returned
        // below is the one passed to onViewCreated.
        rootView = (ViewGroup) inflater.inflate(R.layout.item_addr, container, false);
        return inflater.inflate(R.layout.item_addr, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view with id flow in item_addr must be a FlowRadioGroup, or this cast throws.
        flow = (FlowRadioGroup) view.findViewById(R.id.flow);

        flow.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids not listed here, like city_dongying, lead to no action before the call
                // below.
                switch (checkedId){
                    case R.id.city_dongying:

                        break;
                    case R.id.county_dongying:
                    case R.id.county_dongyinggang:
                    case R.id.county_guangrao:
                    case R.id.county_hekou:
                    case R.id.county_kafaqu:
                    case R.id.county_kenli:
                    case R.id.county_lijin:
                        ToastUtils.show(getContext(),"县区分栏正在建设中。。。");

                        break;
                }
                // Runs after every change, whichever id was checked, including ids the switch does
                // not list.
                onDestroyView();
            }
        });
    }
}
