package com.chinaums.dysmk.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.chinaums.dysmk.app.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the app: the download folder, deleting, reading as Base64 and copying picked content.
 */
public class FileUtil {

    /** The folder for downloads (the update package): the app's own external cache, else its cache. */
    public static String getTmpDir() {
        Context context = MyApplication.getAppContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, "download").getAbsolutePath() + File.separator;
    }

    /** Deletes a file or a folder with what it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static String fileToBase64(File file) {
        if (file == null) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            return Base64.encodeToString(readAll(in), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e("fileToBase64", e);
            return "";
        }
    }

    /** Copies the content behind a uri (file or content) into the cache and returns that file. */
    public static File uriToFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File out = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            os.write(readAll(in));
            return out;
        } catch (Exception e) {
            LogUtils.e("uriToFile", e);
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
