/*
 * Callback contract: commonResult receives an integer result code and a Bundle of extra data.
 */
package com.chinaums.cscanb.extInterface;

import android.os.Bundle;

/**
 * 回调接口
 */
public interface ExtPPLRecall {
    interface CommonResultRecall{
        void commonResult(int code, Bundle data);
    }
}
