/*
 * Declares a handler that receives the entered string as password.
 */
package com.chinaums.dysmk.callback;

public interface HandleInputDialogData {
    void handle(String password);
}
