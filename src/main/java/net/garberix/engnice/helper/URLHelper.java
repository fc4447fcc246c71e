/*
 * Makes a relative path absolute on a fixed backend host.
 */
package net.garberix.engnice.helper;

import android.annotation.SuppressLint;

@SuppressLint("DefaultLocale")
public final class URLHelper {

    public static final String makeURL(String url) {
        if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
            return url;
        } else {
            return "http://backend.example/" + url;
        }
    }
}
