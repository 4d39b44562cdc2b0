package com.chinaums.opensdk.net.base;

/**
 * Base of Normal api
 */
public abstract class NormalBaseRequest extends BaseRequest {
}
