package com.bellemex.internal.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Icons of the ad video player (play, pause, expand, minimize), drawn as plain white shapes.
 */
public final class ImageUtils {
    private static final int SIZE = 48;

    private ImageUtils() {
    }

    /** Returns the icon with the given name; an unknown name throws IllegalArgumentException. */
    public static Bitmap getImageBitMapData(String name) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        switch (name) {
            case "newplayicon": {
                Path path = new Path();
                path.moveTo(14, 10);
                path.lineTo(38, 24);
                path.lineTo(14, 38);
                path.close();
                canvas.drawPath(path, paint);
                break;
            }
            case "newpauseicon":
                canvas.drawRect(13, 10, 21, 38, paint);
                canvas.drawRect(27, 10, 35, 38, paint);
                break;
            case "newexpandicon":
            case "newminimizeicon": {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                int inset = "newexpandicon".equals(name) ? 8 : 16;
                canvas.drawRect(inset, inset, SIZE - inset, SIZE - inset, paint);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown icon " + name);
        }
        return bitmap;
    }
}
