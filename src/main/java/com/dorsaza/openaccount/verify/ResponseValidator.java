package com.dorsaza.openaccount.verify;

import com.dorsaza.openaccount.constants.ParamKeys;

import org.json.JSONObject;

/** Checks the form of a sign-service answer: a head with code and message; a success carries its payload. */
public class ResponseValidator {
    public static boolean validate(JSONObject head, JSONObject body) {
        if (head == null || body == null || !head.has(ParamKeys.RESP_CODE) || !head.has(ParamKeys.RESP_MSG)) {
            return false;
        }
        return !"0000".equals(head.optString(ParamKeys.RESP_CODE)) || body.has(ParamKeys.RESPONSE_INFO);
    }
}
