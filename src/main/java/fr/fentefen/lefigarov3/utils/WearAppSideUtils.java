package fr.fentefen.lefigarov3.utils;

import android.graphics.Bitmap;

import com.google.android.gms.wearable.Asset;

import java.io.ByteArrayOutputStream;

/**
 * Phone-side helpers of the watch link: images packed as assets for the data layer.
 */
public final class WearAppSideUtils {

    private WearAppSideUtils() {
    }

    /** The image as a PNG asset. */
    public static Asset createAssetFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Asset.createFromBytes(stream.toByteArray());
    }
}
