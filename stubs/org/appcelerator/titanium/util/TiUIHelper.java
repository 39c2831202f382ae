/*
 * Stand-in for the Titanium SDK's TiUIHelper: fonts, sizes, images and the postlayout event.
 */
package org.appcelerator.titanium.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.proxy.TiViewProxy;

public final class TiUIHelper {
    private static final float DEFAULT_FONT_SIZE = 15f;

    /**
     * Resolves by family name only; Titanium also loads custom font files from the app's fonts
     * folder.
     */
    public static Typeface toTypeface(Context context, String fontFamily) {
        return fontFamily == null ? Typeface.DEFAULT : Typeface.create(fontFamily, Typeface.NORMAL);
    }

    public static float getSize(String size) {
        return size == null ? DEFAULT_FONT_SIZE : Float.parseFloat(size.replaceAll("[^0-9.]", ""));
    }

    public static Drawable getResourceDrawable(Object path) {
        try (InputStream in = TiApplication.getInstance().getAssets().open("Resources/" + path)) {
            return Drawable.createFromStream(in, path.toString());
        } catch (IOException e) {
            return null;
        }
    }

    public static void firePostLayoutEvent(TiViewProxy proxy) {
        proxy.fireEvent("postlayout", null);
    }
}
