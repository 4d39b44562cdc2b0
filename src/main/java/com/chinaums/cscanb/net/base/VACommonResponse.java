package com.chinaums.cscanb.net.base;

import com.galdara.netconnect.actionParams.BaseResponse;

/**
 * The answer of the account system's transCode requests: the common fields plus its own result
 * code and message.
 */
public class VACommonResponse extends BaseResponse {
    public String transCode;
}
