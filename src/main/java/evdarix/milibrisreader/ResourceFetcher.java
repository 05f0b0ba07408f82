/*
 * Loads image data for three input kinds chosen by the kind field: 0 reads files under an
 * android_asset path through a Context, 1 reads content URIs through the ContentResolver, and any
 * other value handles Drawables. The TypedWrapper constructor always selects the Drawable kind.
 * matches, getCacheKey and load each switch on the same kind, so data must be the matching type
 * (Uri or Drawable) or a ClassCastException follows. load wraps streams in a StreamImageSource
 * with a MIME type, and returns Drawables as a FetchResult.
 */
package evdarix.milibrisreader;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.InputStream;
import java.util.List;

public final class ResourceFetcher implements DataFetcher {
    public final int kind;
    /**
     * A Context for kinds 0 and 1, or the TypedWrapper from the second constructor; the Drawable
     * branch reads neither.
     */
    public final Object source;

    public ResourceFetcher(Context context, int kind) {
        this.kind = kind;
        context.getClass();
        this.source = context;
    }

    public ResourceFetcher(TypedWrapper contentDecoder) {
        this.kind = 2;
        this.source = contentDecoder;
    }

    @Override
    public final boolean matches(Object data) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                Uri uri = (Uri) data;
                if (!Intrinsics.areEqual(uri.getScheme(), "file")) {
                    return false;
                }
                Keyer emptyList = ImageUtils.EMPTY_KEYER;
                List pathSegments = uri.getPathSegments();
                pathSegments.getClass();
                if (!Intrinsics.areEqual((String) CollectionUtils.firstOrNull(pathSegments), "android_asset")) {
                    return false;
                }
                return true;
            case 1:
                if (Intrinsics.areEqual(((Uri) data).getScheme(), "content")) {
                    return true;
                }
                return false;
            default:
                Drawable drawable = (Drawable) data;
                // Every Drawable matches; the cast throws for anything else.
                return true;
        }
    }

    @Override
    public final String getCacheKey(Object data) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                Uri uri = (Uri) data;
                String uri2 = uri.toString();
                uri2.getClass();
                return uri2;
            case 1:
                String uri22 = ((Uri) data).toString();
                uri22.getClass();
                return uri22;
            default:
                Drawable drawable = (Drawable) data;
                // Drawables get no cache key, while URIs are keyed by their full string.
                return null;
        }
    }

    @Override
    public final Object load(LoaderContext loaderContext, Object data, Interceptors interceptors, LoadOptions options, SuspendContinuation continuation) {
        try {
            int kind = this.kind;
            Object obj2 = this.source;

            switch (kind) {
                case 0: {
                    Uri uri = (Uri) data;
                    Context context2 = (Context) obj2;
                    List pathSegments = uri.getPathSegments();
                    pathSegments.getClass();
                    String s = CollectionUtils.joinToString(CollectionUtils.drop(pathSegments, 1), "/", null, null, null, 62);
                    InputStream open = context2.getAssets().open(s);
                    open.getClass();
                    StreamImageSource fileSystem = new StreamImageSource(new InputSource(open));
                    MimeTypeMap singleton = MimeTypeMap.getSingleton();
                    singleton.getClass();
                    return new MediaDataSourceCompatImpl(fileSystem, ImageUtils.getMimeType(singleton, s), 3);
                }
                case 1: {
                    Uri uri1 = (Uri) data;
                    Context context3 = (Context) obj2;
                    InputStream inputStream;
                    // Contact display photos are opened through an asset file descriptor in read
                    // mode; every other content URI uses openInputStream.
                    if (!Intrinsics.areEqual(uri1.getAuthority(), "com.android.contacts") || !Intrinsics.areEqual(uri1.getLastPathSegment(), "display_photo")) {
                        InputStream open2 = context3.getContentResolver().openInputStream(uri1);
                        // A resolver that returns no stream is reported through
                        // CueBundler.throwIllegalState with the URI in the message.
                        if (open2 == null) {
                            CueBundler.throwIllegalState("Unable to open '", uri1, "'.");
                            return null;
                        }
                        inputStream = open2;
                    } else {
                        AssetFileDescriptor openAssetFileDescriptor = context3.getContentResolver().openAssetFileDescriptor(uri1, "r");
                        InputStream createInputStream = openAssetFileDescriptor == null ? null : openAssetFileDescriptor.createInputStream();
                        if (createInputStream == null) {
                            CueBundler.throwIllegalState("Unable to find a contact photo associated with '", uri1, "'.");
                            return null;
                        }
                        inputStream = createInputStream;
                    }
                    StreamImageSource fileSystem1 = new StreamImageSource(new InputSource(inputStream));
                    // The MIME type comes from the resolver and can be null.
                    String type = context3.getContentResolver().getType(uri1);
                    return new MediaDataSourceCompatImpl(fileSystem1, type, 3);
                }
                default: {
                    Drawable drawable = (Drawable) data;
                    Keyer emptyList2 = ImageUtils.EMPTY_KEYER;
                    boolean z = drawable instanceof androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
                    if (!(z || (drawable instanceof VectorDrawable))) {
                        z = false;
                    } else {
                        z = true;
                    }
                    // Vector drawables are rasterized into a BitmapDrawable using the resources of
                    // options.context and flagged true; other drawables pass through unchanged,
                    // flagged false.
                    if (z) {
                        Bitmap bitmap = DrawableUtils.toBitmap(drawable);
                        Resources resources = options.context.getResources();
                        resources.getClass();
                        return new FetchResult(new BitmapDrawable(resources, bitmap), true, 2);
                    }
                    FetchResult result = new FetchResult(drawable, false, 2);
                    return result;
                }
            }
        } catch (Throwable th) {
            // Checked exceptions such as an IOException from opening an asset are rethrown
            // unwrapped even though load declares none.
            throw sneakyRethrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
