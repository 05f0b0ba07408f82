package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.R;

/** The views of a flat-plan cell holding two facing pages: both images and their numbers. */
public final class DoublePageBinding {
    public final View root;
    public final Object firstImage;
    public final Object secondImage;
    public final Object numbersText;

    public DoublePageBinding(View root) {
        this.root = root;
        this.firstImage = root.findViewById(R.id.first_image);
        this.secondImage = root.findViewById(R.id.second_image);
        this.numbersText = root.findViewById(R.id.numbers_text);
    }
}
