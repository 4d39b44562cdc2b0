/*
 * Serializable model whose only instance field is the long _id.
 */
package com.chinaums.dysmk.model;

import java.io.Serializable;

public class BasicModle implements Serializable {
    private static final long serialVersionUID = 7960733570080159939L;
    public long _id;
}
