package evdarix.milibrisreader;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the half-height native article header: the root, the header texts and the prime
 * image.
 */
public final class HalfHeightHeaderBinding {
    public final ConstraintLayout root;
    public final View headerTexts;
    public final View primeImage;

    public HalfHeightHeaderBinding(ConstraintLayout root, View headerTexts, View primeImage) {
        this.root = root;
        this.headerTexts = headerTexts;
        this.primeImage = primeImage;
    }

    /** A builder's default composite of callback parts; no file builds one with parts or reads them. */
    public HalfHeightHeaderBinding(BindingPart[] parts) {
        this(null, null, null);
    }
}
