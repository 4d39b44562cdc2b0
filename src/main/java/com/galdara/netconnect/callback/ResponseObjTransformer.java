/*
 * Unwraps each okgo Response into its BaseResponse body for RxJava Flowable chains. apply flatMaps
 * every upstream item through ResponseObjMap, which builds a one-item inner Flowable. That inner
 * Flowable emits the body, or an ApiException if the body is null.
 */
package com.galdara.netconnect.callback;

import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.netconnect.exception.ApiException;
import com.galdara.okgo.model.Response;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class ResponseObjTransformer implements FlowableTransformer<Response<BaseResponse>,BaseResponse>{

  @Override
  public Publisher<BaseResponse> apply(Flowable<Response<BaseResponse>> upstream) {
    // flatMap merges the inner Flowables, so downstream gets one body per response. An error from
    // any inner Flowable ends the whole stream.
    return upstream.flatMap(new ResponseObjMap());
  }

  public static class ResponseObjMap implements Function<Response<BaseResponse>, Publisher<BaseResponse>> {

    @Override
    public Publisher<BaseResponse> apply(Response<BaseResponse> baseResponseResponse) {
      // The body is read once, when apply runs and before subscription. It is held as final so the
      // anonymous subscriber can capture it.
      final BaseResponse baseResponse = baseResponseResponse.body();

      return Flowable.create(new FlowableOnSubscribe<BaseResponse>() {
        @Override
        public void subscribe(FlowableEmitter<BaseResponse> emitter) {
          // Emits the body and then completes so the inner Flowable closes; a null body is
          // reported as an error.
          if (baseResponse == null) {
            emitter.onError(new ApiException("网络返回数据为空"));
            return;
          }
          emitter.onNext(baseResponse);
          emitter.onComplete();
        }
      }, BackpressureStrategy.BUFFER);
    }
  }

}
