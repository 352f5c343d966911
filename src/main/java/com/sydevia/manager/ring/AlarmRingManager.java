/*
 * Singleton over the application context. It lists the system rings through RingUtils and stores
 * the chosen ring's list position in settings under alarm_ring_pos.
 */
package com.sydevia.manager.ring;

import android.content.Context;

import com.jf.arms.utils.SPUtil;
import com.xm.device.idr.utils.RingUtils;

import java.util.List;

/** The ring that announces alarm messages: the phone's rings, and which one the user chose. */
public class AlarmRingManager {
    private static final String KEY_RING = "alarm_ring_pos";
    private static AlarmRingManager sInstance;
    private final Context mContext;

    private AlarmRingManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AlarmRingManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AlarmRingManager(context);
        }
        return sInstance;
    }

    public List<RingUtils.Ring> getLocalRings() {
        return RingUtils.getSystemRings(mContext);
    }

    /** The position of the chosen ring, 0 (the first) until one is chosen. */
    public static int getCurSaveRingId(Context context) {
        // Only a position is stored, so it points at the same ring only while getLocalRings keeps
        // the same order.
        return SPUtil.getInstance(context).getSettingParam(KEY_RING, 0);
    }

    public void saveCurRing(Context context, int pos) {
        SPUtil.getInstance(context).setSettingParam(KEY_RING, pos);
    }
}
