/*
 * Uses the base binding unchanged; library cards get the use label from getTextInfo.
 */
package com.chinaums.dysmk.view.adapter;

import android.content.Context;

import java.util.List;

public class VirtualLibraryCardBagAdapter extends BaseVirtualCardBagAdapter {
    public VirtualLibraryCardBagAdapter(Context context, List<BaseVirtualCardDisplay> datas) {
        super(context, datas);
    }
}
