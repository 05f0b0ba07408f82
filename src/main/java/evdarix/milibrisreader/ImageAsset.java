package evdarix.milibrisreader;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.nativead.NativeAd;

/** An image of a mapped native ad: its drawable once loaded, and where it comes from. */
public final class ImageAsset extends NativeAd.Image {
    private final Drawable drawable;
    private final Uri uri;

    public ImageAsset(Drawable drawable, Uri uri) {
        this.drawable = drawable;
        this.uri = uri;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public Uri getUri() {
        return uri;
    }
}
