/*
 * Normal request base whose action code comes from ActionPathUtil.buildActionPath applied to this
 * object.
 */
package com.chinaums.opensdk.net.base;

import com.chinaums.opensdk.util.ActionPathUtil;

/**
 * Base of Normal api
 * 该类用于原统一版本
 */
public abstract class NormalActVerRequest extends NormalBaseRequest implements IActVerRequest {

    @Override
    public String getActionCode() {
        return ActionPathUtil.buildActionPath(this);
    }
}
