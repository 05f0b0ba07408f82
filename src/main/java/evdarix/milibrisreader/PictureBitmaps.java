/*
 * Renders an android.graphics.Picture into a new Bitmap using Bitmap.createBitmap.
 */
package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.graphics.Picture;

public abstract class PictureBitmaps {

  public static Bitmap toBitmap(Picture picture) {
    return Bitmap.createBitmap(picture);
  }
}
