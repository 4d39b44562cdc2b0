/*
 * Empty Serializable base for reply objects; NetWorkManager.CallBack.onSuccess takes this type.
 */
package com.chinaums.dysmk.net.http.bean;

import java.io.Serializable;

public class BaseReturn implements Serializable {
}
