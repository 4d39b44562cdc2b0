/*
 * Base RxJava observer that ties each subscription's Disposable to a Context through
 * RxApiManagerImpl. It can also deliver cached data before the real result arrives. On subscribe,
 * a non-empty JSON string from prepareCache is parsed to the subclass's type argument and passed
 * through onNext and onComplete. Values go to onSuccess. Errors first go to onTokenFail and reach
 * onFail only when it returns false.
 */
package com.chinaums.smartcity.commonlib.retrofitnet.callback;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.smartcity.commonlib.retrofitnet.exception.ResponseThrowable;
import com.chinaums.smartcity.commonlib.retrofitnet.manager.RxApiManagerImpl;
import com.chinaums.smartcity.commonlib.retrofitnet.utils.GsonUtil;
import com.chinaums.smartcity.commonlib.retrofitnet.utils.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * <p>
 * 结果监听，自定义泛型，方便解析
 */

public abstract class BaseObserver<T> implements Observer<T> {

    protected Context context;

    public BaseObserver(Context context){
        this.context = context;

    }

    @Override
    public void onSubscribe(Disposable d) {
        if(context != null) {
            // With a null context the Disposable is not registered and is not handled by the
            // manager.
            RxApiManagerImpl.get().add(context, d);
        }
        onStart();
    }

   protected void onStart(){
       String cache = prepareCache();

       // The default prepareCache returns "", so no cached value is delivered unless a subclass
       // overrides it.
       if(!TextUtils.isEmpty(cache)){
           // The type argument is read from the subclass declaration, so the TypeToken carries the
           // concrete class of the subclass.
           Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
           @SuppressWarnings("unchecked")
           TypeToken<T> typeToken = (TypeToken<T>) TypeToken.get(type);
           T objectResult = GsonUtil.json2Object(cache, typeToken);

           // The cached object goes through onNext, so onSuccess handles it the same way as a
           // network result.
           onNext(objectResult);
           onComplete();
       }

    }

    @Override
    public void onNext(T value) {
        onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("错误信息:" + e.getMessage());
        if(e instanceof ResponseThrowable){
            //Token失效的情况下，首先去尝试更新重新请求
            if(!onTokenFail(e)){
                onFail((ResponseThrowable)e);
            }
        }else{
            // Errors that are not already ResponseThrowable are wrapped with code "1000", so
            // onFail always gets the same type.
            onFail(new ResponseThrowable(e,"1000"));
        }

        // Called after errors too, so subclass completion code runs whether the request succeeds
        // or fails.
        onComplete();
    }

    @Override
    public void onComplete() {

    }

    /**
     * 子类回调请重写该方法
     * @param value 对应泛型
     */
    public abstract void onSuccess(T value);

    /**
     * 子类回调请重写该方法
     * @param error 错误信息
     */
    public abstract void onFail(ResponseThrowable error);

    /**
     * 子类回调请重写该方法
     * 首先判断是否需要处理token失效问题，若是，则，继续以下流程，否则直接按失败流程进行
     */
    public abstract boolean onTokenFail(Throwable e);

    /**
     * 子类回调请重写该方法
     * 获取Cache, 如果存在 onSuccess 会被回调
     * @return  对应的泛型JSON, 未取到则返回空串 子类可重写提供缓存
     */
    protected String prepareCache() {
       return "";
    }

}
