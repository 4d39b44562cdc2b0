/*
 * Dynamic-info request base whose action code comes from ActionPathUtil.buildActionPath applied to
 * this object.
 */
package com.chinaums.opensdk.net.base;

import com.chinaums.opensdk.util.ActionPathUtil;

/**
 * 动态信息ActVer交易基类
 *
 */
public abstract class DynamicInfoActVerRequest extends DynamicInfoBaseRequest implements IActVerRequest {

    @Override
    public String getActionCode() {
        return ActionPathUtil.buildActionPath(this);
    }
}
