package evdarix.milibrisreader;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

/**
 * Notification style that shows a big picture, applied through a platform
 * {@link Notification.BigPictureStyle}.
 */
public final class BigPictureCompatStyle extends NotificationStyle {
    public IconCompat bigPicture;
    public boolean showLargeIcon;
    public IconCompat largeIcon;

    @Override
    public final void applyTo(NotificationBuilderParams params) {
        Context context = (Context) params.context;
        Notification.BigPictureStyle style =
                new Notification.BigPictureStyle((Notification.Builder) params.builder)
                        .setBigContentTitle(bigContentTitle);
        if (bigPicture != null) {
            if (Build.VERSION.SDK_INT >= 31) {
                BigPictureStyleApi31Helper.setBigPicture(style,
                        IconCompatConverter.toIcon(bigPicture, context));
            } else {
                int type = bigPicture.mType;
                // a type of -1 means the icon wraps a platform Icon
                if ((type == -1 ? ((Icon) bigPicture.mObj1).getType() : type) == Icon.TYPE_BITMAP) {
                    Bitmap bmp;
                    if (bigPicture.mType == -1) {
                        Object obj = bigPicture.mObj1;
                        if (obj instanceof Bitmap) {
                            bmp = (Bitmap) obj;
                        } else {
                            bmp = null;
                        }
                    } else if (bigPicture.mType == 1) {
                        bmp = (Bitmap) bigPicture.mObj1;
                    } else if (bigPicture.mType == 5) {
                        // adaptive bitmap: draw it cropped into a shadowed circle
                        Bitmap input = (Bitmap) bigPicture.mObj1;
                        int outputDimen = (int) (Math.min(input.getWidth(), input.getHeight()) * 0.6666667f);
                        bmp = Bitmap.createBitmap(outputDimen, outputDimen, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bmp);
                        Paint drawPaint = new Paint(
                                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                        float halfWH = outputDimen * 0.5f;
                        float maxShaderRadius = halfWH * 0.9166667f;
                        float blurRadius = outputDimen * 0.010416667f;
                        float keyShadowOffset = outputDimen * 0.020833334f;
                        // A transparent fill means the first two circles draw only their shadows.
                        // The first is an offset key shadow, the second an even ambient one.
                        drawPaint.setColor(0);
                        drawPaint.setShadowLayer(blurRadius, 0.0f, keyShadowOffset, 0x3d000000);
                        canvas.drawCircle(halfWH, halfWH, maxShaderRadius, drawPaint);
                        drawPaint.setShadowLayer(blurRadius, 0.0f, 0.0f, 0x1e000000);
                        canvas.drawCircle(halfWH, halfWH, maxShaderRadius, drawPaint);
                        drawPaint.clearShadowLayer();
                        drawPaint.setColor(0xff000000);
                        Matrix mShaderMatrix =
                                new Matrix();
                        BitmapShader bitmapShader =
                                new BitmapShader(input,
                                        Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        // The shader is translated so the centre of the input lands in the output.
                        // For 300x240 into 160, that is dx = -70 and dy = -40.
                        float dx = -(input.getWidth() - outputDimen) / 2f;
                        float dy = -(input.getHeight() - outputDimen) / 2f;
                        mShaderMatrix.setTranslate(dx, dy);
                        bitmapShader.setLocalMatrix(mShaderMatrix);
                        drawPaint.setShader(bitmapShader);
                        canvas.drawCircle(halfWH, halfWH, maxShaderRadius, drawPaint);
                        // This detaches the canvas so it no longer refers to the bitmap.
                        canvas.setBitmap(null);

                    } else {
                        // Returning here also skips the large icon, the summary text and the API
                        // 31 settings below.
                        IconCompatErrors.throwIllegalStateMessage(bigPicture, "called getBitmap() on ");
                        return;
                    }

                    style = style.bigPicture(bmp);
                }
            }
        }
        if (showLargeIcon) {
            if (largeIcon == null) {
                // The cast picks the Bitmap overload, so a bare null is not ambiguous. A null
                // clears the large icon in the expanded view.
                style.bigLargeIcon((Bitmap) null);
            } else {
                BigLargeIconHelper.setBigLargeIcon(style,
                        IconCompatConverter.toIcon(largeIcon, context));
            }
        }
        if (summaryTextSet) {
            style.setSummaryText(summaryText);
        }
        // On API 31 and later, these two values are always set, whatever the fields hold.
        if (Build.VERSION.SDK_INT >= 31) {
            BigPictureStyleApi31Helper.showBigPictureWhenCollapsed(style, false);
            BigPictureStyleApi31Helper.setContentDescription(style, null);
        }
    }

    @Override
    public final String getStyleClassName() {
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }
}
