/*
 * Operations a list-backed popup exposes: whether it shows, dismissing it, width, title and
 * background, horizontal and vertical offsets set singly or together, the selected position, and
 * its list adapter.
 */
package evdarix.milibrisreader;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface PopupWindowApi {

    boolean isShowing();

    int getWidth();

    void setWidth(int width);

    void dismiss();

    CharSequence getTitle();

    Drawable getBackground();

    void setTitle(CharSequence title);

    void setBackground(Drawable backgroundDrawable);

    void setHorizontalOffset(int offset);

    void setVerticalOffset(int offset);

    void setOffsets(int horizontal, int vertical);

    int getSelectedPosition();

    void setAdapter(ListAdapter adapter);

}
