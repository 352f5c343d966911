/*
 * Reports a saved media file's type, path and extra value; handling deletion is optional.
 */
package com.sydevia.xinterface;

public interface OnMediaFileOperationListener {
    void onMediaSave(int type, String path, int extra);

    /** Screens without file deletion need not handle it. */
    default void onDeleteFile(boolean isDelete) {
    }
}
