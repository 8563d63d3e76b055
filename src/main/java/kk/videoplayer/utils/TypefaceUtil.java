package kk.videoplayer.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Swaps one of Typeface's default fonts for a font from the assets, so every view that asks for
 * that default gets the asset font.
 */
public class TypefaceUtil {

    /**
     * Sets the static Typeface field named by defaultFontName (for example "SERIF") to the font
     * in assets/fontAssetName. On failure the default font stays and the error is only printed.
     */
    public static void setDefaultFont(Context context, String defaultFontName, String fontAssetName) {
        try {
            Typeface font = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            Field field = Typeface.class.getDeclaredField(defaultFontName);
            field.setAccessible(true);
            field.set(null, font);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
