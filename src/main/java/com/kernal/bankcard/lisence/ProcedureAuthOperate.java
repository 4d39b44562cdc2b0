// Stand-in for the Wintone licence-file store (vendor SDK): where a serial-number licence file would be,
// and its comma-separated fields.
package com.kernal.bankcard.lisence;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;

public class ProcedureAuthOperate {

    public ProcedureAuthOperate(Context context) {
    }

    public String getOriginalAuthFilePathByProjectType(String projectType) {
        // Joins the external storage root, a fixed wintone folder and the project type with an
        // .lsc suffix, and the file need not exist.
        return Environment.getExternalStorageDirectory().toString() + "/wintone/" + projectType + ".lsc";
    }

    public String[] readOriginalAuthFileContent(String path) throws Exception {
        File file = new File(path);
        // Sized from the length before opening, so a missing file throws on open and bytes
        // appended later are not read.
        byte[] buffer = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                // Ends early at end of stream, leaving the unfilled tail as zero bytes.
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        // Decoded with the platform default charset, so an empty file yields one empty field.
        return new String(buffer).split(",");
    }
}
