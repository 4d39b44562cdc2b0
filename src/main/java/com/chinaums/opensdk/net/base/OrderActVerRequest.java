/*
 * Order request base whose action code comes from ActionPathUtil.buildActionPath applied to this
 * object.
 */
package com.chinaums.opensdk.net.base;

import com.chinaums.opensdk.util.ActionPathUtil;

/**
 * Base of Order api
 * 
 */
public abstract class OrderActVerRequest extends OrderBaseRequest implements IActVerRequest {
	@Override
	public String getActionCode() {
		return ActionPathUtil.buildActionPath(this);
	}

}
