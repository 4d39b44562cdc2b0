/*
 * Extends the batch listener so that an error caused by UserInvalidException also calls
 * onUserInvalid. The error is then counted like any other.
 */
package com.chinaums.opensdk.download.process;

import com.chinaums.opensdk.download.model.Resource;
import com.chinaums.opensdk.exception.UserInvalidException;

/**
 * 多资源更新监听, 出错原因是用户失效时另行通知
 */
public abstract class ResourceManagerCheckUserInvalidMultiListener extends ResourceManagerMultiListener
        implements ResourceManagerCheckUserInvalidListener {

    @Override
    public void onError(Resource resource, boolean isProcessError, String message, Exception e) {
        if (e instanceof UserInvalidException) {
            onUserInvalid(e);
        }
        // The failed resource still counts as one completed step, so the batch can still reach
        // onFinish.
        super.onError(resource, isProcessError, message, e);
    }
}
