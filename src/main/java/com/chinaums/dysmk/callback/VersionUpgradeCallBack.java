/*
 * Adds onIgnoreCurrentVersion to the confirm and cancel callbacks.
 */
package com.chinaums.dysmk.callback;

public interface VersionUpgradeCallBack extends NormalDialogCallBack{
    void onIgnoreCurrentVersion();
}
