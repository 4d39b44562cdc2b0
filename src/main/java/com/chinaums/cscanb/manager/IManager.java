/*
 * A component set up once with a Context through init.
 */
package com.chinaums.cscanb.manager;

import android.content.Context;

public interface IManager {
    void init(Context context);
}
