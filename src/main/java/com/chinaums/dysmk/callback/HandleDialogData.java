/*
 * Declares one no-argument handler, handle, for a dialog to call.
 */
package com.chinaums.dysmk.callback;

public interface HandleDialogData {
    void handle();
}
