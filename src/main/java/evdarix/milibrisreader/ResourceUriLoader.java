package evdarix.milibrisreader;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

/** Loads an Android resource id through the loader for its android.resource:// URI. */
public final class ResourceUriLoader implements ModelDataLoader {
    public final Resources resources;
    public final ModelDataLoader uriLoader;

    public ResourceUriLoader(Resources resources, ModelDataLoader uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public boolean handles(Object model) {
        return true;
    }

    @Override
    public LoadEntry build(Object model, int width, int height, LoadOptions options) {
        Uri uri = resourceUri((Integer) model);
        return uri == null ? null : uriLoader.build(uri, width, height, options);
    }

    private Uri resourceUri(Integer id) {
        try {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(id)
                    + '/' + resources.getResourceTypeName(id) + '/' + resources.getResourceEntryName(id));
        } catch (Resources.NotFoundException e) {
            Log.w("ResourceLoader", "Received invalid resource id: " + id, e);
            return null;
        }
    }
}
