package com.utils;

import java.io.File;

/** Stand-in for the camera vendor's SDK file helper (not served by any registry). */
public class FileUtils {

    /** The file's length, or 0 when it does not exist. */
    public static long isFileExists(String path) {
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() ? file.length() : 0;
    }
}
