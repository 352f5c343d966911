package com.manager.device.media.attribute;

/** Stand-in for the camera vendor's SDK (not served by any registry): the state of a record player. */
public class RecordPlayerAttribute extends PlayerAttribute {

    /** How a record file is cut: RECORD_LEN_SHORT for the short clips of an alarm. */
    public enum RECORD_LEN_TYPE {
        RECORD_LEN_SHORT
    }
}
