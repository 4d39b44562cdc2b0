/*
 * Keeps the connection state from the previous broadcast and shows the toast only when that state
 * steps from connected to disconnected, so repeated loss broadcasts do not toast again.
 */
package com.chinaums.dysmk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.ToastUtils;

/**
 * Told of connectivity changes (registered by DysmkMainActivity); tells the user when the network
 * is lost.
 */
public class NetConnectStateChangeReceiver extends BroadcastReceiver {
    /**
     * Null until the first broadcast, so the state found then is only recorded and never toasted.
     */
    private Boolean lastConnected;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = Common.isNetConnected(context);
        LogUtils.i("network connected: " + connected);
        if (lastConnected != null && lastConnected && !connected) {
            ToastUtils.show(context, "网络连接已断开，请检查网络设置");
        }
        lastConnected = connected;
    }
}
