/*
 * Base model for backend responses that carry either errCode/errMsg/errInfo or respCode/respDesc.
 * hasError and the getters reconcile the two conventions, preferring the resp fields when they are
 * non-empty.
 */
package com.galdara.netconnect.actionParams;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseResponse implements IResponse, Serializable {

  /**
   * Transient, so it is skipped by both Java serialization and Gson; when it is set, toString
   * returns it instead of re-serializing.
   */
  public transient String _rawJson;

  private static final long serialVersionUID = 7973091504521312868L;

  /* 后台返回错误码 */
  public String errInfo = "";
  public String errCode = "";
  public String errMsg = "";
  public String respCode;
  public String respDesc;
  @Override
  public String toString() {
    if (_rawJson != null) {
      return _rawJson;
    }else{
      return new Gson().toJson(this);
    }
  }

  @Override
  public boolean hasError() {
    // Success needs one known code; if every code field is null or empty, the response counts as
    // an error.
    return !("0000".equals(errCode) ||
        "0000".equals(respCode) || "00".equals(respCode) ||
        "SUCCESS".equals(errCode));
  }

  @Override
  public String getErrorCode() {
    return TextUtils.isEmpty(respCode) ? errCode : respCode;
  }

  @Override
  public String getErrorMsg() {
    return TextUtils.isEmpty(respDesc) ? (TextUtils.isEmpty(errInfo) ? errMsg : errInfo) : respDesc;
  }

  public String getRespDesc(){
    return getErrorMsg();
  }
}
