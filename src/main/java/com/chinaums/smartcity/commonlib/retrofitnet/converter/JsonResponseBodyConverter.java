/*
 * Reads a Retrofit response body as a string, AES-decrypts it when a decrypt key is set, and
 * parses the result into the declared type with the factory's Gson adapter.
 */
package com.chinaums.smartcity.commonlib.retrofitnet.converter;

import android.text.TextUtils;

import com.chinaums.smartcity.commonlib.retrofitnet.utils.LogUtil;
import com.chinaums.smartcity.commonlib.utils.encrypt.AESCipher;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    protected Gson gson;
    protected TypeAdapter adapter;
    private String deCryptKey;

    public JsonResponseBodyConverter(Gson gson, TypeAdapter adapter, String deCryptKey) {
        this.gson = gson;
        this.adapter = adapter;
        this.deCryptKey = deCryptKey;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the whole body and closes it, so the body cannot be read again after
        // this.
        String json = value.string();
        if (!TextUtils.isEmpty(deCryptKey)) {
            try {
                // If decryption throws, json keeps the raw body text, and the adapter then tries
                // to parse that text as it is.
                json = AESCipher.aesDecryptString(json, deCryptKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.e("收到请求返回 json:" + json);
        return (T) adapter.fromJson(json);
    }
}
