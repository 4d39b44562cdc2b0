package com.unionpay;

import android.content.Context;

/**
 * Stand-in for UnionPay's payment plug-in SDK (a vendor SDK not available here): the plug-in is
 * never installed, so a payment can't start.
 */
public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
