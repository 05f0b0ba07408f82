/*
 * Helpers used around image loading. One derives a MIME type from a URL's file extension. One
 * grades an ImageView's scale type into size class 1 or 2. One finds, or lazily attaches, the
 * request manager kept in a view tag. EMPTY_KEYER is a Keyer built from an empty string array.
 */
package evdarix.milibrisreader;

import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import fr.fentefen.lefigarov3.R;

import java.util.ArrayList;

public abstract class ImageUtils {
    public static final Keyer EMPTY_KEYER;

    static {
        ArrayList list = new ArrayList<>(20);
        EMPTY_KEYER = new Keyer((String[]) list.toArray(new String[0]));
    }

    /**
     * Strips the fragment first and then the query, then takes the text after the last slash and
     * after the last dot. For example, "a/img.png?x=1#y" looks up "png". A name without a dot
     * gives an empty extension, and a null or blank URL returns null.
     */
    public static final String getMimeType(MimeTypeMap map, String url) {
        if (url != null && !BlankCheckUtils.isBlank(url)) {
            String withoutFragment = BlankCheckUtils.substringBefore(url, '#');
            String path = BlankCheckUtils.substringBefore(withoutFragment, '?');
            String fileName = BlankCheckUtils.substringAfterLast('/', path, path);
            String extension = BlankCheckUtils.substringAfterLast('.', fileName, "");
            return map.getMimeTypeFromExtension(extension);
        } else {
            return null;
        }
    }

    /**
     * Scale types that land on cases 1 to 4 of the generated switch map give 2. Every other scale
     * type, and a null one, gives 1.
     */
    public static final int getViewSizeClass(ImageView view) {
        ImageView.ScaleType scaleType = view.getScaleType();
        int index;
        if (scaleType == null) {
            index = -1;
        } else {
            index = ImageViewScaleTypes.$SwitchMap$android$widget$ImageView$ScaleType[scaleType.ordinal()];
        }

        switch (index) {
            case 1:
            case 2:
            case 3:
            case 4:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Only requests whose target is an ImageViewTarget reach getRequestManager. Any other target,
     * or a null view, returns early.
     */
    public static final void detachTarget(LoadRequest request) {
        request.getClass();
        Object target = request.getTarget();
        ImageView view = null;
        if (target instanceof ImageViewTarget) {
            view = ((ImageViewTarget) target).view;
        }
        if (view == null) {
            return;
        }
        getRequestManager(view);
    }

    /**
     * Double-checked lookup: the tag is read once without locking, then read again while
     * synchronized on the view. This way each view gets exactly one manager, registered both as
     * its attach-state listener and as its tag.
     */
    public static final ViewRequestManager getRequestManager(View view) {
        Object tag = view.getTag(R.id.coil_request_manager);
        ViewRequestManager manager = tag instanceof ViewRequestManager ? (ViewRequestManager) tag : null;
        if (manager == null) {
            synchronized (view) {
                tag = view.getTag(R.id.coil_request_manager);
                manager = tag instanceof ViewRequestManager ? (ViewRequestManager) tag : null;
                if (manager == null) {
                    manager = new ViewRequestManager();
                    view.addOnAttachStateChangeListener(manager);
                    view.setTag(R.id.coil_request_manager, manager);
                }
            }
        }

        return manager;
    }
}
