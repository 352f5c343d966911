/*
 * Static helpers over the log folder: zipping its log files, posting a file as multipart form data
 * with OkHttp, and saving feedback locally. sendFeedBack works on a background thread. It writes a
 * timestamped text file and, when logs are wanted, renames the fresh log.zip to the matching name,
 * then reports on the main thread. Files named feedback_ or ending in .zip are left out of every
 * zip, so saved feedback and earlier archives are never zipped again.
 */
package com.sydevia.manager.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jf.arms.app.BaseApplication;
import com.xm.base.OkHttpManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's logs (in BaseApplication.PATH_LOG) and the user's feedback. The app has no feedback
 * server: feedback is kept as a file beside the logs, with the zipped logs if asked, and logs go
 * only to an address that the feedback web page gives.
 */
public class LogManager {
    private static final String ZIP_NAME = "log.zip";

    /** Zips the log files into log.zip in the log folder; null when there is nothing to zip. */
    public static File getLogFileByZip() throws IOException {
        File dir = new File(BaseApplication.PATH_LOG);
        // The filter skips log.zip itself and any feedback files; listFiles gives null for a
        // missing or unreadable folder, which the next check handles.
        File[] logs = dir.listFiles(f -> f.isFile() && !f.getName().endsWith(".zip") && !f.getName().startsWith("feedback_"));
        if (logs == null || logs.length == 0) {
            return null;
        }
        // The name never changes, so each call overwrites the previous zip.
        File zip = new File(dir, ZIP_NAME);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Each file becomes one entry under its bare name, copied in 8 KB chunks until read
            // returns -1.
            byte[] buf = new byte[8192];
            for (File log : logs) {
                out.putNextEntry(new ZipEntry(log.getName()));
                try (InputStream in = new FileInputStream(log)) {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                out.closeEntry();
            }
        }
        return zip;
    }

    /** Posts the file (multipart field "file") to the url; the listener hears the outcome. */
    public static void uploadLogFile(String url, File file, OkHttpManager.OnOkHttpListener listener) {
        // The part is labelled application/zip whatever the file holds.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/zip"), file))
                .build();
        // enqueue runs the call on OkHttp's own threads, so the listener is called off the main
        // thread.
        new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports code -1 with the exception's message.
                listener.onFailed(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once for both branches; a non-2xx answer reports the HTTP
                // status code with that body.
                String result = response.body() == null ? null : response.body().string();
                if (response.isSuccessful()) {
                    listener.onSuccess(url, result);
                } else {
                    listener.onFailed(response.code(), result);
                }
            }
        });
    }

    /**
     * Keeps the feedback (its type and text, with the zipped logs when withLog) as a file in the
     * log folder and tells the listener on the main thread whether that worked.
     */
    public static void sendFeedBack(Context context, String content, String type, boolean withLog,
                                    OnLogManagerListener listener) {
        new Thread(() -> {
            boolean success;
            try {
                // The stamp has one-second resolution and pairs the text and zip names; two
                // feedbacks saved in the same second share a name, and the later overwrites the
                // earlier.
                String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
                File dir = new File(BaseApplication.PATH_LOG);
                try (Writer writer = new FileWriter(new File(dir, "feedback_" + time + ".txt"))) {
                    writer.write("type: " + type + "\n" + content + "\n");
                }
                if (withLog) {
                    File zip = getLogFileByZip();
                    // Having no logs to zip is not an error. A zip that cannot be renamed fails
                    // the feedback, but the text file stays written.
                    if (zip != null && !zip.renameTo(new File(dir, "feedback_" + time + ".zip"))) {
                        throw new IOException("cannot keep " + zip);
                    }
                }
                success = true;
            } catch (IOException e) {
                success = false;
            }
            // Copied into an effectively final local because the lambda cannot capture success,
            // which is assigned in two branches.
            boolean result = success;
            // Posted to the main looper so the listener can touch views.
            new Handler(Looper.getMainLooper()).post(() -> listener.onSendLogResult(result));
        }).start();
    }

    public interface OnLogManagerListener {
        void onSendLogResult(boolean success);
    }
}
