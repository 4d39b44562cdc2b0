package com.chinaums.dysmk.utils.immigration;

import java.io.Serializable;

/**
 * The gateway's error fields as this package's responses read them directly.
 */
public class BasicResponse implements Serializable {
    public String errCode;
    public String errInfo;
}
