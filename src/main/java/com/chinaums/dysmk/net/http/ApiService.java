/*
 * Declares the Retrofit endpoints that NetWorkManager calls. One is a JSON POST that takes caller
 * headers and a prebuilt body, with the reply converted to DemoReturn by the Gson converter. The
 * other is a GET with page, count and type query parameters.
 */
package com.chinaums.dysmk.net.http;

import com.chinaums.dysmk.net.http.bean.DemoReturn;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("/resource/attendancetrack")
    Call<DemoReturn> trackUpload3(@HeaderMap Map<String, String> head, @Body RequestBody infos);

    /**
     * Returns the ResponseBody unconverted, so the caller reads and parses the text itself.
     */
    @GET("/getJoke")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Call<ResponseBody> getShiLi(@Query("page") int page, @Query("count") int count, @Query("type") String type);

}
