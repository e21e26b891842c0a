/*
 * ConverToDrawable returns null for any URL, so callers must handle null.
 */
package br.net.ps.rrcard.util;

import android.graphics.drawable.Drawable;

public class ImageUtil {
    public static Drawable ConverToDrawable(String urlString) {
        return null;
    }
}
