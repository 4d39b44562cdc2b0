/*
 * Static file helpers: a regular-file test, recursive deletion, and stream unzipping into a
 * directory that checks each entry's resolved path.
 */
package com.chinaums.opensdk.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具: 判断文件、删除目录、解压资源包
 */
public final class FileHelper {

    /**
     * False for null, for missing paths and for directories.
     */
    public static boolean hasFile(String path) {
        return path != null && new File(path).isFile();
    }

    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        // Children go first because File.delete cannot remove a non-empty directory. For a plain
        // file, listFiles gives null and only the file itself is deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f);
            }
        }
        dir.delete();
    }

    /**
     * 解压到目标目录, 目录外的条目被拒绝
     */
    public static void unzip(InputStream in, File destDir) throws IOException {
        destDir.mkdirs();
        // The trailing separator keeps the prefix test exact. With destDir /d/app, entry ../app2/x
        // resolves to /d/app2/x, which starts with /d/app but not /d/app/, so it is rejected.
        String base = destDir.getCanonicalPath() + File.separator;
        ZipInputStream zin = new ZipInputStream(in);
        try {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(base)) {
                    // Entries written before a rejected one stay on disk.
                    throw new IOException("非法的压缩条目: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent directories are made here because an archive may list files without
                // separate directory entries. Existing files are overwritten.
                out.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = zin.read(buf)) > 0) {
                        fos.write(buf, 0, n);
                    }
                } finally {
                    fos.close();
                }
            }
        } finally {
            // Closing the ZipInputStream also closes the caller's stream.
            zin.close();
        }
    }
}
