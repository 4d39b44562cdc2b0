/*
 * Shared names and codes: the Intent extra key used by ExtPPLAPI, an error-info key, three integer
 * result codes and three environment names.
 */
package com.chinaums.cscanb.extInterface;

public class ExtPPLConst {
    public static final String STR_COMMON_DATA_TAG = "dataTag";
    public static final String TAG_ERROR_INO = "error_Info";
    public static final int INT_RESULT_SUCCESS = 10010;
    public static final int INT_RESULT_INPUT_ERROR = 10011;
    public static final int INT_RESULT_ERROR = 10012;

    public static final String STR_ENVIRONMENT_TEST = "TEST";
    public static final String STR_ENVIRONMENT_UAT = "UAT";
    public static final String STR_ENVIRONMENT_PROD = "PROD";
}
