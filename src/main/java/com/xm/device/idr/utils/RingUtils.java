/*
 * Reads the phone's ringtones through RingtoneManager. getSystemRings lists every ringtone with
 * its cursor position. getRingtone turns such a position back into a playable Ringtone, and
 * getDefaultRingtone gives the system default. Both position-based methods set TYPE_RINGTONE, so a
 * position from the list points at the same entry in getRingtone while the set of installed
 * ringtones stays the same.
 */
package com.xm.device.idr.utils;

import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;

import java.util.ArrayList;
import java.util.List;

/** The phone's ringtones, by their position in the system's ringtone list. */
public class RingUtils {

    /**
     * Walks the manager's cursor from the first row to the last. An empty ringtone set gives an
     * empty list, never null.
     */
    public static List<Ring> getSystemRings(Context context) {
        List<Ring> rings = new ArrayList<>();
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(RingtoneManager.TYPE_RINGTONE);
        Cursor cursor = manager.getCursor();
        while (cursor.moveToNext()) {
            int pos = cursor.getPosition();
            // The cursor position serves both as the Ring's pos and as the index for
            // getRingtoneUri, so pos 0 is the first row of the same list.
            rings.add(new Ring(pos, cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX),
                    manager.getRingtoneUri(pos).toString()));
        }
        return rings;
    }

    public static Ringtone getRingtone(Context context, int pos) {
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(RingtoneManager.TYPE_RINGTONE);
        // The cursor is loaded before getRingtone, which looks the position up in this manager's
        // cursor.
        manager.getCursor();
        return manager.getRingtone(pos);
    }

    public static Ringtone getDefaultRingtone(Context context) {
        // Does not depend on the list positions: it asks for the uri of the default ringtone type.
        return RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
    }

    /** A ringtone: its position in the list, its title and its uri (content). */
    public static class Ring {
        private final int pos;
        private final String title;
        private final String content;

        public Ring(int pos, String title, String content) {
            this.pos = pos;
            this.title = title;
            this.content = content;
        }

        public int getPos() {
            return pos;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
