/*
 * Builds the Retrofit converters that turn request objects into JSON bodies and response bodies
 * back into objects, both using the Gson type adapter for the declared type. The factory holds two
 * key strings: the decrypt key goes to each response converter and the encrypt key to each request
 * converter. Each converter copies its key when Retrofit asks for it, so a later setter call
 * affects only converters created after it.
 */
package com.chinaums.smartcity.commonlib.retrofitnet.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {

    private String deCryptKey;
    private String enCryptKey;

    /**
     * Passes empty keys, so both converters skip AES and send and read plain JSON.
     */
    public static JsonConverterFactory create() {
        return create("", "", new Gson());
    }

    public static JsonConverterFactory create(String deCryptKey, String enCryptKey) {
        return create(deCryptKey, enCryptKey, new Gson());
    }

    public static JsonConverterFactory create(String deCryptKey, String enCryptKey, Gson gson) {
        // A null Gson is rejected here, so it does not fail later inside the converter methods.
        if (gson == null) throw new NullPointerException("gson == null");
        return new JsonConverterFactory(deCryptKey, enCryptKey, gson);
    }

    public JsonConverterFactory(String deCryptKey, String enCryptKey, Gson gson) {
        this.deCryptKey = deCryptKey;
        this.enCryptKey = enCryptKey;
        this.gson = gson;
    }

    public String getDeCryptKey() {
        return deCryptKey;
    }

    public void setDeCryptKey(String deCryptKey) {
        this.deCryptKey = deCryptKey;
    }

    public String getEnCryptKey() {
        return enCryptKey;
    }

    public void setEnCryptKey(String enCryptKey) {
        this.enCryptKey = enCryptKey;
    }

    protected final Gson gson;

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonResponseBodyConverter<>(gson, adapter, deCryptKey);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapter, enCryptKey);
    }
}
