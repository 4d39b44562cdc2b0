package fenrevex.ebank.app.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/** SHA-1 checksums (lower-case hex) of files and assets, to tell changed H5 packages apart. */
public class MD5Utils {
    public static String getFileSHA1(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return sha1(in);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAssetsFileSHA1(String assetPath, Context context) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return sha1(in);
        } catch (Exception e) {
            return "";
        }
    }

    private static String sha1(InputStream in) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            md.update(buf, 0, n);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
