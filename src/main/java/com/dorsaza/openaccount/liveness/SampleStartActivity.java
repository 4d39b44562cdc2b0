package com.dorsaza.openaccount.liveness;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the face liveness SDK's start screen: the liveness engine and camera are not here,
 * so no check runs; leaving it answers RESULT_CANCELED (0), which ends the sign flow.
 */
public class SampleStartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
    }
}
