/*
 * Receives position swaps during a drag and a notice after each move.
 */
package com.chinaums.dysmk.callback;

/**
 * 描述：滑动时 交换list数据，并移动位置
 */

public interface DragCallBack {
    void onItemMove(int start, int end);

    void onItemMoved();
}
