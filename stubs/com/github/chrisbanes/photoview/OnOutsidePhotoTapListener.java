// Stand-in for PhotoView's outside-tap callback (library not served by the registry).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Told of a tap on the view outside the shown photo. */
public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
