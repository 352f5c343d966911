package com.jf.arms.utils;

import java.io.File;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): file helpers. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes what the folder holds, and the folder (or file) itself when asked. */
    public static void deleteFiles(File file, boolean deleteSelf) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child, true);
            }
        }
        if (deleteSelf || file.isFile()) {
            file.delete();
        }
    }
}
