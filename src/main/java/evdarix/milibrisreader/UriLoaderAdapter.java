package evdarix.milibrisreader;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Loads a model given as text (a URI or a file path) through a URI loader; a plain path is read
 * as a file URI.
 */
public final class UriLoaderAdapter implements Loader {
    public final ModelDataLoader uriLoader;
    public final int kind;

    public UriLoaderAdapter(ModelDataLoader uriLoader, int kind) {
        this.uriLoader = uriLoader;
        this.kind = kind;
    }

    @Override
    public boolean handles(Object model) {
        return model instanceof String;
    }

    @Override
    public LoadEntry build(Object model, int width, int height, LoadOptions options) {
        Uri uri = parseUri((String) model);
        if (uri == null || !uriLoader.handles(uri)) {
            return null;
        }
        return uriLoader.build(uri, width, height, options);
    }

    private static Uri parseUri(String model) {
        if (TextUtils.isEmpty(model)) {
            return null;
        }
        if (model.charAt(0) == '/') {
            return Uri.fromFile(new File(model));
        }
        Uri uri = Uri.parse(model);
        return uri.getScheme() == null ? Uri.fromFile(new File(model)) : uri;
    }
}
