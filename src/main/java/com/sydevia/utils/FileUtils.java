/*
 * Static helpers for local storage: formatting byte counts as readable text, copying assets,
 * single files and whole folder trees, measuring file and folder sizes, checking free external
 * storage, reading and writing whole files, deleting recursively, reading start and end times out
 * of ".h264" file names, and asking the media scanner to index a path. copyDir recurses through
 * itself and copyFile. The three size methods share the recursive getFileSizes, and
 * getAutoFileOrFilesSize passes its total to FormetFileSize. No state is kept between calls, and
 * most methods catch exceptions and report failure as false, 0 or null.
 */
package com.sydevia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.lib.FunSDK;
import com.lib.sdk.bean.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * SD卡文件操作
 */
public class FileUtils {
    // 格式化文件大小
    public static String FormetFileSize(long fileLength) {
        String fileSizeString = "";
        // Each branch divides by the largest power of 1024 that does not exceed the length, and
        // the pattern keeps two decimals: 1536 becomes 1.5 and prints as "1.50KB", exactly 1024
        // prints "1.00KB", and 1 prints "1.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        // Zero gets its own literal because this pattern would render 0 as ".00".
        if (fileLength == 0) {
            fileSizeString = "0B";
        } else if (fileLength < 1024) {
            fileSizeString = df.format((double) fileLength) + "B";
        } else if (fileLength < 1048576) {
            fileSizeString = df.format((double) fileLength / 1024) + "KB";
        } else if (fileLength < 1073741824) {
            fileSizeString = df.format((double) fileLength / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileLength / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * ToUnit says which unit fileLength is already in (0 bytes, 1 K, 2 M), and each factor of 1024
     * moves the suffix up one step, so 2048 with ToUnit 1 gives "2.00M". Any other ToUnit returns
     * the empty string. Zero here prints with two decimals, unlike "0B" in the one-argument form.
     */
    public static String FormetFileSize(long fileLength, int ToUnit) {
        String fileSizeString = "";
        DecimalFormat df = new DecimalFormat("#.00");
        if (ToUnit == 0) {
            if (fileLength == 0) {
                fileSizeString = "0.00B";
            } else if (fileLength < 1024) {
                fileSizeString = df.format((double) fileLength) + "B";
            } else if (fileLength < 1048576) {
                fileSizeString = df.format((double) fileLength / 1024) + "K";
            } else if (fileLength < 1073741824) {
                fileSizeString = df.format((double) fileLength / 1048576) + "M";
            } else {
                fileSizeString = df.format((double) fileLength / 1073741824) + "G";
            }
        } else if (ToUnit == 1) {
            if (fileLength == 0) {
                fileSizeString = "0.00K";
            } else if (fileLength < 1024) {
                fileSizeString = df.format((double) fileLength) + "K";
            } else if (fileLength < 1048576) {
                fileSizeString = df.format((double) fileLength / 1024) + "M";
            } else if (fileLength < 1073741824) {
                fileSizeString = df.format((double) fileLength / 1048576) + "G";
            } else {
                fileSizeString = df.format((double) fileLength / 1073741824) + "T";
            }
        } else if (ToUnit == 2) {
            if (fileLength == 0) {
                fileSizeString = "0.00M";
            } else if (fileLength < 1024) {
                fileSizeString = df.format((double) fileLength) + "M";
            } else if (fileLength < 1048576) {
                fileSizeString = df.format((double) fileLength / 1024) + "G";
            } else if (fileLength < 1073741824) {
                fileSizeString = df.format((double) fileLength / 1048576) + "T";
            } else {
                fileSizeString = df.format((double) fileLength / 1073741824) + "P";
            }
        }
        return fileSizeString;
    }

    /**
     * 把assets目录里的文件复制到SDCard目录下
     *
     * @param context
     * @param fileName assets目录下的文件名
     * @param outFilePath SDCard生成的文件路径
     */
    public static void copyAssetsResToSD(Context context, String fileName, String outFilePath) throws IOException {
        // Parent folders are not created, so the folder in outFilePath must already exist or an
        // IOException reaches the caller.
        File outFile = new File(outFilePath);
        if (!outFile.exists()) {
            outFile.createNewFile();
        }
        OutputStream os = new FileOutputStream(outFilePath);
        InputStream is = context.getAssets().open(fileName);
        // Copies in 1 KB chunks until read returns -1 at the end of the asset.
        byte[] buffer = new byte[1024];
        int length = is.read(buffer);
        while (length > 0) {
            os.write(buffer, 0, length);
            length = is.read(buffer);
        }
        os.flush();
        is.close();
        os.close();
    }

    /**
     * 复制整个目录的内容
     *
     * @param oldPath 原目录路径
     * @param newPath 复制后路径
     * @return 是否复制成功
     */
    public static boolean copyDir(String oldPath, String newPath) {
        // The source must exist and must not be a regular file, so only folders pass. The target
        // must pass StringUtils.isStringNULL's check and must not be an existing regular file.
        // Otherwise false is returned before anything is written.
        if (!isFileOrDirExists(oldPath) || isFileExist(oldPath)) {
            return false;
        }
        if (StringUtils.isStringNULL(newPath) || isFileExist(newPath)) {
            return false;
        }
        try {
            // 如果文件夹不存在 则建立新文件夹
            if (!isFileOrDirExists(newPath)) {
                (new File(newPath)).mkdirs();
            }
            // listFiles gives null for an unreadable folder, and this returns false after the
            // target folder may already have been made.
            File[] files = new File(oldPath).listFiles();
            if (files == null)
                return false;
            for (int i = 0; i < files.length; i++) {
                File temp = files[i];
                // Each child keeps its name under newPath. Files go to copyFile and subfolders
                // recurse into copyDir. Neither call's boolean is checked, so true only means the
                // loop finished without an exception.
                String target = newPath + File.separator + temp.getName();
                if (temp.isFile()) {
                    copyFile(temp.getPath(), target);
                } else {// 如果是子文件夹
                    copyDir(temp.getPath(), target);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            // A missing source skips the copy and still returns true. False comes only from an
            // exception, such as an unreadable source or an unwritable target.
            if (oldfile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                // The target is created or truncated, and its parent folder must already exist.
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];

                // The running total is printed after each chunk, so a 3000-byte file prints 1444,
                // 2888 and 3000.
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; // 字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                fs.close();
                inStream.close();
            }
            return true;
        } catch (Exception e) {
            System.out.println(FunSDK.TS("Error copying a single file operation"));
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     * @return boolean
     */
    public static boolean copyFile(String oldPath, String newPath,
                                   boolean isAppend) {
        // The output stream is opened in append mode only when isAppend is true; otherwise the
        // target is replaced.
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                // With isAppend true, copying a 10-byte file onto an existing 5-byte target leaves
                // 15 bytes. A missing source still returns true, as in the two-argument form.
                FileOutputStream fs = new FileOutputStream(newPath, isAppend);
                byte[] buffer = new byte[1444];

                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; // 字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                fs.close();
                inStream.close();
            }
            return true;
        } catch (Exception e) {
            System.out.println(FunSDK.TS("Error copying a single file operation"));
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取文件(file)大小 若file是文件夹,则计算文件夹所有文件大小
     *
     * @param file
     * @return long
     */
    public static long getFileOrFilesSize(File file) {
        // Folders are summed through getFileSizes. If that walk throws, the stack trace is printed
        // and 0 is returned rather than a partial total.
        long filesize = 0;
        try {
            if (file.isDirectory()) {
                filesize = getFileSizes(file);
            } else {
                filesize = file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filesize;
    }

    /**
     * 获取文件(file)大小 若file是文件夹,则计算文件夹所有文件大小
     *
     * @param filePath
     * @return long
     */
    public static long getFileOrFilesSize(String filePath) {
        // Same as the File overload. A nonexistent path gives 0, because File.length returns 0 for
        // it.
        File file = new File(filePath);
        long filesize = 0;
        try {
            if (file.isDirectory()) {
                filesize = getFileSizes(file);
            } else {
                filesize = file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filesize;
    }

    /**
     * Totals the same way, then formats with the one-argument FormetFileSize, so a failed or empty
     * walk shows "0B".
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        File file = new File(filePath);
        long filesize = 0;
        try {
            if (file.isDirectory()) {
                filesize = getFileSizes(file);
            } else {
                filesize = file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FileUtils.FormetFileSize(filesize);
    }

    // 获取目录文件大小
    private static long getFileSizes(File dir) throws Exception {
        // Walks the tree depth first, adding regular file lengths and recursing into subfolders,
        // while folder entries add nothing themselves. If listFiles returns null, reading its
        // length throws, and that ends the whole walk in the public caller's catch.
        long dirSize = 0;
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                dirSize += getFileSizes(files[i]);
            } else {
                dirSize += files[i].length();
            }
        }
        return dirSize;
    }

    /**
     * 路径是否为存在的文件
     *
     * @return
     */
    public static boolean isFileExist(String path) {
        // False for folders and missing paths alike.
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    /**
     * Returns the length of a regular file. Folders, missing paths and empty files all give 0, so
     * 0 does not tell them apart.
     */
    public static long isFileExists(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            return file.length();
        }
        return 0;
    }

    /**
     * The catch covers exceptions from File itself; a null path, for example, throws in the
     * constructor and reads as not existing.
     */
    public static boolean isFileOrDirExists(String path) {
        try {
            return new File(path).exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检查sdcard是否有50M
     *
     * @return
     */
    public static boolean readSDSurplusSpace() {
        // Only the mounted state counts. Any other state, including read-only, gives false.
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            StatFs statfs = new StatFs(Environment.getExternalStorageDirectory()
                    .getPath());
            long blockSize = statfs.getBlockSize();
            // 获取可用数据块数
            long blockCount = statfs.getAvailableBlocks();
            // Free space is block size times available blocks, multiplied as long. With 4096-byte
            // blocks, 12800 free blocks give exactly 52428800 bytes (50 MB), which passes because
            // only smaller totals fail.
            long totalSize = blockSize * blockCount;
            if (totalSize < 50 * 1024 * 1024) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 读取SD卡中文本文件
     *
     * @param sdFilePath
     * @return
     * @throws IOException
     */
    public static byte[] readSDFile(String sdFilePath) throws IOException {
        File file = new File(sdFilePath);
        FileInputStream is = new FileInputStream(file);
        // The buffer is sized by available() and filled by a single read call, so the returned
        // array always has that size.
        byte byteData[] = new byte[is.available()];
        is.read(byteData);
        is.close();
        return byteData;
    }

    /**
     * 根据byte数组，生成文件
     */
    public static boolean writeSDFile(String filePath, byte[] bfile) {
        // Replaces any existing content. Any exception, such as a missing parent folder, is
        // printed and returned as false.
        File file = new File(filePath);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bfile);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 写数据到SD中的文件
     *
     * @param filePath
     * @param dataSource
     * @throws IOException
     */
    public static void writeSDFile(String filePath, String dataSource)
            throws IOException {
        // Unlike the byte[] overload, IOException goes to the caller. getBytes uses the platform
        // default charset, which is UTF-8 on Android.
        File file = new File(filePath);
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(dataSource.getBytes());
        fos.close();
    }

    /**
     * 删除单个指定文件
     *
     * @param filePath
     */
    public static boolean deleteFile(String filePath) {
        // A null or empty path and a missing file both give false. Otherwise this returns
        // File.delete's result, which is false for a non-empty folder because nothing here
        // recurses.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }

    public static boolean deleteFiles(File file) {
        // Empties a folder but keeps the folder itself.
        return deleteFiles(file, false);
    }

    /**
     * 循环删除文件工具类封装
     *
     * @param file
     * @return
     */
    public static boolean deleteFiles(File file, boolean nativeDelete) {
        // Children are removed through the recursive deleteFile(File). The folder itself goes only
        // when nativeDelete is true and it had entries, so an empty folder is kept either way.
        // True is returned for any existing file or folder, whatever the single deletes report.
        if (null == file)
            return false;
        if (!file.exists())
            return false;
        if (file.isDirectory()) {// directory
            File[] files = file.listFiles();
            // if have empty directory or not;
            if (null != files && files.length != 0) {
                // have dir or file;
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }

                if (nativeDelete)
                    file.delete();
            }
        } else if (file.isFile()) { // if it's a File,delete it;
            file.delete();
        }
        return true;
    }

    /**
     * 删除文件或文件夹 递归调用
     *
     * @param file
     * @return
     */
    public static boolean deleteFile(File file) {
        // Files and empty folders return the outcome of delete. A non-empty folder has its
        // children removed depth first and then itself, and it returns true even if one of those
        // deletes failed.
        if (null == file)
            return false;
        if (!file.exists())
            return false;
        if (file.isDirectory()) {// directory
            File[] files = file.listFiles();
            // if have empty directory or not;
            if (null == files || files.length == 0) {
                // A null listing, as for an unreadable folder, is treated like an empty one.
                return file.delete();
            }
            // have dir or file;
            int length = files.length;
            for (int i = 0; i < length; i++) {
                // recursive deletion;
                deleteFile(files[i]);
            }
            // delete current directory
            file.delete();
        } else if (file.isFile()) { // if it's a File,delete it;
            // For a plain file the result of the delete is returned.
            return file.delete();
        }
        return true;
    }

    /**
     * 根据文件格式 xx:xx:xx-yy:yy:yy
     *
     * @param fileName
     * @return
     */
    public static int[] fileNameToTime(String fileName) {

        // 以.h264结尾
        if (!fileName.endsWith(".h264")) {
            return null;
        }

        // The 17 characters before the first ".h264" must read HH:MM:SS-HH:MM:SS, and tailIndex
        // above 17 also needs one more character in front. Each half becomes
        // hour*3600+minute*60+second, so "a10:20:30-11:00:05.h264" has tailIndex 18 and gives
        // {37230, 39605}.
        int tailIndex = fileName.indexOf(".h264");
        if (tailIndex <= 17) {
            return null;
        }

        // Only the separators are checked here. Non-digits make parseInt throw, which returns
        // null, and values are not range-checked, so 25:99:00 still parses.
        if (!fileName.substring(tailIndex - 15, tailIndex - 14).equals(":") ||
                !fileName.substring(tailIndex - 12, tailIndex - 11).equals(":") ||
                !fileName.substring(tailIndex - 9, tailIndex - 8).equals("-") ||
                !fileName.substring(tailIndex - 6, tailIndex - 5).equals(":") ||
                !fileName.substring(tailIndex - 3, tailIndex - 2).equals(":")) {
            return null;
        }

        String startHourString = fileName.substring(tailIndex - 17, tailIndex - 15);
        String startMinuteString = fileName.substring(tailIndex - 14, tailIndex - 12);
        String startSecondString = fileName.substring(tailIndex - 11, tailIndex - 9);

        String endHourString = fileName.substring(tailIndex - 8, tailIndex - 6);
        String endMinuteString = fileName.substring(tailIndex - 5, tailIndex - 3);
        String endSecondString = fileName.substring(tailIndex - 2, tailIndex);

        try {
            int startHour = Integer.parseInt(startHourString);
            int startMinute = Integer.parseInt(startMinuteString);
            int startSecond = Integer.parseInt(startSecondString);

            int endHour = Integer.parseInt(endHourString);
            int endMinute = Integer.parseInt(endMinuteString);
            int endSecond = Integer.parseInt(endSecondString);

            int start = startHour * 3600 + startMinute * 60 + startSecond;
            int end = endHour * 3600 + endMinute * 60 + endSecond;
            int[] date = {start, end};
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String filePathFormat(String filePath) {
        // A value that isStringNULL flags comes back unchanged. Otherwise every space and colon is
        // removed, so "10:20 a" becomes "1020a".
        if (StringUtils.isStringNULL(filePath)) {
            return filePath;
        }
        filePath = filePath.replace(" ", "");
        filePath = filePath.replace(":", "");
        return filePath;
    }

    public static boolean rename(File sFile, File dFile) {
        // Either argument null gives false. Otherwise this returns File.renameTo's result, which
        // can be false, for example when moving across mounts.
        if (sFile == null
                || dFile == null) {
            return false;
        }

        return sFile.renameTo(dFile);
    }

    /**
     * 让系统扫描文件
     *
     * @param mContext
     * @param path
     */
    public static void fileScan(Context mContext, String path) {
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
    }
}
