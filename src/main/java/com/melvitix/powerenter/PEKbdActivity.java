package com.melvitix.powerenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The keyboard screen a PEEditText opens; it tells the edit box (by its name) that the keyboard
 * is up and when it closes. The keys themselves are drawn and read by the native PEJNILib.
 */
public class PEKbdActivity extends Activity {
    private static final String ACTION = "com.melvitix.powerenter.action.Send_msg";
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getIntent().getStringExtra("saEditTextName");
        send("StartInfo");
    }

    @Override
    public void finish() {
        send("CloseInfo");
        super.finish();
    }

    private void send(String info) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(getPackageName());
        intent.putExtra("PEKbdName", name);
        intent.putExtra("PEKbdInfo", info);
        intent.putExtra("PEKbdTouch", false);
        sendBroadcast(intent);
    }
}
