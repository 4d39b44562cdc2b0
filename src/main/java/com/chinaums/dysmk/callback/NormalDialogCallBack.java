/*
 * Adds a cancel callback to the confirm callback of BaseDialogCallBack.
 */
package com.chinaums.dysmk.callback;

public interface NormalDialogCallBack extends BaseDialogCallBack{
    void onCancel();
}
