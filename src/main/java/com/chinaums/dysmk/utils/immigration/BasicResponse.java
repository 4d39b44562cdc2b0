package com.chinaums.dysmk.utils.immigration;

/**
 * The gateway's error fields as this package's responses read them directly.
 */
public class BasicResponse implements java.io.Serializable {
    public String errCode;
    public String errInfo;
}
