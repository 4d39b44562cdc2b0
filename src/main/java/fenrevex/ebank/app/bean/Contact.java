/*
 * Holds one payee record for a Cordova call: the CallbackContext, a JSONArray, the payee fields,
 * the whole record as a JSONObject and a visa flag. Each setter stores its argument as given, with
 * no check or copy, and each getter returns it; references start null and the flag starts false.
 */
package fenrevex.ebank.app.bean;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;

public class Contact {
    private CallbackContext mCallbackContext = null;
    private JSONArray mJSONArray = null;
    
    private String mTransTypeFlag; // 交易类型标志
    private String mRecAccount; // 收款账号
    private String mRecAccountName; // 收款户名
    private String mRecMobile; // 收款人手机号
    private String mBankName; // 收款银行
    private String mUnionBankNo; // 收款行联行号
    private String mRecInitial; // 用户名首拼
    private JSONObject mJsonObject;
    private boolean isVisa;
    public Contact() {
    }
    
    public void setCallbackContext(CallbackContext callbackContext) {
        mCallbackContext = callbackContext;
    }
    
    public CallbackContext getCallbackContext() {
        return mCallbackContext;
    }
    
    /**
     * The array itself is kept, not a copy, so later changes made through the caller's reference
     * show up in getJSONArray.
     */
    public void setJSONArray(JSONArray JSONArray) {
        mJSONArray = JSONArray;
    }
    
    public JSONArray getJSONArray() {
        return mJSONArray;
    }
    
    public void setTransTypeFlag(String transTypeFlag) {
        mTransTypeFlag = transTypeFlag;
    }
    
    public String getTransTypeFlag() {
        return mTransTypeFlag;
    }
    
    public void setRecAccount(String recAccount) {
        mRecAccount = recAccount;
    }
    
    public String getRecAccount() {
        return mRecAccount;
    }
    
    /**
     * The parameter is named recAccount, but the value goes into mRecAccountName, the payee's
     * name.
     */
    public void setRecAccountName(String recAccount) {
        mRecAccountName = recAccount;
    }
    
    public String getRecAccountName() {
        return mRecAccountName;
    }
    
    public void setRecMobile(String mobile) {
        mRecMobile = mobile;
    }
    
    public String getRecMobile() {
        return mRecMobile;
    }
    
    public void setBankName(String bankName) {
        mBankName = bankName;
    }
    
    public String getBankName() {
        return mBankName;
    }
    
    public void setUnionBankNo(String unionBankNo) {
        mUnionBankNo = unionBankNo;
    }
    
    public String getUnionBankNo() {
        return mUnionBankNo;
    }
    
    public void setRecInitial(String recInitial) {
        mRecInitial = recInitial;
    }
    
    public String getRecInitial() {
        return mRecInitial;
    }
    
    /**
     * Stores the same JSONObject reference; edits to it after this call are seen by
     * getContactJSON.
     */
    public void setContactJSON(JSONObject jsonObject) {
        mJsonObject = jsonObject;
    }
    
    public JSONObject getContactJSON() {
        return mJsonObject;
    }
    public boolean isVisa(){
        return isVisa;
    }
    public void setVisa(boolean isVisa){
        this.isVisa= isVisa;
    }
}
