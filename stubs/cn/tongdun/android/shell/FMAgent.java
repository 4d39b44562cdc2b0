// Stand-in for the Tongdun device-risk SDK (not served): records the initialisation.
package cn.tongdun.android.shell;

import android.content.Context;

import java.util.Map;

import cn.tongdun.android.shell.exception.FMException;

public class FMAgent {
    private static String status = "uninit";

    public static void init(Context context, String env, Map<String, ?> options) throws FMException {
        status = "successful";
    }

    public static String getInitStatus() {
        return status;
    }

    public static String onEvent(Context context) {
        return "";
    }
}
