package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK bean SquareVideo (not served by any registry). */
public class SquareVideo {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
