package fenrevex.ebank.base.utils;

public class AppFileUtil {
    /** The last path segment of a URL or path, without any query. */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        int q = url.indexOf('?');
        String path = q >= 0 ? url.substring(0, q) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
