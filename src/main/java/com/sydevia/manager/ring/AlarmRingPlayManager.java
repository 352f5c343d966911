/*
 * Singleton that keeps the last Ringtone it created so any screen can stop it; creating a new ring
 * first stops one that is playing, and the caller starts the returned ring itself.
 */
package com.sydevia.manager.ring;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/** Plays alarm rings, one at a time, so that a screen can stop the ring that sounds. */
public class AlarmRingPlayManager {
    private static AlarmRingPlayManager sInstance;
    private final Context mContext;
    private Ringtone mRingtone;

    private AlarmRingPlayManager(Context context) {
        // The application context outlives whichever screen first called getInstance.
        mContext = context.getApplicationContext();
    }

    public static synchronized AlarmRingPlayManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AlarmRingPlayManager(context);
        }
        return sInstance;
    }

    /** The ring of the uri, or null when it cannot be played; a ring made before is stopped. */
    public Ringtone createRingtone(Uri uri) {
        stopPlay();
        // The previous ring is replaced even when getRingtone gives null, after which stopPlay
        // does nothing.
        mRingtone = RingtoneManager.getRingtone(mContext, uri);
        return mRingtone;
    }

    public void stopPlay() {
        if (mRingtone != null && mRingtone.isPlaying()) {
            mRingtone.stop();
        }
    }
}
