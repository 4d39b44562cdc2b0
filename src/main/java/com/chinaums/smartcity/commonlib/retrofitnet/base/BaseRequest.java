/*
 * Base for request bodies: each instance carries appName, filled from the subclass's getAppName
 * during construction.
 */
package com.chinaums.smartcity.commonlib.retrofitnet.base;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * <p>
 * 请求实体基类
 */

public abstract class BaseRequest implements Serializable{

    @NonNull
    public String appName= getAppName();

    /**
     * @return appName
     */
    public abstract String getAppName();
}
