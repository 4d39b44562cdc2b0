/*
 * Callback contract that receives an int result code and a Bundle of result data.
 */
package com.galdara.inputpasswdlib.extInterface;

import android.os.Bundle;

/**
 * 外部回调函数
 */
public interface ExtPKBRecall {

    interface CommonResultRecall {
        void comonResult(int result, Bundle bundle);
    }

}
