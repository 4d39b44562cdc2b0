/*
 * Static entry points that hand requests to the shared RequestFactory as POST or GET jobs. Each
 * job carries an optional open app id, a RequestTag for cancellation and a callback. doLoading and
 * doRequest always post with the open app id from Common, while the other overloads without an id
 * pass null.
 */
package com.chinaums.dysmk.net;

import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.net.base.ILoadingViewCallBack;
import com.chinaums.dysmk.net.base.IRequest;
import com.chinaums.dysmk.net.base.RequestFactory;

/**
 * 请求启动器
 */

public class RequestLauncher {

    /**
     * Fetched once when the class loads, so every call goes to the same factory.
     */
    private static RequestFactory requestFactory = RequestFactory.getInstance();

    public static void doPost(IRequest requestData, RequestTag requestTag, com.chinaums.dysmk.net.base.IRequestCallback callback) {
        doPost(requestData, null, requestTag, callback);
    }

    public static void doPost(IRequest requestData, String openAppID, RequestTag requestTag, com.chinaums.dysmk.net.base.IRequestCallback callback) {
        requestFactory.addPostRequest(requestData, openAppID, requestTag, callback);
    }

    public static void doGet(IRequest requestData, RequestTag requestTag, com.chinaums.dysmk.net.base.IRequestCallback callback) {
        requestFactory.addGetRequest(requestData, null, requestTag, callback);
    }

    public static void doGet(IRequest requestData, String openAppID, RequestTag requestTag, com.chinaums.dysmk.net.base.IRequestCallback callback) {
        requestFactory.addGetRequest(requestData, openAppID, requestTag, callback);
    }

    /**
     * Differs from doRequest only in the callback type. Since doPost accepts it,
     * ILoadingViewCallBack is an IRequestCallback.
     */
    public static void doLoading(IRequest requestData, RequestTag requestTag, ILoadingViewCallBack callback) {
        String openAppID = Common.getBcsOpenAppID();
        doPost(requestData, openAppID, requestTag, callback);
    }

    public static void doRequest(IRequest requestData, RequestTag requestTag, com.chinaums.dysmk.net.base.IRequestCallback callback) {
        String openAppID = Common.getBcsOpenAppID();
        doPost(requestData, openAppID, requestTag, callback);
    }

    /**
     * Cancels, through the factory, every request that was registered with this tag.
     */
    public static void cancelByTag(RequestTag tag){
        requestFactory.cancleAll(tag);
    }
}
