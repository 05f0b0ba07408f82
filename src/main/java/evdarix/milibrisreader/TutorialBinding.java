package evdarix.milibrisreader;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of a reader tutorial row, looked up once when the row is created.
 */
public final class TutorialBinding {
    public ConstraintLayout root;
    public TextView availableArticles;
    public TextView description;
    public AppCompatImageView image;
    public TextView subtitle;
    public TextView surtitle;
    public TextView title;
}
