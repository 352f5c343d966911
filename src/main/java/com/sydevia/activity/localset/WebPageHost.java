/*
 * Prefixes a page path with the app.web.host system property, or with the assets web folder when
 * that property is unset. The path is appended as given, so it needs its own leading slash.
 */
package com.sydevia.activity.localset;

/**
 * Where the help, feedback and community pages come from: this machine, never the maker's sites.
 * The system property "app.web.host" points them at a local web server (e.g. http://127.0.0.1:8080);
 * by default they are the app's own plain pages in assets/web.
 */
public class WebPageHost {

    public static String url(String path) {
        return System.getProperty("app.web.host", "file:///android_asset/web") + path;
    }
}
