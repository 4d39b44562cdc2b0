/*
 * Shows groups of mini-program icons with ServiceAdapter's drawing, and differs from it only in
 * what happens to the right-hand action when no callback was given.
 */
package com.chinaums.dysmk.adapter;

import android.view.View;

import com.chinaums.dysmk.callback.ResPonse;
import com.chinaums.dysmk.view.defineviews.MenuImgView;

import java.util.List;

/** The bank zone's mini-program icons; a group has no right-hand action here. */
public class DongyingBankAdapter extends ServiceAdapter {

    public DongyingBankAdapter(List<TitleBean> allList, ResPonse<Object> rightPonse, ResPonse<MenuImgView.Bean> itemPonse) {
        super(allList, rightPonse, itemPonse);
    }

    @Override
    public void initViews(ClassHolder classHolder, TitleBean titleBean, int position) {
        // With no callback the action is hidden, so there is nothing to tap that would report to a
        // missing receiver; otherwise the parent's initViews wires it.
        if (rightPonse == null) {
            classHolder.txtRight.setVisibility(View.GONE);
        } else {
            super.initViews(classHolder, titleBean, position);
        }
    }
}
