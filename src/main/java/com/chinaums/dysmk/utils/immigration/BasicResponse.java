package com.chinaums.dysmk.utils.immigration;

import com.chinaums.smartcity.commonlib.retrofitnet.base.BaseResponse;

/**
 * The gateway's error fields as this package's responses read them directly.
 */
public class BasicResponse extends BaseResponse {
    public String errCode;
    public String errInfo;
}
