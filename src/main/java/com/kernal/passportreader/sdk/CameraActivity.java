// Stand-in for the Wintone ID-card recognition screen (vendor SDK: its engine and licence can't be had).
// Its licence check always refuses: the screen hands the refusal back as a recognition exception, the
// way its callers read a failed scan (no result code 16, an "exception" extra), and closes.
package com.kernal.passportreader.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CameraActivity extends Activity {

    /** The licence check's "project key invalid" code. */
    private static final String KEY_INVALID = "-10601";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_camera);
        setResult(RESULT_CANCELED, new Intent().putExtra("exception", KEY_INVALID));
        finish();
    }
}
