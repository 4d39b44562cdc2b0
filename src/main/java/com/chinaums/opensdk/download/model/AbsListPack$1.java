/*
 * Progress callback that rescales a signature download's length into a progress figure on the
 * enclosing list pack, together with the captured listener.
 */
package com.chinaums.opensdk.download.model;

import com.chinaums.opensdk.download.process.ResourceManagerListener;
import com.chinaums.opensdk.net.IProgressUpdate;

class AbsListPack$1 implements IProgressUpdate {
    final AbsListPack this$0;
    final ResourceManagerListener val$listener;

    AbsListPack$1(AbsListPack listPack, ResourceManagerListener resourceManagerListener) {
        this.this$0 = listPack;
        this.val$listener = resourceManagerListener;
    }

    @Override
    public void onProgressUpdate(int downLen) {
        if (downLen > 0) {
            // Division runs first and truncates: 250 gives 2 * 3 = 6, and anything under 100 gives
            // 0.
            this.this$0.onProgress("下载签名中.", (downLen / 100) * 3, this.val$listener);
        }
    }
}
