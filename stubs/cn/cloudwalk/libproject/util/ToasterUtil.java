// Stand-in for the CloudWalk SDK's toast helper.
package cn.cloudwalk.libproject.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class ToasterUtil {

    public static void showToast(Context context, View view, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
