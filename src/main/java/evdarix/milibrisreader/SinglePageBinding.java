package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.R;

/** The views of a flat-plan cell holding one page: its image and its number. */
public final class SinglePageBinding {
    public final View root;
    public final Object imageView;
    public final Object numberText;

    public SinglePageBinding(View root) {
        this.root = root;
        this.imageView = root.findViewById(R.id.image_view);
        this.numberText = root.findViewById(R.id.number_text);
    }
}
