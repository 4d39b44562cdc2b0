/*
 * Maps a response carrying two code/message pairs onto the base error accessors, preferring the
 * resp pair over the err pair and falling back to fixed placeholders when both are empty.
 */
package com.chinaums.pppay.net.base;

import com.chinaums.pppay.util.Common;

public abstract class NormalResponse extends BaseResponse {
	public String errCode;
	public String errInfo;
	public String respCode;
	public String respInfo;
	
    @Override
    public String getErrorCode() {
        // For example, an empty respCode with errCode "E1" yields "E1", and both empty yield "?".
        if (!Common.isNullOrEmpty(respCode)) {
            return respCode;
        }
        else if (!Common.isNullOrEmpty(errCode)) {
            return errCode;
        }
        return "?";
    }
    
    @Override
    public String getErrorMsg() {
        if (!Common.isNullOrEmpty(respInfo)) {
            return respInfo;
        }
        else if (!Common.isNullOrEmpty(errInfo)) {
            return errInfo;
        }
        return "UNKNOWN";
    }
    
    @Override
    public boolean hasError() {
        if (Common.isBlank(errCode)) {
            // A blank errCode is treated as a malformed response, which is an error.
            return true;
        }
        // A non-empty respCode other than "00" fails even when errCode is "0000", while an empty
        // respCode leaves the decision to errCode.
        if (!Common.isNullOrEmpty(respCode) && !"00".equals(respCode)) {
            return true;
        }
        return !"0000".equals(errCode);
    }
}
