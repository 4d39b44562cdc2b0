/*
 * Callback that receives an integer progress value, downLen.
 */
package com.chinaums.opensdk.net;

public interface IProgressUpdate {
    void onProgressUpdate(int downLen);
}
