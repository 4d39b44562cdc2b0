/*
 * Trans request base whose action code comes from ActionPathUtil.buildActionPath applied to this
 * object.
 */
package com.chinaums.opensdk.net.base;

import com.chinaums.opensdk.util.ActionPathUtil;

/**
 * Base of Trans api
 * 
 */
public abstract class TransActVerRequest extends TransBaseRequest implements IActVerRequest {

	@Override
	public String getActionCode() {
		return ActionPathUtil.buildActionPath(this);
	}
}
