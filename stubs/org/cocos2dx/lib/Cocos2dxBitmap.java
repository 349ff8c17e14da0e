/*
 * Stand-in for the Cocos2d-x engine's text bitmaps (the engine is not served): only the paint that
 * this project measures text with.
 */
package org.cocos2dx.lib;

import android.graphics.Typeface;
import android.text.TextPaint;

public class Cocos2dxBitmap {
    public static TextPaint newPaint(String fontName, int fontSize) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(fontSize);
        paint.setAntiAlias(true);
        // No .ttf asset fonts here, unlike the engine's.
        paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
        return paint;
    }
}
