package com.chinaums.dysmk.net.base;

import com.chinaums.dysmk.manager.UserInfoManager;

/**
 * Request of the UMS function-code platform: the body carries the function code (msgType) of the
 * operation and the customer it is made for, besides the risk data of NormalRequestData.
 */
public abstract class NormalRequest extends NormalRequestData {
    public String msgType = getMsgType();
    public String customerId = UserInfoManager.getInstance().getUserNo();

    public abstract String getMsgType();
}
