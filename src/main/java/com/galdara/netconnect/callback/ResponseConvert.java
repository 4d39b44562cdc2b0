/*
 * Turns an OkHttp response into a value of the class given at construction. String, JSONObject and
 * JSONArray targets read the whole body as text; any other class is bound from a Gson JsonReader
 * through Convert.fromJson. convertResponse hands the stored class to parseClass, which returns
 * null if there is no class or no body.
 */
package com.galdara.netconnect.callback;

import com.google.gson.stream.JsonReader;
import com.galdara.netconnect.utils.Convert;
import com.galdara.okgo.convert.Converter;

import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseConvert<T> implements Converter<T> {
    private Class mclazz;

    public ResponseConvert(Class t) {
        mclazz = t;
    }


    @Override
    public T convertResponse(Response response) throws Throwable {

        return parseClass(response, mclazz);
    }


    private byte[] readStream(InputStream from, int length) throws Exception {
        int rd;
        int fromRd = 0;
        int maxRdSize = 1024;
        int leftCapacity = length;
        // The array is always the requested length, so if the stream ends early the unread tail
        // stays zero; for example, length 3000 with 2500 bytes available leaves 500 zero bytes.
        byte[] data = new byte[length];
        int currRequestSize;

        // 按最多 1024 字节分块读取，直到读满或流结束
        while (fromRd < length) {
            currRequestSize = leftCapacity > maxRdSize ? maxRdSize : leftCapacity;
            rd = from.read(data, fromRd, currRequestSize);
            if (rd < 0) {
                break;
            }
            fromRd += rd;
            leftCapacity -= rd;
        }
        return data;
    }

    private T parseClass(Response response, Class<?> cls) throws Exception {
        if (cls == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        // The reader is built before the type checks, but only the last branch reads through it.
        // The String and JSON branches use body.string() instead.
        JsonReader jsonReader = new JsonReader(body.charStream());

        if (cls == String.class) {
            String s = body.string();
            return (T) s;
        }

        if (cls == JSONObject.class) {
            JSONObject jsonObject = new JSONObject(body.string());
            return (T) jsonObject;
        }
        if (cls == JSONArray.class) {
            JSONArray jsonArray = new JSONArray(body.string());
            return (T) jsonArray;
        }

        // Only this path closes the response explicitly after binding.
        T data = (T) Convert.fromJson(jsonReader, cls);
        response.close();
        return data;
    }



}
