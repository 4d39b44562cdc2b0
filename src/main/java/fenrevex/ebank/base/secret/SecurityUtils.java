package fenrevex.ebank.base.secret;

import java.io.File;

/** Device checks (root, Xposed) and the byte mask the bundled certificates are stored under. */
public class SecurityUtils {
    private static final byte[] MASK = "fenrevex".getBytes();
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su"};

    /** XORs each byte with the mask; applying it twice gives the input back. */
    public static byte[] xorEn(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ MASK[i % MASK.length]);
        }
        return out;
    }

    public static boolean isRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasXPosed() {
        try {
            ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
