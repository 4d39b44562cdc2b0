/*
 * Streams a response body to a file on the worker thread. While chunks arrive, it posts progress
 * updates through the delivery executor of OkHttpUtils.
 */
package fenrevex.ebank.base.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import fenrevex.ebank.base.okhttp.OkHttpUtils;
import okhttp3.Response;

/** Saves the response body as destFileName in destFileDir, reporting progress on the main thread. */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        return saveFile(response, id);
    }

    public File saveFile(Response response, final int id) throws IOException {
        byte[] buf = new byte[2048];
        // Read from the response and used as the denominator of every progress value.
        final long total = response.body().contentLength();
        long sum = 0;
        File dir = new File(destFileDir);
        // Creates missing directories; an existing file of the same name is overwritten because
        // FileOutputStream truncates it.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        // Both streams are closed even when a read or write throws, and the exception then reaches
        // the caller.
        try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // Copied into an effectively final local so the lambda sees this chunk's running
                // total. For example, with a total of 4096, a first read of 2048 bytes posts 0.5.
                final long finalSum = sum;
                OkHttpUtils.getInstance().getDelivery().execute(() -> inProgress(finalSum * 1.0f / total, total, id));
            }
            fos.flush();
        }
        return file;
    }
}
