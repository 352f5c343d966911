/*
 * Prints the device log to standard output by running logcat as a child process, then starts a
 * second logcat process to empty the log buffer.
 */
package com.sydevia.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LogcatUtils {

    public static void getLog() {
        try {
            // With -d logcat dumps the current buffer and exits, which is what lets the read loop
            // below reach end of stream.
            List<String> lis1 = new ArrayList<String>();
            lis1.add("logcat");
            lis1.add("-d");
            List<String> lis2 = new ArrayList<String>();
            lis2.add("logcat");
            lis2.add("-c");
            Process process = Runtime.getRuntime().exec(
                    lis1.toArray(new String[lis1.size()]));
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                System.out.println(line);
            }
            // The buffer is cleared once, after the whole dump has been read.
            Runtime.getRuntime().exec(
                    lis2.toArray(new String[lis2.size()]));
            // The loop ends only when readLine returns null, so this marker prints after every
            // complete read.
            if (line == null) {
                System.out.println("--   is null   --");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("--------func end--------");
    }
}
