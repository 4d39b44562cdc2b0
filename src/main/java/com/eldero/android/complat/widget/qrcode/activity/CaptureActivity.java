package com.eldero.android.complat.widget.qrcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The QR scanner page. It needs the camera, which this host lacks: it closes at once without a
 * result ("SCAN_RESULT" stays unset), as a cancelled scan does.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
