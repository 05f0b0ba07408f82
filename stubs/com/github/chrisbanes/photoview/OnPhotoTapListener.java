// Stand-in for PhotoView's photo tap callback (library not served by the registry).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Told of a tap on the shown photo, with its place as fractions (0..1) of the photo's width and height. */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
