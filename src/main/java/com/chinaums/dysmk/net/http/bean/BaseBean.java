/*
 * Empty Serializable base type, so subclasses are serializable without extra members.
 */
package com.chinaums.dysmk.net.http.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
