// Stand-in for DiscreteScrollView's ScaleTransformer (library not served by the registry): scales items down as
// they move away from the centre of the carousel.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** The centred item keeps full size; an item one width away (or more) shrinks to the minimum scale. */
public class ScaleTransformer {
    private final float minScale;

    private ScaleTransformer(float minScale) {
        this.minScale = minScale;
    }

    public void transformItem(View item, float position) {
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = minScale + (1f - minScale) * closeness;
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    /** Builds a transformer; the minimum scale defaults to 0.8. */
    public static class Builder {
        private float minScale = 0.8f;

        public Builder setMinScale(float scale) {
            minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return new ScaleTransformer(minScale);
        }
    }
}
