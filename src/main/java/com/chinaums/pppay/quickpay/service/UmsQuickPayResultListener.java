package com.chinaums.pppay.quickpay.service;

import android.os.Bundle;

/**
 * The result of a local (in-process) call of QuickPayService.payOrder / scanCodePay.
 */
public interface UmsQuickPayResultListener {
    void umsServiceResult(Bundle bundle);
}
