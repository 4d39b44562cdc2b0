/*
 * Singleton that reads whole asset files into byte arrays. The two public methods differ only in
 * which file under cert/ they read.
 */
package fenrevex.ebank.base.secret;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads the masked client certificates bundled in assets/cert. */
public class CertUtils {
    private static CertUtils instance;
    private final Context context;

    private CertUtils(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized CertUtils getInstance(Context context) {
        if (instance == null) {
            instance = new CertUtils(context);
        }
        return instance;
    }

    public byte[] getHttpCertBytes() throws IOException {
        return read("cert/http_test.bks");
    }

    public byte[] getManufactureHttpCertBytes() throws IOException {
        return read("cert/http_prd.bks");
    }

    private byte[] read(String asset) throws IOException {
        // Reads in 4096-byte chunks until end of stream, and the asset stream is closed even when
        // reading fails.
        try (InputStream in = context.getAssets().open(asset)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
