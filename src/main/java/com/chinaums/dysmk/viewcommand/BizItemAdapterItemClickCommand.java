/*
 * Replays an item click by calling the adapter's click listener with the position stored at
 * construction.
 */
package com.chinaums.dysmk.viewcommand;

import com.chinaums.dysmk.adapter.biz.BizItemAdapter;

/** Clicks a service of a BizItemAdapter again. */
public class BizItemAdapterItemClickCommand implements ViewCommand {
    private final BizItemAdapter<?> adapter;
    private final int position;

    public BizItemAdapterItemClickCommand(BizItemAdapter<?> adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void execute() {
        // The listener is read when the command runs; if there is none, nothing happens.
        if (adapter.getmOnItemClickListener() != null) {
            adapter.getmOnItemClickListener().onItemClick(position);
        }
    }
}
