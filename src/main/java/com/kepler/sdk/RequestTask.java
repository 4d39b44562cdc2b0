/*
 * Runs one HttpRequest on a new named thread and reports the outcome to an optional
 * RequestListener. execute first checks connectivity. The worker thread then may wait, lowers its
 * priority if asked, runs RequestExecutor and stores the result in response. Each failure goes to
 * deliverError as a negative code, and a result goes to deliverResponse, which splits it by status
 * code.
 */
package com.kepler.sdk;

import com.kepler.jd.login.KeplerApiManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

/**
 *
 * 请求队列的任务
 *
 */
public class RequestTask {

    int priority = -1;
    HttpRequest request;
    RequestListener listener;
    HttpResponse2 response;

    String threadName;
    Thread thread;

    private RequestTask(HttpRequest request) {
        this.request = request;
    }

    public RequestTask(HttpRequest request, String threadName, int priority,
                       RequestListener listener) {
        this(request);
        this.priority = priority;
        this.threadName = threadName;
        this.listener = listener;
    }

    /**
     * 分发response
     */
    public void deliverResponse(HttpResponse2 response) {
        // Only status 200 counts as success; any other status, such as 404, reaches
        // onRequestFailed(404, "not 200"), and with no listener the result is dropped.
        if (listener != null) {
            if (response.getStatusCode() != 200) {
                listener.onRequestFailed(response.getStatusCode(), "not 200");
            } else {
                listener.onRequestSuccess(response);
            }
        }
    }

    /**
     * 发送error
     */
    public void deliverError(int errorCode, String error_msg) {
        if (listener != null) {
            listener.onRequestFailed(errorCode, error_msg);
        }
    }

    /**
     * 执行task
     */
    public void execute() {
        // When offline, -1100 is delivered synchronously on the caller's thread and no thread
        // starts; all other callbacks run on the worker thread.
        if (!NetworkUtil.isNetworkAvailable(KeplerApiManager.getWebViewService().getApplicatonContext())) {
            deliverError(-1100, "网络不通");
            return;
        }

        // 在新线程中执行请求
        thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // 按配置在请求前等待 200ms
                    if (SdkConfig.delayRequest) {
                        Thread.sleep(200);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 设置优先级
                if (priority > 0) {
                    // Only positive values are applied, so the default -1 leaves the thread's
                    // priority unchanged; Android priorities run from -20 to 19, where a higher
                    // number means a lower priority.
                    android.os.Process.setThreadPriority(priority);
                }
                try {
                    response = new RequestExecutor(request).execute();
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                    deliverError(-1002, e.getMessage());
                    return;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // This clause comes before the IOException clause because
                    // UnsupportedEncodingException is a subclass of IOException, which lets it get
                    // its own code -1000 instead of the -1002 shared by IOException and
                    // KeyManagementException.
                    deliverError(-1000, e.getMessage());
                    return;
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    deliverError(-1005, e.getMessage());
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    deliverError(-1002, e.getMessage());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    deliverError(-1003, e.getMessage());
                    return;
                } catch (Error e) {

                    e.printStackTrace();
                    deliverError(-1003, e.getMessage());
                    return;
                }

                if (response == null) {
                    deliverError(-1002, "mResponse isnull");
                    return;
                }
                deliverResponse(response);
            }
        }, threadName == null ? "" : threadName);

        // Thread(Runnable, String) rejects a null name, hence the empty-string fallback above;
        // each execute call starts a new thread and overwrites the thread field.
        thread.start();
    }

}
