/*
 * Carries the player settings for one device's record playback. It holds the PlayerAttribute
 * fields, with devId set here, plus the search object the player uses to find record files and
 * whether those records are normal files or short alarm clips.
 */
package com.sydevia.media.playback;

import com.ui.media.PlayerAttribute;

/** What a record player knows of its stream, with the search of its record files. */
public class RecordPlayerAttribute<T extends SearchFile> extends PlayerAttribute {
    /** Whether the records are normal ones or the short clips of alarms. */
    public enum RECORD_LEN_TYPE {
        RECORD_LEN_NORMAL, RECORD_LEN_SHORT
    }

    /**
     * Public and assigned by reference, so every holder of this attribute shares the same search
     * instance, with its listener and its sort and thumbnail flags.
     */
    public T mSearchFile;
    /**
     * Normal until setRecordLenType changes it.
     */
    private RECORD_LEN_TYPE mRecordLenType = RECORD_LEN_TYPE.RECORD_LEN_NORMAL;

    public RecordPlayerAttribute(T searchFile, String devId) {
        mSearchFile = searchFile;
        this.devId = devId;
    }

    public RECORD_LEN_TYPE getRecordLenType() {
        return mRecordLenType;
    }

    public void setRecordLenType(RECORD_LEN_TYPE recordLenType) {
        mRecordLenType = recordLenType;
    }
}
