/*
 * Declares a handler that receives the confirmed value as a string.
 */
package com.chinaums.dysmk.callback;

public interface PositionDialogCallBack {
    void handle(String confirmValue);
}
