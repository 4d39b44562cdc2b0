/*
 * Compression listener bound to one ImageChooseHandler: onStart and onSuccess forward themselves,
 * and the file on success, to JniLib1551062800.cV with a fixed integer, while onError does
 * nothing.
 */
package com.fenrevex.jsbridge.handlers;

import com.misarel.andJni.JniLib1551062800;
import fenrevex.ebank.app.util.image.compress.OnCompressListener;

import java.io.File;

class ImageChooseHandler$1 implements OnCompressListener {

    final ImageChooseHandler this$0;

    ImageChooseHandler$1(ImageChooseHandler handler) {
        this$0 = handler;
    }

    @Override
    public void onStart() {
        JniLib1551062800.cV(this,140);
    }

    @Override
    public void onSuccess(File file) {
        JniLib1551062800.cV(this,file,141);
    }

    @Override
    public void onError(Throwable e) {

    }
}
