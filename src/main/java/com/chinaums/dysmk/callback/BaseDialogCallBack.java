/*
 * Declares one confirm action, onConfirm, for dialog users.
 */
package com.chinaums.dysmk.callback;

public interface BaseDialogCallBack {
    void onConfirm();
}
