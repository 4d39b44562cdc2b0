/*
 * Extracts a zip file into a folder, and writes a file or a whole folder tree into a zip stream
 * that the caller owns. Extraction checks the resolved path of each entry against the target
 * folder. Zipping recurses through folders and names each entry by its path relative to
 * folderString.
 */
package fenrevex.ebank.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class XZipUtils {
    /** Unpacks the zip file into outPathString; entries that would land outside it are refused. */
    public static void UnZipFolder(String zipFileString, String outPathString) throws Exception {
        File outDir = new File(outPathString);
        outDir.mkdirs();
        // The trailing separator stops a sibling folder such as out2 from passing the prefix check
        // for out.
        String base = outDir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileString))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(outDir, entry.getName());
                // Canonical paths resolve .. segments, so an entry like ../x lands outside base
                // and stops the whole extraction.
                if (!file.getCanonicalPath().startsWith(base)) {
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Creates parent folders for files whose directory entry came later or never
                // appeared.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int len;
                    // read returns -1 at the end of the current entry, not at the end of the
                    // archive.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
    }

    /** Adds folderString + fileString (a file or a whole folder) to the zip stream under fileString. */
    public static void ZipFiles(String folderString, String fileString, ZipOutputStream zipOutputSteam) throws Exception {
        if (zipOutputSteam == null) {
            return;
        }
        // This is plain concatenation, so folderString must end with a separator: /sd/ plus
        // a/b.txt gives /sd/a/b.txt.
        File file = new File(folderString + fileString);
        if (file.isFile()) {
            zipOutputSteam.putNextEntry(new ZipEntry(fileString));
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    zipOutputSteam.write(buffer, 0, len);
                }
            }
            zipOutputSteam.closeEntry();
        } else {
            String[] children = file.list();
            if (children == null || children.length == 0) {
                // An empty or unreadable folder still gets an entry ending in a separator, so it
                // comes back on unzip.
                zipOutputSteam.putNextEntry(new ZipEntry(fileString + File.separator));
                zipOutputSteam.closeEntry();
                return;
            }
            for (String child : children) {
                ZipFiles(folderString, fileString + File.separator + child, zipOutputSteam);
            }
        }
    }
}
