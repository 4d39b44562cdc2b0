/*
 * Serializes an outgoing Retrofit request object to JSON and, when an encrypt key is set, sends
 * the AES-encrypted string in its place, wrapped as a text/plain UTF-8 body.
 */
package com.chinaums.smartcity.commonlib.retrofitnet.converter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.chinaums.smartcity.commonlib.retrofitnet.utils.LogUtil;
import com.chinaums.smartcity.commonlib.utils.encrypt.AESCipher;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    protected Gson gson;
    protected TypeAdapter adapter;
    protected String enCryptkey;

    public JsonRequestBodyConverter(Gson gson, TypeAdapter adapter, String enCryptkey) {
        this.gson = gson;
        this.adapter = adapter;
        this.enCryptkey = enCryptkey;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        // Gson's output is parsed again by fastjson and rendered back to text, so the text sent is
        // fastjson's rendering of that object, not Gson's own string.
        String json = JSON.parseObject(adapter.toJson(value)).toString();
        // falls back to the plain json when no key is set or encryption fails
        String body = json;
        if (!TextUtils.isEmpty(enCryptkey)) {
            try {
                body = AESCipher.aesEncryptString(json, enCryptkey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the plain JSON is logged, even when the encrypted text is what gets sent.
        LogUtil.e("发送请求 json:" + json);
        return RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), body);
    }
}
