package com.chinaums.pppay.net.base;

import com.chinaums.pppay.util.Common;

public abstract class UserResponse extends BaseResponse {
    public String resultCode;
    public String err_message;

    @Override
    public String getErrorCode() {
        return resultCode;
    }

    @Override
    public String getErrorMsg() {
        return err_message;
    }

    @Override
    public boolean hasError() {
        if (Common.isNullOrEmpty(resultCode)) {
            // A null or empty resultCode is an error, as is any value other than "0000".
            return true;
        }
        return !"0000".equals(resultCode);
    }
}
