/*
 * Builds OkGo POST requests to the server layer in four body forms and hands each to a response
 * converter that drives the caller's callback. The four forms are JSON from an HttpsRequest, a raw
 * JSON string, a byte array, and a string with an optional media type. Each method copies the
 * headers onto the request, attaches a tag, sets the body and executes asynchronously. The tag
 * ties requests to cancelServerConnect: it is a loading-view listener's own RequestTag when one is
 * given, and otherwise the calling context. The byte variant always tags with the context and
 * reports through NormalBaseResponseDialogConverter instead of NetLayerResponseConverter.
 */
package com.chinaums.dysmk.net.okgoframe;

import android.content.Context;

import com.chinaums.dysmk.net.base.IRequestCallback;
import com.chinaums.dysmk.net.https.HttpsRequest;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallLoadingViewListener;
import com.chinaums.dysmk.net.okgoframe.callback.INetCallListener;
import com.chinaums.dysmk.net.okgoframe.callback.NetLayerResponseConverter;
import com.chinaums.dysmk.net.okgoframe.callback.NormalBaseResponseDialogConverter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

import okhttp3.MediaType;

public class ServerConnect {
    /**
     *  取消 serverConnect 的请求
     *
     * @param tag  serverConnect 中添加的 Tag ,方便取消请求
     *  tag  请求时添加的 tag 取消用
     */
    public static void cancelServerConnect(Object tag) {
        // OkGo cancels each queued or running call whose tag equals this object. Passing a Context
        // therefore stops every request tagged with that context, while a listener's RequestTag
        // stops only the requests made with that listener.
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     *  post 提交 json 内容的请求到服务层
     *
     * @param context 调用请求的 ui 层上下文
     * @param isShowDialog  是否显示 loading 界面
     * @param iCallLoadingView   统一的回调接口
     */
    public static void postServerUpJson(Context context,
                                        HttpsRequest request,
                                        boolean isShowDialog,
                                        INetCallListener iCallLoadingView) {
        PostRequest postRequest = OkGo.post(request.url);
        // With the listener's RequestTag, the listener's dialog can cancel exactly the requests it
        // belongs to; other listeners fall back to the context, which cancelServerConnect(context)
        // then cancels together.
        if (iCallLoadingView instanceof AbsNetCallLoadingViewListener) {
            postRequest.tag(((AbsNetCallLoadingViewListener) iCallLoadingView).getTag());
        } else {
            postRequest.tag(context);
        }

        for (Map.Entry<String, String> entry : request.headers.entrySet()) {
            // String.valueOf turns a null key or value into the text "null" rather than failing,
            // so such an entry reaches the request as that text.
            postRequest.headers(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        postRequest.upJson(request.jsonBody.toString());
        // execute returns at once; results reach iCallLoadingView through the converter, which
        // also shows and hides the loading dialog when isShowDialog is true.
        postRequest.execute(new NetLayerResponseConverter(context, isShowDialog, iCallLoadingView));
    }

    /**
     *  post 提交 json内容 的请求到服务层
     *
     * @param context 调用请求的 ui 层上下文
     * @param isShowDialog  是否显示 loading 界面
     * @param iCallLoadingView  统一的回调接口
     */
    public static void postServerUpString(Context context,
                                          String url,
                                          Map<String, String> headerMap,
                                          String testString,
                                          boolean isShowDialog,
                                          INetCallListener iCallLoadingView) {
        PostRequest postRequest = OkGo.post(url);
        if (iCallLoadingView instanceof AbsNetCallLoadingViewListener) {
            postRequest.tag(((AbsNetCallLoadingViewListener) iCallLoadingView).getTag());
        } else {
            postRequest.tag(context);
        }

        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            postRequest.headers(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        // testString is sent as the body unchanged, with no JSON check here.
        postRequest.upJson(testString);
        postRequest.execute(new NetLayerResponseConverter(context, isShowDialog , iCallLoadingView));
    }

    /**
     *  post 提交 byte 数组到服务层
     *
     * @param context   调用请求的 ui 层上下文
     * @param isShowDialog  是否显示 loading 界面
     * @param iCallLoadingView  统一的回调接口
     */
    public static void postServerUpbytes(Context context,
                                         HttpsRequest request,
                                         boolean isShowDialog,
                                         IRequestCallback iCallLoadingView) {
        PostRequest postRequest = OkGo.post(request.url);
        // This method tags only with the context, so its request can be cancelled only by passing
        // that same context to cancelServerConnect.
        postRequest.tag(context);

        for (Map.Entry<String, String> entry : request.headers.entrySet()) {
            postRequest.headers(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        postRequest.upBytes(request.requestBody);

        postRequest.execute(new NormalBaseResponseDialogConverter(context, null, iCallLoadingView, isShowDialog));
    }

    /**
     *  post 提交 text 文件到服务层
     */
    public static void postServerUpTextString(Context context,
                                              HttpsRequest request,
                                              boolean isShowDialog,
                                              INetCallListener iCallLoadingView,
                                              String fileType){
        PostRequest postRequest = OkGo.post(request.url);
        if (iCallLoadingView instanceof AbsNetCallLoadingViewListener) {
            postRequest.tag(((AbsNetCallLoadingViewListener) iCallLoadingView).getTag());
        } else {
            postRequest.tag(context);
        }

        for (Map.Entry<String, String> entry : request.headers.entrySet()) {
            postRequest.headers(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        if(fileType!=null && !"".equals(fileType)){
            // The explicit header carries the same type as the body below: fileType "text/plain"
            // gives Content-Type text/plain. A null or empty fileType leaves the headers from
            // request.headers as they are.
            postRequest.headers("Content-Type", fileType);
        }
        // MediaType.parse receives fileType only when it is non-empty; otherwise the body goes without one.
        postRequest.upString(request.jsonBody.toString(),
                fileType!=null && !"".equals(fileType) ? MediaType.parse(fileType) : null);
        postRequest.execute(new NetLayerResponseConverter(context, isShowDialog, iCallLoadingView));
    }
}
