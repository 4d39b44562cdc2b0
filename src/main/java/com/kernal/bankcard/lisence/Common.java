// Stand-in for the Wintone licence helper (vendor SDK): the storage path; the old-licence cipher can't
// be had, so nothing decrypts.
package com.kernal.bankcard.lisence;

import android.os.Environment;

public class Common {

    public String getSDPath() {
        return Environment.getExternalStorageDirectory().toString();
    }

    public String getSrcPassword(String encrypted, String key) {
        return "";
    }
}
