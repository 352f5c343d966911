package com.jf.arms.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): JSON text cached in the app's files. */
public final class CacheUtils {
    private CacheUtils() {
    }

    public static void writeJson(Context context, String json, String fileName, boolean append) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName), append)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The cached text, or null when there is none. */
    public static String readJson(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
