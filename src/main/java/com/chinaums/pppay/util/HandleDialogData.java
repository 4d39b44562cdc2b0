/*
 * Callback that single-button dialogs call after their button dismisses them.
 */
package com.chinaums.pppay.util;

public interface HandleDialogData {
    void handle();

}
