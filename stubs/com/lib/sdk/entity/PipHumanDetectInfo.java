package com.lib.sdk.entity;

import android.graphics.Point;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): the human box that a stream
 * reports for picture-in-picture, read after the 8-byte frame head as little-endian (x, y) pairs.
 */
public class PipHumanDetectInfo {
    public int lPlayHandle;
    public Point[] points;

    public void parseInfo(byte[] data) {
        ByteBuffer buf = ByteBuffer.wrap(data, 8, data.length - 8).order(ByteOrder.LITTLE_ENDIAN);
        points = new Point[buf.remaining() / 8];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Point(buf.getInt(), buf.getInt());
        }
    }
}
