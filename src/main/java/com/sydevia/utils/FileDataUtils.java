/*
 * Reads and edits metadata encoded in recorded file names. A letter right after the first "["
 * gives the record type. An "I" in the next position marks the file. Numbers sit in a second
 * "[...]" group or in "(...)". Video and picture types are recognized only for names ending in
 * .h264, .mp4 or .jpg. Names of other kinds give the default results: false, the unchanged name, 0
 * or an empty string.
 */
package com.sydevia.utils;

import android.content.Context;

import com.lib.sdk.bean.StringUtils;
import com.mobile.utils.XUtils;
import com.sydevia.config.Config;

public class FileDataUtils {
    /**
     * Character 91 is '['. The file is marked when the character two past it is "I". For example,
     * "rec[MI][007].mp4" has '[' at index 3, the character at index 5 is "I", so the method
     * returns true. A '[' at index 0 or no '[' at all gives false.
     */
    public static boolean isMarkFile(String fileName) {
        if (fileName.endsWith(".h264") || fileName.endsWith(".mp4")) {
            int m_Start = fileName.indexOf(91);
            if (m_Start <= 0 || m_Start >= fileName.length()) {
                return false;
            }
            fileName = fileName.substring(m_Start + 2, m_Start + 3);
            if (fileName == null || !fileName.equals("I")) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Inserts or removes the "I" at two past the first '[' while the rest of the name stays
     * unchanged. The builder holds the original name, so the offsets taken from fileName still
     * line up. For example, "rec[M][007].mp4" marked becomes "rec[MI][007].mp4", and unmarking
     * removes that character again.
     */
    public static String setMarkFile(String fileName, boolean isMark) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(fileName);
        if (fileName.endsWith(".h264") || fileName.endsWith(".mp4")) {
            int m_Start = fileName.indexOf(91);
            // Character 93 is ']'. Only the first bracket group, from '[' to the ']' after it, is
            // checked for an existing "I".
            int m_End = fileName.indexOf(93, m_Start);
            if (m_Start > 0 && m_End > m_Start) {
                fileName = fileName.substring(m_Start, m_End + 1);
                if (fileName != null) {
                    if (isMark) {
                        if (!fileName.contains("I")) {
                            stringBuilder.insert(m_Start + 2, 'I');
                        }
                    } else if (fileName.contains("I")) {
                        stringBuilder.replace(m_Start + 2, m_Start + 3, "");
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Reads the number between the first "(" and the ")" after it. For example, "a(2).mp4" gives
     * 2. A null or empty name, no ")", or non-numeric content gives 0.
     */
    public static int getStreamType(String fileName) {
        if (StringUtils.isStringNULL(fileName)) {
            return 0;
        }
        String numStr;
        int start = fileName.indexOf("(", 0);
        int end = fileName.indexOf(")", start);
        if (start == end || end < 0) {
            return 0;
        }
        numStr = fileName.substring(start + 1, end);
        if (XUtils.isInteger(numStr)) {
            return Integer.parseInt(numStr);
        }
        return 0;
    }

    /**
     * type 0 reads the number in the second bracket group and type 1 reads the number in the last
     * one. For example, "rec[M][007].mp4" gives 7 for both. Any other type leaves numStr empty
     * before the integer check.
     */
    public static int getOrderNum(String fileName, int type) {
        String numStr = "";
        int start;
        int end;
        if (StringUtils.isStringNULL(fileName)) {
            return 0;
        }
        switch (type) {
            case 0:
                // Searches for '[' starting just after the first '[', which finds the second
                // group.
                start = fileName.indexOf(91, fileName.indexOf(91) + 1);
                end = fileName.indexOf("]", start);
                if (start == end) {
                    return 0;
                }
                numStr = fileName.substring(start + 1, end);
                break;
            case 1:
                int end2 = fileName.lastIndexOf("]");
                int start2 = fileName.lastIndexOf("[");
                // Equal indexes happen only when both are -1, that is, the name has no brackets at
                // all.
                if (end2 == start2) {
                    return 0;
                }
                numStr = fileName.substring(start2 + 1, end2);
                break;
            default:
                break;
        }
        if (XUtils.isInteger(numStr)) {
            return Integer.parseInt(numStr);
        }
        return 0;
    }

    /**
     * Maps the type letter after the first '[' to an entry of Config.videotype_id or
     * Config.picturetype_id. A missing '[' or an unknown letter picks entry 0. Any other extension
     * returns "".
     */
    public static String getStrFileType(Context context, String fileName) {
        String fileType = "";
        String typeStr;
        int m_Start;
        if (fileName.endsWith(".h264") || fileName.endsWith(".mp4")) {
            typeStr = Config.videotype_id[0];
            m_Start = fileName.indexOf(91);
            if (m_Start <= 0) {
                fileType = typeStr;
            } else {
                typeStr = fileName.substring(m_Start + 1, m_Start + 2);
                if (typeStr.equals("A")) {
                    fileType = Config.videotype_id[1];
                } else if (typeStr.equals("M")) {
                    fileType = Config.videotype_id[2];
                } else if (typeStr.equals("R")) {
                    fileType = Config.videotype_id[3];
                } else if (typeStr.equals("H")) {
                    fileType = Config.videotype_id[4];
                } else if (typeStr.equals("V")) {
                    // For video, V and K both map to entry 5. For pictures, K maps to entry 5, and
                    // B and L have their own entries 6 and 7.
                    fileType = Config.videotype_id[5];
                } else if (typeStr.equals("K")) {
                    fileType = Config.videotype_id[5];
                } else {
                    fileType = Config.videotype_id[0];
                }
            }
        }
        if (fileName.endsWith(".jpg")) {
            typeStr = Config.picturetype_id[0];
            m_Start = fileName.indexOf(91);
            if (m_Start <= 0) {
                fileType = typeStr;
            } else {
                typeStr = fileName.substring(m_Start + 1, m_Start + 2);
                if (typeStr.equals("A")) {
                    fileType = Config.picturetype_id[1];
                } else if (typeStr.equals("M")) {
                    fileType = Config.picturetype_id[2];
                } else if (typeStr.equals("R")) {
                    fileType = Config.picturetype_id[3];
                } else if (typeStr.equals("H")) {
                    fileType = Config.picturetype_id[4];
                } else if (typeStr.equals("K")) {
                    fileType = Config.picturetype_id[5];
                } else if (typeStr.equals("B")) {
                    fileType = Config.picturetype_id[6];
                } else if (typeStr.equals("L")) {
                    fileType = Config.picturetype_id[7];
                } else {
                    fileType = Config.picturetype_id[0];
                }
            }
        }
        return fileType;
    }

    /**
     * Numeric form of the same letter: A gives 0, H gives 1, M or R give 2, and V or K give 3. B
     * gives 4 and L gives 5, but only for .jpg. An unknown letter, a missing '[' or any other
     * extension leaves 0.
     */
    public static int getIntFileType(String fileName) {
        int int_fileType = 0;
        String strFileType;
        int m_Start;
        if (fileName.endsWith(".h264") || fileName.endsWith(".mp4")) {
            m_Start = fileName.indexOf(91);
            if (m_Start <= 0) {
                int_fileType = 0;
            } else {
                strFileType = fileName.substring(m_Start + 1, m_Start + 2);
                if (strFileType.equals("A")) {
                    int_fileType = 0;
                } else if (strFileType.equals("M")) {
                    int_fileType = 2;
                } else if (strFileType.equals("R")) {
                    int_fileType = 2;
                } else if (strFileType.equals("H")) {
                    int_fileType = 1;
                } else if (strFileType.equals("V")) {
                    int_fileType = 3;
                } else if (strFileType.equals("K")) {
                    int_fileType = 3;
                }
            }
        }
        if (fileName.endsWith(".jpg")) {
            m_Start = fileName.indexOf(91);
            if (m_Start <= 0) {
                int_fileType = 0;
            } else {
                strFileType = fileName.substring(m_Start + 1, m_Start + 2);
                if (strFileType.equals("A")) {
                    int_fileType = 0;
                } else if (strFileType.equals("M")) {
                    int_fileType = 2;
                } else if (strFileType.equals("R")) {
                    int_fileType = 2;
                } else if (strFileType.equals("H")) {
                    int_fileType = 1;
                } else if (strFileType.equals("K")) {
                    int_fileType = 3;
                } else if (strFileType.equals("B")) {
                    int_fileType = 4;
                } else if (strFileType.equals("L")) {
                    int_fileType = 5;
                }
            }
        }
        return int_fileType;
    }
}
