package com.vatics.dewarp;

/** Stand-in for the dewarp library bundled with the camera vendor's SDK (not served by any registry): the lens circle a renderer dewarps. */
public class FecCenter {
    public final int imageWidth;
    public final int imageHeight;
    public final int xCenter;
    public final int yCenter;
    public final int radius;

    public FecCenter(int imageWidth, int imageHeight, int xCenter, int yCenter, int radius) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.xCenter = xCenter;
        this.yCenter = yCenter;
        this.radius = radius;
    }
}
