/*
 * Exposes a call as a Flowable of its Response, built from the Observable that
 * AnalysisParams.analysis returns for the adapter settings.
 */
package com.galdara.okrx2.adapter;

import com.galdara.okgo.adapter.AdapterParam;
import com.galdara.okgo.adapter.Call;
import com.galdara.okgo.model.Response;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/**
 * Adapts a call to a Flowable of its response.
 */
public class FlowableResponse<T> {
    public Flowable<Response<T>> adapt(Call<T> call, AdapterParam adapterParam) {
        // LATEST keeps only the newest undelivered response when the subscriber requests more
        // slowly than responses arrive.
        return AnalysisParams.analysis(call, adapterParam).toFlowable(BackpressureStrategy.LATEST);
    }
}
