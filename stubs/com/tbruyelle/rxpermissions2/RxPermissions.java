// Stand-in for RxPermissions: asks for runtime permissions; this host grants what the manifest declares.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;

import io.reactivex.Observable;

public class RxPermissions {

    public RxPermissions(Activity activity) {
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.just(true);
    }
}
