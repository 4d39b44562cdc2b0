/*
 * Returns an Observable for a Call, choosing an asynchronous enqueue-based one or a synchronous
 * execute-based one from the adapter parameter's isAsync flag.
 */
package com.galdara.okrx2.adapter;

import com.galdara.okgo.adapter.AdapterParam;
import com.galdara.okgo.adapter.Call;
import com.galdara.okgo.model.Response;
import com.galdara.okrx2.observable.CallEnqueueObservable;
import com.galdara.okrx2.observable.CallExecuteObservable;

import io.reactivex.Observable;

/**
 * <p>描述：根据适配参数选择异步或同步执行的Observable</p>
 */
class AnalysisParams {
    static <T> Observable<Response<T>> analysis(Call<T> call, AdapterParam adapterParam) {
        AdapterParam tempParam = adapterParam;
        // A null parameter is replaced by a freshly constructed AdapterParam, so its default
        // isAsync value decides.
        if (null == adapterParam) tempParam = new AdapterParam();
        return tempParam.isAsync ? new CallEnqueueObservable<>(call) : new CallExecuteObservable<>(call);
    }
}
