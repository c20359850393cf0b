/*
 * Streams the archive entry by entry through one 4 KB buffer. It creates directories and missing
 * parent folders, and writes each file entry to its path under destDir. Any IOException ends the
 * whole run and is only logged, so entries already written stay on disk, and the caller gets no
 * failure result.
 */
package com.pellenor.library.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip extraction.
 */
public class ZipUtil {

    private static final String TAG = "ZipUtil";

    /**
     * Extracts every entry of zipFile under destDir. Failures are logged.
     */
    public static void Unzip(String zipFile, String destDir) {
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new FileInputStream(zipFile));
            byte[] buffer = new byte[4096];
            ZipEntry entry;
            // Canonical paths resolve .. and symbolic links, so the check below compares real
            // locations.
            String destPath = new File(destDir).getCanonicalPath();
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(destDir, entry.getName());
                String filePath = file.getCanonicalPath();
                // An entry resolving outside destDir, such as ../a.txt, is logged and skipped.
                // Appending the separator keeps a sibling like /out2 from matching /out.
                if (!filePath.equals(destPath) && !filePath.startsWith(destPath + File.separator)) {
                    TLog.e(TAG, "跳过目标目录外的条目 " + entry.getName());
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // An existing file at the same path is overwritten.
                OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not of the archive, so this
                    // loop copies exactly one entry.
                    while ((len = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    // Closed per entry even if the copy throws; the archive stream stays open for
                    // the next entry.
                    out.close();
                }
            }
        } catch (IOException e) {
            TLog.e(TAG, "解压失败 " + zipFile + ": " + e.getMessage());
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
