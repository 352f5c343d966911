/*
 * Single-window live player for one device. The constructor builds its attribute with its own
 * FunSDK user id and stream type 1. start opens the real-time stream only when no play handle
 * exists, then lets the base class continue.
 */
package com.sydevia.media.monitor;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.FunSDK;
import com.ui.media.PlayVideoWnd;
import com.sydevia.media.XMMediaPlayer;

/**
 * Plays the live video of a device shared in the camera square (a web page shows the device by
 * its id): the device's first channel in the extra stream, in one window.
 */
public class SquareMonitorPlayer extends XMMediaPlayer<MonitorPlayerAttribute> {

    public SquareMonitorPlayer(Context context, int chnCount, String devId, ViewGroup surface) {
        super(context, chnCount, surface);
        createPlayer(new MonitorPlayerAttribute());
        mPlayerAttribute._userId = FunSDK.RegUser(this);
        mPlayerAttribute.devId = devId;
        mPlayerAttribute.nStreamType = 1;
    }

    @Override
    public void start() {
        // Locking the attribute keeps two concurrent start calls from both seeing handle 0 and
        // opening two streams.
        synchronized (mPlayerAttribute) {
            if (mPlayerAttribute.lPlayHandle == 0) {
                mPlayerAttribute.lPlayHandle = FunSDK.MediaRealPlay(mPlayerAttribute._userId,
                        mPlayerAttribute.devId, mPlayerAttribute.nChnnel, mPlayerAttribute.nStreamType,
                        mVideo.GetView(0), 0);
                // Volume is 100 when bSound is set, otherwise 0.
                FunSDK.MediaSetSound(mPlayerAttribute.lPlayHandle, mPlayerAttribute.bSound ? 100 : 0, 0);
                mPlayerAttribute.nPause = 0;
            }
        }
        super.start();
    }

    /** After a wrong password was mended, the stream is opened again. */
    @Override
    public void onSendMsg(int msgId) {
        // Because start opens a stream only at handle 0, nothing new is opened while a handle is
        // still held.
        start();
    }

    /**
     * Empty, so errors on this window are not passed on to the base class.
     */
    @Override
    public void onPlayerError(PlayVideoWnd wnd, int errorId) {
    }
}
