package evdarix.milibrisreader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

/**
 * Loads an Android resource id through a URI loader (android.resource://package/type/name);
 * it also gives access to the app's raw resources, such as the pinned certificate.
 */
public class ResourceLoader implements Loader {
    public final Context context;
    public final Resources resources;
    public final ModelDataLoader uriLoader;
    public final int kind;

    public ResourceLoader(Context context, int kind) {
        this.context = context;
        this.resources = context.getResources();
        this.uriLoader = null;
        this.kind = kind;
    }

    public ResourceLoader(Resources resources, ModelDataLoader uriLoader) {
        this.context = null;
        this.resources = resources;
        this.uriLoader = uriLoader;
        this.kind = 1;
    }

    @Override
    public boolean handles(Object model) {
        return uriLoader != null && model instanceof Integer;
    }

    @Override
    public LoadEntry build(Object model, int width, int height, LoadOptions options) {
        Uri uri = resourceUri((Integer) model);
        return uri == null ? null : uriLoader.build(uri, width, height, options);
    }

    private Uri resourceUri(int resId) {
        try {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + resources.getResourcePackageName(resId) + '/'
                    + resources.getResourceTypeName(resId) + '/'
                    + resources.getResourceEntryName(resId));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
