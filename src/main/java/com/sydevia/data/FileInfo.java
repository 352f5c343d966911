/*
 * A plain holder with no checks: every field is null or 0 until its setter is called, so a new
 * entry reads as type 0, a folder, at level 0.
 */
package com.sydevia.data;

/** An entry of the folder browser: type 0 folder, 1 file, 2 the parent ("..") entry. */
public class FileInfo {
    /**
     * Only 0, 1 and 2 have a meaning; nothing here stops other values from being set.
     */
    private int type;
    private int level;
    private String fileName;
    private String pfileName;
    private String path;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPfileName() {
        return pfileName;
    }

    public void setPfileName(String pfileName) {
        this.pfileName = pfileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
