package com.jf.arms.http.imageloader;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the app-wide image loader that presenters are handed. */
public final class ImageLoader {
}
