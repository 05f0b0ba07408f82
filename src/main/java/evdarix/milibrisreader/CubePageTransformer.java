package evdarix.milibrisreader;

import android.view.View;

/** Turns pages like the faces of a cube: each page rotates about its edge shared with the next. */
public final class CubePageTransformer extends PageTransformerBase {
    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setRotationY(0f);
            return;
        }
        page.setPivotX(position < 0f ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * position);
    }
}
