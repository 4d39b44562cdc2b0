// Stand-in for the MobSDK (ShareSDK) initialisation.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
