// Stand-in for the CloudWalk face/OCR SDK (not served): the OCR camera screen's result key.
package cn.cloudwalk.libproject;

import android.app.Activity;

public class OcrCameraActivity extends Activity {
    public static final String FILEPATH_KEY = "filepath";
}
