package com.chinaums.pppay.app;

import android.content.Context;

/**
 * A module that AppManager2 initializes at start and releases at exit.
 */
public interface AppModule {

    void init(Context context);

    void release();
}
