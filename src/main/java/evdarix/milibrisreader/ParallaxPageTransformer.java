/*
 * Gives pages a parallax slide: a page between 0 and 1 is shifted left by half its width times
 * position, and a page at or below 0 is reset.
 */
package evdarix.milibrisreader;

import android.view.View;

/**
 * Parallax animation for pages.
 */
public final class ParallaxPageTransformer extends PageTransformerBase {
    @Override
    public void transformPage(View view, float position) {
        if (position <= 0f) {
            view.setTranslationX(0);
        } else if (position > 0f && position <= 1f) {
            // Integer division: a 1081 px page at 0.5 moves by -540 * 0.5 = -270. Positions above
            // 1 keep their translation.
            view.setTranslationX(-view.getWidth() / 2 * position);
        }
    }
}
