/*
 * Result model sent back to JavaScript, holding a success flag, result text and error message,
 * which toJson turns into text through a native call.
 */
package com.fenrevex.jsbridge.core;

import com.misarel.andJni.JniLib1551062800;

/**
 * js 返回结果Model,是否成功执行，及返回结果集的描述
 *
 */
public class JSResult {
    public boolean status;
    public String resultStr;
    public String errorMessage;

    /**
     * Leaves status false and both strings null.
     */
    public JSResult() {
    }

    public JSResult(boolean status) {
        this.status = status;
    }

    public JSResult(String resultStr) {
        this.resultStr = resultStr;
        this.status = true;
    }

    /**
     * Returns this so calls can be chained, e.g. new JSResult(false).setErrorMessage("timeout").
     */
    public JSResult setErrorMessage(String message){
        errorMessage=message;
        return this;
    }

    public String toJson() {
        return (String) JniLib1551062800.cL(this, 50);
    }

}
