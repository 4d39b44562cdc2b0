/*
 * Declares three Retrofit POST calls, each returning an RxJava Observable and sending its request
 * object as the JSON body.
 */
package com.chinaums.dysmk.utils.immigration;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The virtual card group requests of the gateway (network path D, Retrofit).
 */
public interface ApiImpl {

    /**
     * Only this call wraps its result, a list, in an HttpResponse envelope; the other two return
     * their Response type directly.
     */
    @POST("gateway/vcard/group/query")
    Observable<HttpResponse<List<QueryVirtualGroupAction.Response>>> queryVirtualGroupList(@Body QueryVirtualGroupAction.Request request);

    /**
     * The path has no leading slash, so Retrofit resolves it relative to the base URL's path.
     */
    @POST("gateway/vcard/unbind")
    Observable<UnBindVirtualCardAction.Response> unBindVirtualCard(@Body UnBindVirtualCardAction.Request request);

    @POST("gateway/vcard/group/create")
    Observable<CreateVirtualGroupAction.Response> createVirtualGroup(@Body CreateVirtualGroupAction.Request request);
}
